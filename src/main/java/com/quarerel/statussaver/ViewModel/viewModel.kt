/*
 * Exposes two observable Boolean flags, each set through its same-named method.
 */
package com.quarerel.statussaver.ViewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class viewModel : ViewModel() {
    val notify = MutableLiveData<Boolean>()
    val notifyDownload = MutableLiveData<Boolean>()

    fun notify(value: Boolean) {
        // Setting value notifies observers immediately and requires the main thread.
        notify.value = value
    }

    fun notifyDownload(value: Boolean) {
        notifyDownload.value = value
    }
}

/*
 * Applies the saved night-mode choice when the process starts, so every activity opens with the
 * theme set from the drawer.
 */
package com.quarerel.statussaver

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

class application: Application(){
    override fun onCreate() {
        super.onCreate()
        val sp=this.getSharedPreferences("theme",Context.MODE_PRIVATE)
        // The value 2, also used when nothing is saved, means follow the system; values other than
        // 0, 1 or 2 change nothing.
        when(sp.getInt("themeCheck",2)){
            0->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}

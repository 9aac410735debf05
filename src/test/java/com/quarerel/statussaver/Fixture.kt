package com.quarerel.statussaver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarerel.statussaver.Activities.MainActivity
import com.quarerel.statussaver.ExtFunctions.imagesFromStorage
import com.quarerel.statussaver.ExtFunctions.videosFromStorage
import com.quarerel.statussaver.start.Host
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The host set up as for the start, the shared status lists empty, and what every test reaches for. */
@RunWith(RobolectricTestRunner::class)
abstract class Fixture {
    lateinit var app: Application

    @Before
    fun prepare() {
        app = Host.prepare()
        imagesFromStorage.clear()
        videosFromStorage.clear()
    }

    fun prefs(name: String): android.content.SharedPreferences = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun business() = prefs("status").edit().putString("statusCheck", "business").commit()

    fun main(tree: Boolean = false): ActivityController<MainActivity> {
        val intent = Intent(app, MainActivity::class.java)
        if (tree) intent.putExtra("versionAbove", Host.mediaTree.toString())
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { Host.idle() }
    }

    fun tab(activity: Activity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
        Host.idle()
    }

    /** The card at [index] of a shown list, laid out so that its views can be tapped. */
    fun card(list: RecyclerView, index: Int): View {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    fun tap(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        Host.idle()
    }

    fun latestDialog() = ShadowDialog.getLatestDialog()

    /** Taps a button of the alert dialog on screen. */
    fun answer(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        Host.idle()
    }

    fun names(files: List<java.io.File>) = files.map { it.name }

    /** The drawer's list: the fragments' lists share its id and come first in the tree. */
    fun drawer(activity: Activity) = (activity.findViewById<View>(R.id.version).parent as android.view.ViewGroup)
        .getChildAt(0) as RecyclerView
}

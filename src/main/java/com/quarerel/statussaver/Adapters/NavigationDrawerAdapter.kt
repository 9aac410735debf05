/*
 * Fills the navigation drawer list and acts on taps. Rows 0 and 1 switch a "statusCheck"
 * preference between "normal" and "business", and the row matching the saved value gets
 * highlighted. Row 3 opens exitDialog, while any other row opens a theme picker that stores its
 * choice in "themeCheck". After a status change, the host is told through notifyWhatsappChange and
 * every row is rebound.
 */
package com.quarerel.statussaver.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.quarerel.statussaver.ExtFunctions.exitDialog
import com.quarerel.statussaver.R

class NavigationDrawerAdapter(
    val context: Context,
    val arrayList: Array<String>,
    val notify: notifyWhatsappChange

) : RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder>() {


    /**
     * The host implements this callback, which is invoked right after the status preference has
     * been written.
     */
    interface notifyWhatsappChange {
        fun notifydata()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var navTitle: TextView = itemView.findViewById<TextView>(R.id.text)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.navigation_drawer_adapter_sample,
            parent, false
        )
        return ViewHolder(view)
    }

    /**
     * The preference is read again on every bind, so the highlight always follows the value that
     * was last saved.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sp = context.getSharedPreferences("status", Context.MODE_PRIVATE)
        val value: String? = sp.getString("statusCheck", "normal")

        // With the value "business", row 0 is cleared and row 1 is highlighted; any value other
        // than "normal" counts as row 1.
        if (position == 0) {

            if (value == "normal") {

                holder.itemView.setBackgroundResource(R.drawable.selected_status_background)

            } else {

                // A resource id of 0 removes the highlight, which a recycled view may otherwise
                // still carry.
                holder.itemView.setBackgroundResource(0)


            }
        }
        if (position == 1) {

            if (value != "normal") {

                holder.itemView.setBackgroundResource(R.drawable.selected_status_background)

            } else {

                holder.itemView.setBackgroundResource(0)

            }

        }

        holder.navTitle.text = arrayList.get(position)
        // The listener captures the position from bind time, and the when below branches on it.
        holder.itemView.setOnClickListener(View.OnClickListener {
            when {
                position == 0 -> {


                    val sp = context.getSharedPreferences("status", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putString("statusCheck", "normal")
                    // commit finishes before notifydata, so a host that reads the preference sees
                    // the new value.
                    edit.commit()

                    notify.notifydata()

                    // Rebinding all the rows moves the highlight from the old status row to the
                    // new one.
                    notifyDataSetChanged()

                }
                position == 1 -> {
                    val sp = context.getSharedPreferences("status", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putString("statusCheck", "business")
                    edit.commit()

                    notify.notifydata()

                    notifyDataSetChanged()


                }

                // Position 2, and any position past 3, falls through to the theme dialog in the
                // else branch.
                position == 3 -> {


                    exitDialog(context)


                }
                else -> {
                    val builder = AlertDialog.Builder(context)

                    builder.setTitle(R.string.select_theme)

                    val theme=context.resources.getStringArray(R.array.theme)

                    val sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE)
                    // A default of 2 selects the follow-system entry and matches the default used
                    // in application.
                    var checkItem=sp.getInt("themeCheck",2)
                    builder.setSingleChoiceItems(theme,checkItem){dialog, which ->
                        when(which){
                            // The indices 0, 1 and 2 map to light, dark and follow-system, the
                            // same mapping that application applies at startup.
                            0->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            1->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            2->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        }
                        val sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE)
                        val edit = sp.edit()
                        edit.putInt("themeCheck",which)
                        // Saved as the list index, which application reads back on the next
                        // launch.
                        edit.commit()
                        dialog.dismiss()
                    }
                    builder.create()
                    builder.show()

                }
            }



        })
    }

    override fun getItemCount(): Int {

        return arrayList.size
    }

}

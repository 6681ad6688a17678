/*
 * Shows a dialog listing report reasons, with one table row per map entry. Each value is the text
 * shown in its row, and each key is what the listener receives. A row click reports its key and
 * dismisses the dialog, while a click on the outer frame dismisses it without reporting. Rows
 * appear in the map's insertion order, because the parameter is a LinkedHashMap.
 */
package app.pickable.android.commons.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pickable.android.R

object ReportReasonDialog {

    interface Listener {
        fun onReportReasonClick(reasonId: String)
    }

    @JvmStatic
    fun show(activity: Activity, reasons: LinkedHashMap<String, String>, listener: Listener?, titleResource: Int = -1) {

        val builder = AlertDialog.Builder(activity)
        val layoutInflater: LayoutInflater = activity.layoutInflater
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_report, null)
        builder.setView(dialogView)

        val alertDialog = builder.create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The default of -1 means no title resource was given, so the layout's own title text
        // stays in place.
        if (titleResource != -1) {
            (dialogView.findViewById(R.id.reportTitleTextView) as TextView).setText(titleResource)
        }

        val reportParentFrameLayout: FrameLayout = dialogView.findViewById(R.id.reportDialogFrameLayout)
        val reportTableLayout: TableLayout = dialogView.findViewById(R.id.reportReasonTableLayout)

        reportParentFrameLayout.setOnClickListener { alertDialog.dismiss() }

        reasons.forEach { item ->

            val rowView= activity.layoutInflater.inflate(R.layout.row_report, null) as TableRow
            rowView.findViewById<TextView>(R.id.reportReasonTextView).apply {
                setText(item.value)
                setOnClickListener {
                    // For an entry "a" mapped to "Text", the row shows "Text" and a click passes
                    // "a".
                    listener?.onReportReasonClick(item.key)
                    alertDialog.dismiss()
                }
            }

            reportTableLayout.addView(rowView)
        }

        alertDialog.show()
    }
}

/*
 * Shows a toast that reuses the dialog layout as its view. Chained setters fill in the icon, title
 * and message. show() always hides both buttons, attaches the view, centres the toast and displays
 * it.
 */
package com.mibenia.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.mibenia.R

class AppToastBuilder(private val context: Context) {

    /**
     * setDuration writes to this toast, and it takes Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    private var toast = Toast(context)

    private val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_alert_dialog, null, false)

    fun setIcon(iconRes: Int): AppToastBuilder {
        contentView.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
        return this
    }

    fun setTitle(title: String): AppToastBuilder {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun setTitle(@StringRes titleId: Int): AppToastBuilder {
        contentView.findViewById<TextView>(R.id.tv_title).setText(titleId)
        return this
    }

    fun setMessage(message: CharSequence?): AppToastBuilder {
        contentView.findViewById<TextView>(R.id.tv_message).text = message
        return this
    }

    fun setMessage(@StringRes messageId: Int): AppToastBuilder {
        contentView.findViewById<TextView>(R.id.tv_message).setText(messageId)
        return this
    }

    fun setDuration(duration: Int): AppToastBuilder {
        toast.duration = duration
        return this
    }

    fun show() {
        // Unlike the dialog builder, both buttons are hidden whatever their text.
        contentView.findViewById<Button>(R.id.btn_no).visibility = View.GONE
        contentView.findViewById<Button>(R.id.btn_yes).visibility = View.GONE

        toast.view = contentView
        // The toast is centred on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}

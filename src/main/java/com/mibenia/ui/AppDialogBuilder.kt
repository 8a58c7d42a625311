/*
 * Builds and shows an AlertDialog with a custom layout. One content view is inflated up front, and
 * each chained setter writes text, an icon or a click handler straight into it. The buttons are
 * views inside that layout, not the dialog's own buttons, so their handlers close the dialog
 * through the dialog field that show() fills in. show() hides any button still without text, shows
 * the dialog, then clears the window background and sets the window's width.
 */
package com.mibenia.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.mibenia.R

class AppDialogBuilder(private val context: Context) {

    /**
     * Assigned only in show(). Button handlers read it when clicked, so they reach the dialog that
     * is showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * Every setter writes into this single view. It is inflated with no parent until the dialog
     * hosts it.
     */
    private val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_alert_dialog, null, false)

    /**
     * The custom view is attached here, so the dialog shows this layout rather than the builder's
     * own title, message and buttons.
     */
    private val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AppTheme_Dialog)
        .setView(contentView)

    fun setOnDismissListener(onDismiss: () -> Unit): AppDialogBuilder {
        alertBuilder.setOnDismissListener { onDismiss() }
        return this
    }

    fun setIcon(iconRes: Int): AppDialogBuilder {
        contentView.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
        return this
    }

    fun setTitle(title: String): AppDialogBuilder {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun setTitle(@StringRes titleId: Int): AppDialogBuilder {
        contentView.findViewById<TextView>(R.id.tv_title).setText(titleId)
        return this
    }

    fun setMessage(message: CharSequence?): AppDialogBuilder {
        contentView.findViewById<TextView>(R.id.tv_message).text = message
        return this
    }

    fun setMessage(@StringRes messageId: Int): AppDialogBuilder {
        contentView.findViewById<TextView>(R.id.tv_message).setText(messageId)
        return this
    }

    /**
     * The callback runs before dismiss(), so onClick always runs ahead of any dismiss listener.
     */
    fun setPositiveButton(@StringRes textId: Int, onClick: () -> Unit): AppDialogBuilder {
        contentView.findViewById<Button>(R.id.btn_yes).setText(textId)
        contentView.findViewById<Button>(R.id.btn_yes).setOnClickListener {
            onClick()
            dialog?.dismiss()
        }
        return this
    }

    fun setNegativeButton(@StringRes textId: Int, onClick: () -> Unit): AppDialogBuilder {
        contentView.findViewById<Button>(R.id.btn_no).setText(textId)
        contentView.findViewById<Button>(R.id.btn_no).setOnClickListener {
            onClick()
            dialog?.dismiss()
        }
        return this
    }

    /**
     * This button only closes the dialog and runs no callback.
     */
    fun setNegativeButton(@StringRes textId: Int): AppDialogBuilder {
        contentView.findViewById<Button>(R.id.btn_no).setText(textId)
        contentView.findViewById<Button>(R.id.btn_no).setOnClickListener {
            dialog?.dismiss()
        }
        return this
    }

    fun setCancelable(cancelable: Boolean): AppDialogBuilder {
        alertBuilder.setCancelable(cancelable)
        return this
    }

    fun show(): AlertDialog {
        // A button whose text is still empty is hidden. For example, if only setPositiveButton was
        // called, btn_no is gone and only btn_yes shows.
        if (contentView.findViewById<Button>(R.id.btn_no).text.isEmpty()) {
            contentView.findViewById<Button>(R.id.btn_no).visibility = View.GONE
        }

        if (contentView.findViewById<Button>(R.id.btn_yes).text.isEmpty()) {
            contentView.findViewById<Button>(R.id.btn_yes).visibility = View.GONE
        }

        dialog = alertBuilder.show()
        // A transparent window background leaves the layout's own background as the only visible
        // frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This is set after alertBuilder.show() has created the window. The width comes from
        // dialog_width and the height wraps the content.
        dialog?.window?.setLayout(
            context.resources.getDimensionPixelOffset(R.dimen.dialog_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The dialog was assigned from show() just above, so it is non-null here.
        return dialog!!
    }

}

/*
 * Fragment base that asks for WRITE_EXTERNAL_STORAGE through RxPermissions and hands the caller's
 * payload, with the outcome, to onPermissionResult. When Android says a rationale should be shown,
 * a yes/no dialog appears instead. Yes repeats the request with the same payload, and no ends
 * without any callback.
 */
package com.mibenia.ui.fragments

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mibenia.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

abstract class RequestStoragePermissionsFragment<T>(@LayoutRes contentLayoutId: Int)
    : Fragment(contentLayoutId) {

    /**
     * Built on first use rather than when the fragment is constructed.
     */
    private val permissions by lazy { RxPermissions(this) }

    @SuppressLint("CheckResult")
    fun requestPermissions(payload: T) {
        // With no view, nothing is requested and no callback fires.
        view?.let { view ->
            permissions
                .requestEach(WRITE_EXTERNAL_STORAGE)
                .bindToLifecycle(view)
                .subscribe({
                    val context = view.context
                    // A denial that calls for a rationale never reaches onPermissionResult
                    // directly, and only the dialog's yes button can lead there through a new
                    // request.
                    if (it.shouldShowRequestPermissionRationale) {
                        MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                            .setMessage(R.string.message_permission_explanation)
                            .setNegativeButton(R.string.title_no) { _, _ ->
                            }
                            .setPositiveButton(R.string.title_yes) { _, _ ->
                                requestPermissions(payload)
                            }
                            .show()
                    } else {
                        onPermissionResult(payload, it.granted)
                    }
                },
                    {
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Receives granted true or false for the payload given to requestPermissions.
     */
    abstract fun onPermissionResult(payload: T, permissionGranted: Boolean)
}

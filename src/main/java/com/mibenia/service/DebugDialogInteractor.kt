/*
 * Builds a chain of debug dialogs from a list menu. The menu offers five actions: clear the
 * tutorial flags, edit a day offset, reset the known-words count, switch the API environment, or
 * throw a test exception. show stores the context and opens the menu, and any follow-up dialog is
 * built from that same stored context. All dialogs share the dialog field: newDialogShow opens a
 * builder only while the field is null, and each dismiss listener clears it, so only one dialog is
 * tracked at a time. Switching environment stores the choice, logs out, and on success
 * reinitialises the application and navigates to onboarding.
 */
package com.mibenia.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.navigateWithAnimation
import com.mibenia.getTextString
import com.mibenia.ui.MainActivity
import com.mibenia.util.ApiEnvironment
import io.reactivex.Single
import javax.inject.Inject

class DebugDialogInteractor @Inject constructor(
        private val preferences: AppSharedPreferences,
        private val suggestInteractor: SuggestionCardsInteractor
) {

    private val logTag = "DebugDialog"

    /**
     * Set by show; every dialog method does nothing while it is null.
     */
    private var context: Context? = null
    @VisibleForTesting
    internal var dialog: AlertDialog? = null

    fun show(context: Context) {
        this.context = context
        showMenuDialog()
    }

    private fun showMenuDialog() {
        context?.let { context ->

            val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    .setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, arrayOf(
                            "Clear Tutorial status",
                            "Change Date Offset",
                            "Reset known words",
                            "Change environment",
                            "Simulate exception")
                    )) { _, which ->
                        when (which) {
                            // The index matches the position in the array above, so reordering the
                            // labels requires reordering these branches.
                            0 -> {
                                resetTutorial(preferences)
                            }
                            1 -> showOffsetDialog(preferences)
                            2 -> suggestInteractor.resetKnownWordsCount()
                            3 -> showEnvironmentDialog(preferences)
                            4 -> {
                                // Nothing here catches the exception, so it leaves the click
                                // callback uncaught.
                                throw Exception("Simulate exception")
                            }
                        }
                    }
                    .setNegativeButton("Cancel") { _, _ -> }
                    .setOnDismissListener {
                        dialog = null
                    }

            newDialogShow(dialogBuilder)
        }
    }

    private fun resetTutorial(preferences: AppSharedPreferences) {
        // Clears the skipped flag, moves the tutorial back to position 1 and marks the add-card
        // hint as not yet shown.
        preferences.getBoolean("key_tutorial_skipped").set(false)
        preferences.getInteger("key_tutorial_position").set(1)
        preferences.setAddCardHintAppeared(false)
    }

    private fun showOffsetDialog(preferences: AppSharedPreferences) {
        context?.let { context ->

            Handler(Looper.getMainLooper()).postDelayed({
                val prefDateOffset = preferences.getInteger("key_debug_date_offset")
                val view = LayoutInflater.from(context).inflate(R.layout.view_debug_dialog_input, null)
                val dialogBuilder =
                        MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                                .setTitle("Change Date Offset")
                                .setMessage(
                                        "Input Integer amount of days. App will move 'today' to this amount of days. " +
                                                "Current offset = ${prefDateOffset.get()}"
                                )
                                .setView(view)
                                .setPositiveButton("Change offset") { _, _ ->
                                    val input = view.findViewById<EditText>(R.id.et_offset_input)
                                    val newDateOffset = input.getTextString()
                                    // The current value is read when the dialog is built, and the
                                    // new one is stored as whole days; input that is not a whole
                                    // number leaves it unchanged.
                                    newDateOffset.toIntOrNull()?.let { prefDateOffset.set(it) }
                                }
                                .setNegativeButton("Cancel") { _, _ -> }
                                .setOnDismissListener {
                                    dialog = null
                                }

                newDialogShow(dialogBuilder)

            }, 500)
        }
    }
    @VisibleForTesting
    internal fun setEnvironment(preferences: AppSharedPreferences, selected: ApiEnvironment) {
        context?.let { context ->
            val env = preferences.getEnvironment()
            // This resolves only when the stored context is a MainActivity whose application is an
            // MMApplication; otherwise it is null.
            val application = (context as? MainActivity)?.application as? MMApplication

            // The environment is stored before logout, so it stays changed even if logout fails or
            // the application is null.
            env.set(selected)
            (application?.logout() ?: Single.just(false)).filter { it }.subscribe({
                application?.init()
                // This cast is reached only when application was resolved, which already required
                // context to be a MainActivity.
                Navigation.findNavController(context as MainActivity, R.id.nav_host_fragment)
                        .navigateWithAnimation(R.id.action_main_to_onboarding, null, true)
            }, { e ->
                e.printStackTrace()
            })
        }
    }

    private fun showEnvironmentDialog(preferences: AppSharedPreferences) {
        context?.let { context ->

            Handler(Looper.getMainLooper()).postDelayed({
                val current = preferences.getEnvironment().get()
                val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setTitle("Current env: ${current.name}")
                        .setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, arrayOf(
                                "Production",
                                "Development"))
                        ) { _, which ->
                            setEnvironment(preferences, ApiEnvironment.values()[which])
                        }
                        .setNegativeButton("Cancel") { _, _ -> }
                        .setOnDismissListener {
                            dialog = null
                        }

                newDialogShow(dialogBuilder)

            }, 500)
        }
    }

    @VisibleForTesting
    internal fun newDialogShow(dialogBuilder: MaterialAlertDialogBuilder) {
        // While another dialog is still tracked, the builder is dropped and nothing is shown.
        if (dialog == null) {
            this.dialog = dialogBuilder.show()
        }
    }
}

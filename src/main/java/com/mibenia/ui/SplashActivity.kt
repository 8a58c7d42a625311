/*
 * Launcher screen that passes its intent to DeepLinkInteractor and waits for the interactor's
 * stateSubject to report idle, then opens MainActivity and closes itself. The sign-in result path
 * calls handleIntent again, so the same subscription also drives navigation after sign-in.
 */
package com.mibenia.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mibenia.R
import com.mibenia.service.DeepLinkInteractor
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE_SIGN_IN = 9000
    }

    @Inject
    lateinit var deepLinkInteractor: DeepLinkInteractor
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so deepLinkInteractor is set before use, and
        // setTheme must also precede super for the launcher theme to apply.
        AndroidInjection.inject(this)
        setTheme(R.style.AppTheme_Launcher)
        super.onCreate(savedInstanceState)
        deepLinkInteractor.handleIntent(this)
        // distinct() lets each status through only the first time it appears, so idle can trigger
        // navigation at most once for this subscription.
        disposable = deepLinkInteractor.stateSubject
            .distinct()
            .filter { it == DeepLinkInteractor.Status.idle }
            .subscribe({
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
                {
                    it.printStackTrace()
                })
    }

    override fun onDestroy() {
        // The interactor is disposed here together with this activity's own subscription.
        deepLinkInteractor.dispose()
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the sign-in request code restarts intent handling, and resultCode is not checked.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            deepLinkInteractor.handleIntent(this)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

// Stand-in for com.tbruyelle.rxpermissions2 RxPermissions and Permission (RxPermissions library, not served here).
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

class Permission(
    val name: String,
    val granted: Boolean,
    /** Set for a denial where Android advises telling the user why the permission is needed. */
    val shouldShowRequestPermissionRationale: Boolean
)

/**
 * Asks Android for permissions through a headless child fragment of the given fragment; call it on
 * the main thread while the fragment is added. Already granted permissions are answered at once.
 */
class RxPermissions(private val fragment: Fragment) {

    /** One value: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { answers -> answers.all { it.granted } }.toObservable()

    /** One Permission per name, in the order given. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            Observable.fromIterable(permissions.map { Permission(it, true, false) })
        } else {
            val asker = PermissionRequestFragment()
            fragment.childFragmentManager.beginTransaction().add(asker, null).commitNow()
            asker.ask(missing.toTypedArray()).map { granted ->
                permissions.map {
                    val ok = it !in missing || granted[it] == true
                    Permission(it, ok, !ok && fragment.shouldShowRequestPermissionRationale(it))
                }
            }.flattenAsObservable { it }
        }
    }

    class PermissionRequestFragment : Fragment() {
        private val answer = SingleSubject.create<Map<String, Boolean>>()
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            answer.onSuccess(it)
        }

        internal fun ask(permissions: Array<String>): Single<Map<String, Boolean>> {
            launcher.launch(permissions)
            return answer
        }
    }
}

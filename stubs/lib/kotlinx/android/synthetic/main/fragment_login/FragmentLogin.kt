// Stand-in for the kotlinx.android.synthetic properties of layout fragment_login (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_login

import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mibenia.R

val Fragment.btn_back: ImageButton get() = requireView().findViewById(R.id.btn_back)
val Fragment.btn_fb_login: Button get() = requireView().findViewById(R.id.btn_fb_login)
val Fragment.btn_google_login: Button get() = requireView().findViewById(R.id.btn_google_login)
val Fragment.btn_login: Button get() = requireView().findViewById(R.id.btn_login)
val Fragment.loading: ProgressBar get() = requireView().findViewById(R.id.loading)
val Fragment.tiet_password: TextInputEditText get() = requireView().findViewById(R.id.tiet_password)
val Fragment.tiet_username: TextInputEditText get() = requireView().findViewById(R.id.tiet_username)
val Fragment.til_password: TextInputLayout get() = requireView().findViewById(R.id.til_password)
val Fragment.til_username: TextInputLayout get() = requireView().findViewById(R.id.til_username)
val Fragment.tv_action_sign_up: TextView get() = requireView().findViewById(R.id.tv_action_sign_up)

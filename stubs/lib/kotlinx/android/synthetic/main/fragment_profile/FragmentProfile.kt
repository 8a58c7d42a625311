// Stand-in for the kotlinx.android.synthetic properties of layout fragment_profile (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_profile

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mibenia.R

val Fragment.btn_logout: Button get() = requireView().findViewById(R.id.btn_logout)
val Fragment.ib_back: ImageButton get() = requireView().findViewById(R.id.ib_back)
val Fragment.tv_email: TextView get() = requireView().findViewById(R.id.tv_email)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_version: TextView get() = requireView().findViewById(R.id.tv_version)

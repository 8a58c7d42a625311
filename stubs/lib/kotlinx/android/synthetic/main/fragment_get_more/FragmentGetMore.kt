// Stand-in for the kotlinx.android.synthetic properties of layout fragment_get_more (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_get_more

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mibenia.R

val Fragment.btn_back: ImageButton get() = requireView().findViewById(R.id.btn_back)
val Fragment.btn_invite_friend: Button get() = requireView().findViewById(R.id.btn_invite_friend)
val Fragment.btn_upgrade: Button get() = requireView().findViewById(R.id.btn_upgrade)
val Fragment.tv_you_can: TextView get() = requireView().findViewById(R.id.tv_you_can)

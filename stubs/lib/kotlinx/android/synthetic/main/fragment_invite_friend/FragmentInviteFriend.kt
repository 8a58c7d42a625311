// Stand-in for the kotlinx.android.synthetic properties of layout fragment_invite_friend (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_invite_friend

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R

val Fragment.btn_back: ImageButton get() = requireView().findViewById(R.id.btn_back)
val Fragment.btn_share: Button get() = requireView().findViewById(R.id.btn_share)
val Fragment.empty_view: TextView get() = requireView().findViewById(R.id.empty_view)
val Fragment.rv_friends_list: RecyclerView get() = requireView().findViewById(R.id.rv_friends_list)

// Stand-in for the kotlinx.android.synthetic properties of layout fragment_edit_learn_deck (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_edit_learn_deck

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import de.hdodenhof.circleimageview.CircleImageView

val Fragment.bottom_remove_container: FrameLayout get() = requireView().findViewById(R.id.bottom_remove_container)
val Fragment.btn_bottom_remove: Button get() = requireView().findViewById(R.id.btn_bottom_remove)
val Fragment.civ_course: CircleImageView get() = requireView().findViewById(R.id.civ_course)
val Fragment.ev_search: EditText get() = requireView().findViewById(R.id.ev_search)
val Fragment.ib_back: ImageButton get() = requireView().findViewById(R.id.ib_back)
val Fragment.rv_edit_deck: RecyclerView get() = requireView().findViewById(R.id.rv_edit_deck)

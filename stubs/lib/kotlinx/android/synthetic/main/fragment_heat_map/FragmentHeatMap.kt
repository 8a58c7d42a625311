// Stand-in for the kotlinx.android.synthetic properties of layout fragment_heat_map (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_heat_map

import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R

val Fragment.bsv_heat_map_fragment: LinearLayout get() = requireView().findViewById(R.id.bsv_heat_map_fragment)
val Fragment.btn_i_dont_know_word: Button get() = requireView().findViewById(R.id.btn_i_dont_know_word)
val Fragment.btn_i_know_all: Button get() = requireView().findViewById(R.id.btn_i_know_all)
val Fragment.btn_i_know_word: Button get() = requireView().findViewById(R.id.btn_i_know_word)
val Fragment.ib_back: ImageButton get() = requireView().findViewById(R.id.ib_back)
val Fragment.ib_back_bottom_menu: ImageButton get() = requireView().findViewById(R.id.ib_back_bottom_menu)
val Fragment.rv_add_card: RecyclerView get() = requireView().findViewById(R.id.rv_add_card)
val Fragment.rv_sentences: RecyclerView get() = requireView().findViewById(R.id.rv_sentences)
val Fragment.tv_bottom_lemma: TextView get() = requireView().findViewById(R.id.tv_bottom_lemma)
val Fragment.tv_bottom_title: TextView get() = requireView().findViewById(R.id.tv_bottom_title)

// Stand-in for the kotlinx.android.synthetic properties of layout fragment_add_cards_list (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_add_cards_list

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R

/**
 * Each read here looks the view up anew, and requireView() throws while the fragment has no view,
 * whereas the plugin caches found views and yields null when there is no view.
 */
val Fragment.bottom_add_container: FrameLayout get() = requireView().findViewById(R.id.bottom_add_container)
val Fragment.bottom_add_container_preview: LinearLayout get() = requireView().findViewById(R.id.bottom_add_container_preview)
val Fragment.btn_add_to_deck: Button get() = requireView().findViewById(R.id.btn_add_to_deck)
val Fragment.btn_bottom_add: Button get() = requireView().findViewById(R.id.btn_bottom_add)
val Fragment.btn_remove_from_deck: Button get() = requireView().findViewById(R.id.btn_remove_from_deck)
val Fragment.cl_video_info: ConstraintLayout get() = requireView().findViewById(R.id.cl_video_info)
val Fragment.ib_back: ImageButton get() = requireView().findViewById(R.id.ib_back)
val Fragment.ib_button_back: ImageButton get() = requireView().findViewById(R.id.ib_button_back)
val Fragment.ib_replay: ImageButton get() = requireView().findViewById(R.id.ib_replay)
val Fragment.iv_video_logo: ImageView get() = requireView().findViewById(R.id.iv_video_logo)
val Fragment.iv_video_thumb: ImageView get() = requireView().findViewById(R.id.iv_video_thumb)
val Fragment.rv_add_cards: RecyclerView get() = requireView().findViewById(R.id.rv_add_cards)
val Fragment.tv_lemma: TextView get() = requireView().findViewById(R.id.tv_lemma)
val Fragment.tv_sentence: TextView get() = requireView().findViewById(R.id.tv_sentence)
val Fragment.tv_suggestion_count: TextView get() = requireView().findViewById(R.id.tv_suggestion_count)
val Fragment.tv_translation: TextView get() = requireView().findViewById(R.id.tv_translation)
val Fragment.tv_video_title: TextView get() = requireView().findViewById(R.id.tv_video_title)
val Fragment.tv_word: TextView get() = requireView().findViewById(R.id.tv_word)
val Fragment.video_view: VideoView get() = requireView().findViewById(R.id.video_view)
val Fragment.video_view_container: ConstraintLayout get() = requireView().findViewById(R.id.video_view_container)

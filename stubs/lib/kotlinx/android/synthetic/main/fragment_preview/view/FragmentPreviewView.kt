// Stand-in for the kotlinx.android.synthetic properties of layout fragment_preview on a View (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the view.
package kotlinx.android.synthetic.main.fragment_preview.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mibenia.R

val View.btn_add_to_deck: Button get() = findViewById(R.id.btn_add_to_deck)
val View.btn_remove_from_deck: Button get() = findViewById(R.id.btn_remove_from_deck)
val View.cl_video_info: ConstraintLayout get() = findViewById(R.id.cl_video_info)
val View.ib_back: ImageButton get() = findViewById(R.id.ib_back)
val View.ib_replay: ImageButton get() = findViewById(R.id.ib_replay)
val View.iv_video_logo: ImageView get() = findViewById(R.id.iv_video_logo)
val View.iv_video_thumb: ImageView get() = findViewById(R.id.iv_video_thumb)
val View.tv_sentence: TextView get() = findViewById(R.id.tv_sentence)
val View.tv_translation: TextView get() = findViewById(R.id.tv_translation)
val View.tv_video_title: TextView get() = findViewById(R.id.tv_video_title)
val View.video_view: VideoView get() = findViewById(R.id.video_view)

// Stand-in for the kotlinx.android.synthetic properties of layout view_deck_list_item on a View (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the view.
package kotlinx.android.synthetic.main.view_deck_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mibenia.R

val View.iv_picture: ImageView get() = findViewById(R.id.iv_picture)
val View.tv_cards_author: TextView get() = findViewById(R.id.tv_cards_author)
val View.tv_cards_count: TextView get() = findViewById(R.id.tv_cards_count)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)

// Stand-in for the kotlinx.android.synthetic properties of layout view_edit_card_list_item on a View (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the view.
package kotlinx.android.synthetic.main.view_edit_card_list_item.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.mibenia.R

val View.ib_card_action: ImageButton get() = findViewById(R.id.ib_card_action)
val View.iv_card_logo: ImageView get() = findViewById(R.id.iv_card_logo)
val View.tv_cards_subtitle: TextView get() = findViewById(R.id.tv_cards_subtitle)
val View.tv_cards_title: TextView get() = findViewById(R.id.tv_cards_title)

// Stand-in for the kotlinx.android.synthetic properties of layout view_header_deck_counter on a View (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the view.
package kotlinx.android.synthetic.main.view_header_deck_counter.view

import android.view.View
import android.widget.TextView
import com.mibenia.R

val View.tv_header_counter: TextView get() = findViewById(R.id.tv_header_counter)

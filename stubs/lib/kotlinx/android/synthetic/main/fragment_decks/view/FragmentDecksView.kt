// Stand-in for the kotlinx.android.synthetic properties of layout fragment_decks on a View (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the view.
package kotlinx.android.synthetic.main.fragment_decks.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R

val View.rv_deck_list: RecyclerView get() = findViewById(R.id.rv_deck_list)

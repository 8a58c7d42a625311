/*
 * Adapts a possibly null list of courses to rows showing each course's learn-language flag and
 * localized name. CourseFragment creates a new adapter for each state and uses getItem to turn a
 * tapped row back into its course.
 */
package com.mibenia.ui.fragments.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.flagDrawableRes
import com.mibenia.data.model.parseLocalizedLang
import de.hdodenhof.circleimageview.CircleImageView

class LearnCoursesAdapter(private var items: List<CourseEntity>?): RecyclerView.Adapter<LearnCoursesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.view_course_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows whose course or learn language is null are bound with nothing set.
        getItem(position)?.let { course ->
            course.learnLanguage?.let {
                holder.itemView.findViewById<CircleImageView>(R.id.flag).setImageResource(it.flagDrawableRes)
                holder.itemView.findViewById<TextView>(R.id.title).setText(it.parseLocalizedLang())
            }
        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Returns null when there is no list; an index outside the list throws.
     */
    fun getItem(position: Int) = items?.get(position)

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}

/*
 * RecyclerView adapter that shows one static layout resource per entry of viewList. Nothing is
 * bound into the inflated views.
 */
package com.mibenia.ui.fragments.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class AppViewPagerAdapter(private val viewList: List<Int>) : RecyclerView.Adapter<AppViewPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(viewList[position], parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    override fun getItemCount() = viewList.size

    /**
     * Returning the position as the view type makes onCreateViewHolder receive it as its second
     * argument. Each page therefore inflates its own layout, so type 2 inflates viewList[2].
     */
    override fun getItemViewType(position: Int) = position

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

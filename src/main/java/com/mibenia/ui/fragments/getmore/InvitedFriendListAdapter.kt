/*
 * Binds a fixed list of FriendEntity to rows of view_invited_friend_item; the list is read by
 * position and never changed, so getItemCount is its size. Each bind looks up the row's three text
 * views and picks one of two layouts for it.
 */
package com.mibenia.ui.fragments.getmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.response.FriendEntity

/**
 * The friends who joined with the user's invite: name, e-mail and status. The entry that carries
 * invitedName is the user's own inviter and shows only "invited by @name".
 */
class InvitedFriendListAdapter(private val items: List<FriendEntity>) : RecyclerView.Adapter<InvitedFriendListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.view_invited_friend_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val friend = items[position]
        val name = holder.itemView.findViewById<TextView>(R.id.tv_friend_name)
        val email = holder.itemView.findViewById<TextView>(R.id.tv_friend_email)
        val status = holder.itemView.findViewById<TextView>(R.id.tv_friend_status)
        // Visibility is set in both branches because a recycled holder may still hide email and
        // status from an inviter row bound earlier.
        if (friend.invitedName != null) {
            name.text = holder.itemView.context.getString(R.string.title_invite_register, friend.invitedName)
            email.visibility = View.GONE
            status.visibility = View.GONE
        } else {
            // Null or empty name parts are dropped: first "A" and last "" give "A"; with neither
            // part, the username shows.
            name.text = listOfNotNull(friend.firstName, friend.lastName).filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { friend.username }
            email.text = friend.email
            status.text = friend.status
            email.visibility = View.VISIBLE
            status.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

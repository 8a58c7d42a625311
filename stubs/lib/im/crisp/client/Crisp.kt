// Stand-in for im.crisp.client.Crisp (Crisp chat SDK, not served here): keeps the user of the chat
// session; there is no chat host to talk to.
package im.crisp.client

import android.content.Context

object Crisp {
    internal var userEmail: String? = null
        private set
    internal var userNickname: String? = null
        private set

    /** There is no chat host, so the website id is not kept. */
    fun configure(context: Context, websiteId: String) {
    }

    fun setUserEmail(email: String) {
        userEmail = email
    }

    fun setUserNickname(nickname: String) {
        userNickname = nickname
    }

    /** Forgets the session's user. */
    fun resetChatSession(context: Context) {
        userEmail = null
        userNickname = null
    }
}

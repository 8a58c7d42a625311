// Stand-in for im.crisp.client.Crisp (Crisp chat SDK, not served here): keeps the chat settings and
// the user of the chat session; there is no chat host to talk to.
package im.crisp.client

import android.content.Context

object Crisp {
    internal var websiteId: String? = null
        private set
    internal var userEmail: String? = null
        private set
    internal var userNickname: String? = null
        private set

    fun configure(context: Context, websiteId: String) {
        this.websiteId = websiteId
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

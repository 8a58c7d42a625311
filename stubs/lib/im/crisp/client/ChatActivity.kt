// Stand-in for im.crisp.client.ChatActivity (Crisp chat SDK, not served here): an empty chat screen
// naming the session's user.
package im.crisp.client

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class ChatActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            text = listOfNotNull(Crisp.userNickname, Crisp.userEmail).joinToString("\n")
        })
    }
}

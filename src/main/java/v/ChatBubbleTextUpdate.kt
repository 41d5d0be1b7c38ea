package v

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.home.EmerChatCompose
import com.gm.guardian.data.remote.realtime.model.ChatMessage
import com.onstar.guardian.R

/**
 * Fills the chat bubble's TextView (the AndroidView update, kind 3): the message in white 16sp
 * text on the sender's side, with its web addresses and phone numbers as links when they stand at
 * word boundaries.
 */
class ChatBubbleTextUpdate(
    private val message: ChatMessage,
    private val isSend: Boolean,
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        val textView = view as TextView
        textView.text = message.message
        textView.textSize = 16f
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        textView.gravity = if (isSend) Gravity.END else Gravity.START
        Linkify.addLinks(textView, Patterns.WEB_URL, "https://", EmerChatCompose.noOpHandler, null)
        Linkify.addLinks(textView, Patterns.PHONE, "tel:", EmerChatCompose.noOpHandler, null)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

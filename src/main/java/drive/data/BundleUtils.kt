package drive.data

import android.content.Context
import androidx.compose.runtime.Composer
import app.home.EmerChatCompose
import com.gallevo.sdk.core.GallevoImpl
import com.gm.guardian.data.remote.realtime.model.ChatData

/** Helpers the call and chat screens reach the drive SDK and the chat list through. */
object BundleUtils {
    /** Triggers a mock accident with these detection settings; the listener gets the SDK's result. */
    @JvmStatic
    fun save(context: Context, settings: DetectionSettings, listener: EventListener?) =
        GallevoImpl.triggerMockAccident(context, settings, listener)

    /** Draws the chat group at index of the list, with links not made clickable. */
    @JvmStatic
    fun itemContent(chatData: List<ChatData>, index: Int, composer: Composer, changed: Int) =
        EmerChatCompose.ChatMessageContent(chatData[index], false, composer, changed, 0)

    /** A bundle of the given key/value pairs. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>) = androidx.core.os.bundleOf(*pairs)

    fun toBundle(pairs: Array<Pair<String, Any?>>) = androidx.core.os.bundleOf(*pairs)
}

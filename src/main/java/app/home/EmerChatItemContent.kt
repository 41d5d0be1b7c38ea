/*
 * Acts as a four-argument item-content lambda for a lazy list of chat entries, with behavior
 * chosen by the type code given at construction. Type 0 renders the entry at the given index with
 * the hyperlink feature flag and skips work when the change bits allow it. Any other type checks
 * the scope for null and hands the list, index and composer to a bundle helper. Every path returns
 * Unit.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.util.FeatureFlag
import drive.data.BundleUtils
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class EmerChatItemContent(private val chatData: List<ChatData>, private val type: Int) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (type) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // Bits 0x0e carry the scope's change state; when they are unset, the composer is
                // asked and 4 (changed) or 2 (unchanged) is recorded.
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                // The index's state uses bits 0x70 in the same way: 32 if it changed, 16 if not.
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // skip recomposition when neither the scope nor the index changed
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    // The value 146 needs bits 2 and 16 (scope and index unchanged) plus bit 128
                    // from the incoming flags.
                    composer.skipToGroupEnd()
                } else {
                    EmerChatCompose.ChatMessageContent(
                        chatData.get(index),
                        EmerChatCompose.emerChatViewModel.isFeatureFlagEnabled(FeatureFlag.EMERCHAT_HYPERLINK),
                        composer, 8, 0)
                }
            }
            else -> {
                checkNotNull(p1)
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Only the index's change bits (0x70) are passed on, with 8 added.
                BundleUtils.itemContent(chatData, index, composer, (changed and 0x70) or 8)
            }
        }
        return Unit
    }

}

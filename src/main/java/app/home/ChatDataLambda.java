/*
 * Captures the arguments of one ChatMessageContent call so the composer can run it again later;
 * all four fields are fixed at construction.
 */
package app.home;

import androidx.compose.runtime.Composer;
import com.gm.guardian.data.remote.realtime.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each call with a composer replays ChatMessageContent with the chat data, flag and change masks
 * captured here.
 */
public final class ChatDataLambda extends kotlin.jvm.internal.Lambda implements Function2 {
	public final int $changed;
	public final int $changed1;
	public final ChatData chatData;
	public final boolean showFlag;

	public ChatDataLambda(ChatData chatData, boolean showFlag, int changed, int changed1) {
		// Arity 2 matches Function2: a Composer and a boxed change int.
		super(2);
		this.chatData = chatData;
		this.showFlag = showFlag;
		this.$changed = changed;
		this.$changed1 = changed1;
	}

	@Override
	public final Object invoke(Object composerArgument, Object changedArgument) {
		Composer composer = (Composer) composerArgument;
		((Number) changedArgument).intValue();
		// The incoming change int is unboxed and ignored. The captured mask gets its lowest bit
		// set instead, so 6 becomes 7 and 7 stays 7.
		int changed = this.$changed | 1;
		EmerChatCompose.ChatMessageContent(this.chatData, this.showFlag, composer, changed, this.$changed1);
		return Unit.INSTANCE;
	}
}

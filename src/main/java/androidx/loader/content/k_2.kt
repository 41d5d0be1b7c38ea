package androidx.loader.content

import android.os.Handler
import android.os.Looper

/**
 * The drive SDK's handler for the tasks it posts on its own threads (CallbackRunner,
 * SetupReceiverHandlerHolder): each message's callback runs on the looper it was made for.
 */
class k_2(looper: Looper) : Handler(looper)

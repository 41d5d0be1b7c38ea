package androidx.emoji2.text

import app.background2.BackgroundActionTask

/** The replies' background step: kind 1 sends the chats' messages that are still offline. */
class OfflineMessagesSender(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) BackgroundActionTask(6).run()
    }
}

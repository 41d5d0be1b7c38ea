package com.instabug.library.core.plugin

/** One of the SDK's feature plugins (bug reporting, surveys, chats ...): its state, 1 while it runs. */
abstract class a_2 {
    @Volatile
    var state = 0
        private set

    open fun setState(state: Int) {
        this.state = state
    }
}

/*
 * Delayed scroll trigger in two stages: a kind 0 instance posts a new kind 1 instance to the main
 * looper to run 2000 ms later.
 */
package app.home

import android.os.Handler
import android.os.Looper

class ChatStateRunnable(
    private val viewModel: EmerChatViewModel,
    private val kind: Int
) : Runnable  {
    override fun run() {
        when (kind) {
            0 -> Handler(Looper.getMainLooper()).postDelayed(ChatStateRunnable(viewModel = viewModel, kind = 1), 2000)
            else -> {
                // Posts true only while reconnected, mic-muted and scrollSignal are each not true,
                // and a null value counts as not true.
                if (viewModel.reconnectedState.value != true
                    && viewModel.micMutedState.value != true
                    && viewModel.scrollSignal.value != true) {
                    viewModel.scrollSignal.postValue(true)
                }
            }
        }
    }

}

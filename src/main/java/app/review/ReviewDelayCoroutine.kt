/*
 * Waits three seconds, then switches to the main thread. If the fragment's host activity is a
 * MainActivity, it asks the Play review manager for a review flow. The result of that request goes
 * to a ReviewCompleteListener built with 15, the manager and the activity.
 */
package app.review

import app.session3.ReviewCompleteListener
import com.gm.guardian.ui.MainActivity
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ReviewDelayCoroutine(private val fragment: BaseFragment<*, *>) {

    suspend fun execute(){
        val delayMs = TimeUnit.SECONDS.toMillis(3)
        // wait for 3 seconds before requesting the review flow
        delay(delayMs)

        // If the coroutine is cancelled during the delay, this block never runs and no review is
        // requested.
        withContext(Dispatchers.Main){
            // A fragment with no attached activity returns null here, which fails the check, so
            // nothing happens.
            if (fragment.activity is MainActivity) {
                val mActivity: MainActivity = (fragment.activity as MainActivity)

                val manager =
                    ReviewManagerFactory.create(mActivity.applicationContext)
                // The request finishes asynchronously, and the listener gets the finished task
                // later on the main thread.
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener(
                    ReviewCompleteListener(
                        15,
                        manager,
                        mActivity
                    )
                )
            }
        }
    }
}

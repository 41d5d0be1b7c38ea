/*
 * Shows queued notification banners one at a time inside a MotionLayout. enqueueBanner adds to the
 * queue and starts display when it was empty. showCurrentBanner fills the views for the head
 * banner, sizes the off-screen state and animates in. onBannerTransitionCompleted does the rest:
 * it times out default banners, and on reaching off screen it drops the head and shows the next.
 * The queue is shared state guarded by this object's monitor.
 */
package com.gm.guardian.common.components.notificationbanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil

import app.banner.BannerCallback
import app.banner.BannerStyle
import app.banner.NotificationBannerData
import app.binding2.MotionLayoutBinding
import app.review.SingleLiveEvent

import com.onstar.guardian.R

import views.TextViewUtils

class NotificationBanner(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    /**
     * Receives the pixel distance the banner moves up to go off screen, set again each time a
     * banner is shown.
     */
    var bannerHeightListener: SingleLiveEvent<Float> = SingleLiveEvent()

    private val binding: MotionLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.action_notification_banner,
        this,
        true
    )

    /**
     * Looked up once; the !! throws at construction if the inflated layout has no such transition.
     */
    private val enterTransition = binding.motionLayout.getTransition(R.id.notification_enter)!!

    /**
     * Index 0 is the banner on screen or animating; it stays listed until its off-screen
     * transition completes.
     */
    private val bannerQueue = arrayListOf<NotificationBannerData>()

    /**
     * first() throws NoSuchElementException on an empty queue, so callers check for emptiness
     * first.
     */
    @Synchronized
    private fun get(): NotificationBannerData = bannerQueue.first()

    fun enqueueBanner(bannerData: NotificationBannerData) {
        synchronized(this) {
            when {
                // A sticky banner jumps ahead of waiting ones but never displaces the one showing:
                // with [A, B] queued, sticky S gives [A, S, B].
                bannerData.type == BannerStyle.STICKY && bannerQueue.size > 0 -> {
                    bannerQueue.add(1, bannerData)
                }
                else -> bannerQueue.add(bannerData)
            }
        }
        // A size of one means the queue was empty, so nothing is animating and this banner must
        // start itself; otherwise it waits for the one ahead to finish.
        if (bannerQueue.size == 1)  {
            showCurrentBanner()
        }
    }

    fun dismissSticky() {
        if (!bannerQueue.isEmpty() &&
            get().type == BannerStyle.STICKY) {
            // Runs only for a sticky head; the enter transition is re-enabled first, and
            // completing the move to off screen advances the queue.
            enterTransition.isEnabled = true
            binding.motionLayout.transitionToState(R.id.off_screen)
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    init {
        binding.motionLayout.setTransitionListener(BannerCallback(this))
    }

    private fun showCurrentBanner() {
        val curBanner = get()

        binding.motionLayout.visibility = View.VISIBLE

        with(curBanner.type) {
            when (this) {
                BannerStyle.STICKY -> {
                    TextViewUtils.applyText(binding.stickyBodyText, curBanner.text)

                    adjustOffScreenConstraints(binding.stickyBodyText, binding.stickyBackgroundView)

                    // Views
                    binding.bodyText.visibility = View.GONE
                    binding.backgroundView.visibility = View.GONE
                    binding.stickyBackgroundView.visibility = View.VISIBLE
                    binding.stickyBodyText.visibility = View.VISIBLE
                }
                BannerStyle.DEFAULT -> {
                    TextViewUtils.applyText(binding.bodyText, curBanner.text)
                    adjustOffScreenConstraints(binding.bodyText, binding.backgroundView)

                    // Views
                    binding.stickyBodyText.visibility = View.GONE
                    binding.stickyBackgroundView.visibility = View.GONE
                    binding.backgroundView.visibility = View.VISIBLE
                    binding.bodyText.visibility = View.VISIBLE

                    // Let accessibility services pick up the banner text
                    handler.postDelayed({
                        binding.bodyText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }, 650)
                }
                else -> {}
            }
        }

        enterTransition.isEnabled = curBanner.type != BannerStyle.DEFAULT
        binding.motionLayout.transitionToEnd()
    }

    /**
     * A default banner leaves by itself after [DISPLAY_MILLIS] on screen (a sticky one waits for
     * dismissSticky); once back off screen the shown banner leaves the queue and the next one
     * shows, or the banner hides when none is left.
     */
    fun onBannerTransitionCompleted(stateId: Int) {
        // The head is removed and the next one checked in one locked block, so both steps see the
        // same queue state.
        if (stateId == R.id.off_screen) {
            val next = synchronized(this) {
                if (bannerQueue.isNotEmpty()) bannerQueue.removeAt(0)
                bannerQueue.isNotEmpty()
            }
            if (next) showCurrentBanner() else binding.motionLayout.visibility = View.GONE
        } else if (bannerQueue.isNotEmpty() && get().type == BannerStyle.DEFAULT) {
            // Each completion into a non-off-screen state with a default head posts its own exit
            // on the main thread.
            handler.postDelayed({ binding.motionLayout.transitionToState(R.id.off_screen) }, DISPLAY_MILLIS)
        }
    }

    /**
     * Computes how far the banner must move up to be hidden, stores it as negative translationY on
     * both views in the off_screen set and reports it. Example: 2 lines of 20 px, text margins 8
     * and 8, padding 4 and 4 give 64; background margins 0 and 6 give 70, so translationY is -70
     * and the listener gets 70.0.
     */
    private fun adjustOffScreenConstraints(bodyTextView: TextView, backgroundView: View) {
        val lineHeight = bodyTextView.lineHeight
        val linesTextHeight =
            bodyTextView.lineCount * lineHeight

        // Support for margins in TextViews
        val bodyTopMargin = (bodyTextView.layoutParams as? MarginLayoutParams)?.topMargin ?: ZERO_MARGIN
        val bodyBottomMargin = (bodyTextView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: ZERO_MARGIN

        val height =
            bodyTopMargin + bodyBottomMargin + bodyTextView.paddingTop + linesTextHeight + bodyTextView.paddingBottom

        val backgroundViewParams = backgroundView.layoutParams
        val backgroundViewTopMargin = (backgroundViewParams as? MarginLayoutParams)?.topMargin ?: ZERO_MARGIN
        val backgroundViewBottomMargin = (backgroundViewParams as? MarginLayoutParams)?.bottomMargin ?: ZERO_MARGIN
        val off = height + backgroundViewTopMargin + backgroundViewBottomMargin
        val negOff = off * -1

        // Report the banner's height to the listener
        bannerHeightListener.value = kotlin.math.abs(negOff * 1.0f)

        val off_off = binding.motionLayout.getConstraintSet(R.id.off_screen)

        off_off.setTranslationY(backgroundView.id, negOff * 1.0f)
        off_off.setTranslationY(bodyTextView.id, negOff * 1.0f)

        // Apply changes back to the layout
        off_off.applyTo(binding.motionLayout)
    }

    companion object {
        const val ZERO_MARGIN = 0
        const val DISPLAY_MILLIS = 4000L
    }
}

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

    var bannerHeightListener: SingleLiveEvent = SingleLiveEvent()

    private val binding: MotionLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.action_notification_banner,
        this,
        true
    )

    /**
     * Throws a NullPointerException at construction if the layout has no transition with id
     * notification_enter.
     */
    private val enterTransition = binding.notificationRoot.x.d.firstOrNull {
        it.a == R.id.notification_enter
    }!!

    /**
     * Index 0 is the banner that showCurrentBanner displays.
     */
    private val bannerQueue = arrayListOf<NotificationBannerData>()

    @Synchronized
    private fun get(): NotificationBannerData = bannerQueue.first()

    fun enqueueBanner(bannerData: NotificationBannerData) {
        synchronized(this) {
            when {
                // A sticky banner goes right behind the one on screen, ahead of earlier queued
                // banners: queue [A, B] plus sticky S gives [A, S, B]. On an empty queue it is
                // simply appended.
                bannerData.type == BannerStyle.STICKY && bannerQueue.size > 0 -> {
                    bannerQueue.add(1, bannerData)
                }
                else -> bannerQueue.add(bannerData)
            }
        }
        // Only a banner entering an empty queue starts display; later ones wait their turn.
        if (bannerQueue.size == 1)  {
            showCurrentBanner()
        }
    }

    fun dismissSticky() {
        // Does nothing unless the banner at the head is sticky.
        if (!bannerQueue.isEmpty() &&
            get().type == BannerStyle.STICKY) {
            enterTransition.o = true
            binding.notificationRoot.q(0.0f)
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    init {
        binding.notificationRoot.setTransitionListener(BannerCallback(this))
    }

    private fun showCurrentBanner() {
        val curBanner = get()

        binding.notificationRoot.visibility = View.VISIBLE

        with(curBanner.type) {
            when (this) {
                BannerStyle.STICKY -> {
                    TextViewUtils.applyText(binding.textBodySticky, curBanner.text)

                    // Recomputed for every banner because the text's line count, and so the
                    // offset, changes with its length.
                    adjustOffScreenConstraints(binding.textBodySticky, binding.viewBackgroundSticky)

                    // Views
                    binding.textBody.visibility = View.GONE
                    binding.viewBackground.visibility = View.GONE
                    binding.viewBackgroundSticky.visibility = View.VISIBLE
                    binding.textBodySticky.visibility = View.VISIBLE
                }
                BannerStyle.DEFAULT -> {
                    TextViewUtils.applyText(binding.textBody, curBanner.text)
                    adjustOffScreenConstraints(binding.textBody, binding.viewBackground)

                    // Views
                    binding.textBodySticky.visibility = View.GONE
                    binding.viewBackgroundSticky.visibility = View.GONE
                    binding.viewBackground.visibility = View.VISIBLE
                    binding.textBody.visibility = View.VISIBLE

                    // Let accessibility services pick up the banner text
                    handler.postDelayed({
                        binding.textBody.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }, 650)
                }
                else -> {}
            }
        }

        // False only for DEFAULT banners; STICKY and any other style set it true.
        enterTransition.o = curBanner.type != BannerStyle.DEFAULT
        binding.notificationRoot.E()
    }

    private fun adjustOffScreenConstraints(bodyTextView: TextView, backgroundView: View) {
        val lineHeight = bodyTextView.lineHeight
        val linesTextHeight =
            bodyTextView.lineCount * lineHeight

        // Support for margins in TextViews
        val bodyTopMargin = (bodyTextView.layoutParams as? MarginLayoutParams)?.topMargin ?: ZERO_MARGIN
        val bodyBottomMargin = (bodyTextView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: ZERO_MARGIN

        // For example, 3 lines at 20 px with 8 px top and bottom padding and no margins gives 76.
        val height =
            bodyTopMargin + bodyBottomMargin + bodyTextView.paddingTop + linesTextHeight + bodyTextView.paddingBottom

        val backgroundViewParams = backgroundView.layoutParams
        val backgroundViewTopMargin = (backgroundViewParams as? MarginLayoutParams)?.topMargin ?: ZERO_MARGIN
        val backgroundViewBottomMargin = (backgroundViewParams as? MarginLayoutParams)?.bottomMargin ?: ZERO_MARGIN
        // Adds the background's margins: 76 + 4 + 4 gives 84, so negOff is -84.
        val off = height + backgroundViewTopMargin + backgroundViewBottomMargin
        val negOff = off * -1

        // Report the banner's height to the listener
        bannerHeightListener.onHeightChanged(kotlin.math.abs(negOff * 1.0f))

        val off_off = binding.notificationRoot.x.b(R.id.off_screen)

        // Both views get the same negative offset in the off_screen set, so they stay aligned.
        off_off.j(backgroundView.id).f.k = negOff * 1.0f
        off_off.j(bodyTextView.id).f.k = negOff * 1.0f

        // Apply changes back to the layout
        off_off.b(binding.notificationRoot)
    }

    companion object {
        const val ZERO_MARGIN = 0
    }
}

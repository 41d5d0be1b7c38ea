/*
 * Runs one attachment click, and the id of the clicked view picks what happens. Image taps open a
 * preview screen or an annotation screen, the remove button queues a background AttachmentTask,
 * and video taps open VideoPlayerFragment or fall back to showing the progress view. Each of these
 * three branches first needs a presenter and an attachment that is not still being processed. Data
 * reaches the new fragments only through Bundle arguments. After the when, the fragment's pending
 * runnable is cancelled on its main handler and cleared.
 */
package bug.attachments

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.instabug.bug.R
import com.instabug.bug.view.reporting.ReportingContainerActivity

import iw.Attachment
import app.executor.TaskExecutor

import j3.EmerChatActivityTarget

import java.io.File

import op.AnnotationFragment
import app.recording2.VideoPlayerFragment
import app.shared.util.ComposeAndroidHelpers
import app.reporting.preview.ReproStepPreviewFragment

/**
 * handles processing upon a clicking on a specific attachment view
 */
internal class AttachmentClickTask(
    private val fragment: AttachmentsFragment,
    @param:IdRes @field:IdRes private val clickedViewId: Int,
    private val attachmentView: View,
    private val clickedAttachment: Attachment
) : Runnable {
    override fun run() {
        val attachment = clickedAttachment

        // The image item and its edit button share one branch, so tapping either one opens the
        // same screen. Ids not listed here go straight to the cleanup after the when.
        when (clickedViewId) {
            R.id.instabug_attachment_img_item, R.id.instabug_btn_image_edit_attachment -> {
                // fragment.presenter is cast to AttachmentsPresenter in every branch, so a
                // presenter of another type throws ClassCastException.
                val presenter = fragment.presenter
                // the attachment still under processing (resize, compress, ...etc)
                // hence we don't handle clicking on it
                if (presenter != null && !(presenter as AttachmentsPresenter).isAttachmentProcessing(attachment)) {
                    // removing any currently selected view
                    fragment.clearSelection()

                    // A null uri means there is no image to open, so the click does nothing beyond
                    // clearing the selection above.
                    if (attachment.uri != null) {
                        // The preview ImageView is looked up inside the clicked item's own view.
                        // If that layout has no such view, nothing opens.
                        val previewImageView = attachmentView.findViewById<View>(R.id.instabug_img_attachment) as ImageView?
                        if (previewImageView != null) {
                            // With TalkBack on, the click opens ReproStepPreviewFragment on the
                            // reporting container instead of the annotation editor. The image's
                            // content description is passed as the screen name.
                            if (ComposeAndroidHelpers.isTalkBackEnabled()) {

                                val screenName = previewImageView.contentDescription.toString()
                                val imageUri = attachment.uri
                                val attachmentsPresenter = fragment.presenter
                                // The title comes from the presenter when there is one and
                                // otherwise falls back to the content description, so the preview
                                // always gets a title.
                                val screenTitle: String = if (attachmentsPresenter != null) {
                                    (attachmentsPresenter as AttachmentsPresenter).getScreenTitle()
                                } else {
                                    screenName
                                }

                                val reportingCallback = fragment.reportingCallback
                                if (reportingCallback != null) {
                                    // The callback must be a ReportingContainerActivity or the
                                    // cast throws. Its container is prepared before the
                                    // transaction that adds the preview into it.
                                    val targetActivity = reportingCallback as ReportingContainerActivity
                                    targetActivity.prepareFragmentContainer(com.instabug.library.R.id.instabug_fragment_container)
                                    val fragmentManager = targetActivity.getSupportFragmentManager()

                                    // add preview fragment
                                    var fragment = ReproStepPreviewFragment()

                                    // From the declaration above, fragment names the new preview
                                    // fragment and shadows the AttachmentsFragment property for
                                    // the rest of this block. The Bundle carries title,
                                    // screen_name and the uri string unchanged.
                                    val data = Bundle()
                                    data.putString("title", screenTitle)
                                    data.putString("screen_name", screenName)
                                    data.putString("uri", imageUri)
                                    fragment.setArguments(data)
                                    // The container id here comes from the library R class, while
                                    // the annotation and video branches use the bug module's R.
                                    // The preview is added under the tag visual_user_step_preview.
                                    FragmentTransactions.addFragment(
                                        fragmentManager,
                                        com.instabug.library.R.id.instabug_fragment_container,
                                        fragment,
                                        "visual_user_step_preview",
                                        true
                                    )
                                }
                            } else {
                                // to start a new annotation session, meaning replacing or adding one, so
                                // this should end the current session and start a new one for the
                                // selected attachment even if it was the same annotation fragment
                                fragment.presenter?.let { presenterCopy ->
                                    val title = (presenterCopy as AttachmentsPresenter).getScreenTitle()
                                    // uri is checked again inside the let before it is read, and
                                    // setLoading(false) runs before the transaction is built.
                                    if (attachment.uri != null) {
                                        fragment.setLoading(false)
                                        // A null fragmentManager, as when the fragment is not
                                        // attached, leaves fragmentTransaction null. Both steps
                                        // below then skip, so no annotation screen opens.
                                        val fragmentTransaction = fragment.fragmentManager?.let { fm ->
                                            android.support.v4.media.StringHelpers.d(fm, fm)
                                        }

                                        val imgUri = Uri.fromFile(File(attachment.uri!!))

                                        // The view is paired with its transition name only when it
                                        // has one and a transaction exists.
                                        val shared = EmerChatActivityTarget.getTransitionName(previewImageView)
                                        if (shared != null && fragmentTransaction != null) {
                                            fragmentTransaction.c(previewImageView, shared)
                                        }
                                        // don't launch annotation fragment if the clicked image wasn't
                                        // successfully loaded, to avoid null drawables when capturing
                                        // annotation
                                        if ((previewImageView.drawable as BitmapDrawable?) != null && fragmentTransaction != null) {
                                            // The cast above needs any drawable present to be a
                                            // BitmapDrawable. The annotation fragment receives the
                                            // title, the image Uri as a Parcelable under
                                            // image_uri, and the attachment name.
                                            val annotationFragment: Fragment = AnnotationFragment()
                                            val data = Bundle()
                                            data.putString("title", title)
                                            data.putParcelable("image_uri", imgUri)
                                            data.putString("name", attachment.name)
                                            annotationFragment.setArguments(data)
                                            fragmentTransaction.f(
                                                R.id.instabug_fragment_container,
                                                annotationFragment,
                                                "annotation"
                                            )
                                            fragmentTransaction.d("annotation")
                                            fragmentTransaction.i(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Removal is not done on this thread. The attachment is marked as processing and an
            // AttachmentTask with kind 0 is queued on TaskExecutor, so the click returns at once.
            R.id.instabug_btn_remove_attachment -> {
                val presenter = fragment.presenter
                if (presenter != null) {
                    val attachmentsPresenter = presenter as AttachmentsPresenter
                    if (!attachmentsPresenter.isAttachmentProcessing(attachment)) {
                        // The attachment is added before execute, so the mark is already in place
                        // when the background task starts.
                        attachmentsPresenter.processingAttachments.add(attachment)
                        TaskExecutor.execute(AttachmentTask(attachmentsPresenter, attachment, 0))
                    }
                }
            }
            R.id.instabug_attachment_video_item -> {
                // Video clicks need a uri and a presenter that is not processing this attachment.
                // The uri string is passed unchanged under video.uri.
                if (attachment.uri != null) {
                    val presenter = fragment.presenter
                    if (presenter != null && !(presenter as AttachmentsPresenter).isAttachmentProcessing(attachment)) {
                        val videoUri = attachment.uri
                        if (videoUri != null && fragment.fragmentManager != null) {
                            val fragmentManager = fragment.fragmentManager
                            val fragmentTransaction = android.support.v4.media.StringHelpers.d(fragmentManager, fragmentManager)
                            val videoFragment: Fragment = VideoPlayerFragment()
                            val data = Bundle()
                            data.putString("video.uri", videoUri)
                            videoFragment.setArguments(data)
                            fragmentTransaction.e(R.id.instabug_fragment_container, videoFragment, "video_player", 1)
                            fragmentTransaction.d("play video")
                            fragmentTransaction.i(true)
                        } else {
                            // no fragment manager to play the video, show the progress view instead
                            val progressView = fragment.videoItemViews.progressView
                            // The progress view and play button are changed only when their state
                            // would differ, and the safe calls skip any view that is null.
                            if (progressView == null || progressView.visibility != View.VISIBLE) {
                                fragment.videoItemViews.progressView?.visibility = View.VISIBLE
                            }
                            val playButton = fragment.videoItemViews.playButton
                            if (playButton != null && playButton.visibility == View.VISIBLE) {
                                fragment.videoItemViews.playButton?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        // This runs for every click, whichever branch matched. Any pending runnable still queued
        // on the fragment's main handler is removed, and the reference is cleared even when there
        // is no handler.
        val attachmentClickTaskHandler = fragment.mainHandler
        if (attachmentClickTaskHandler != null && fragment.pendingRunnable != null) {
            attachmentClickTaskHandler.removeCallbacks(fragment.pendingRunnable!!)
        }
        fragment.pendingRunnable = null
    }
}

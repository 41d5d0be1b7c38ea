/*
 * Shows one repro-step screenshot inside the reporting container activity. onCreate reads title,
 * uri and screen name from the arguments, saves the activity's title and puts the step's title in
 * its place. onDestroy disposes any pending load and restores the saved title. onViewReady hides
 * the image and, while the presenter still has its view, shows the progress bar and starts the
 * screenshot load, storing the subscription on the presenter for onDestroy.
 */
package app.reporting.preview

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.loader.content.g_2
import callbacks.BugReportingActivityCallBack
import com.google.android.gms.internal.icing.k_2
import com.google.android.gms.internal.measurement.y_2
import com.instabug.bug.R
import com.instabug.bug.view.reporting.ReportingContainerActivity
import app.okhttp.ConnectionHelper
import l30.q_2
import screenshots.ReproStepsScreenShotArg
import views.TextViewUtils
import ui.BaseFragment
import app.ui.ReportingToolbarActivity

open class ReproStepPreviewFragment : BaseFragment(), View.OnClickListener, ReproStepPreviewView {
    /**
     * Non-null only when the host implements BugReportingActivityCallBack. onCreate and onDestroy
     * change the title only in that case, casting the callback to ReportingContainerActivity.
     */
    private var callback: BugReportingActivityCallBack? = null
    private var previewArgs: ReproStepsScreenShotArg? = null
    private var previewImage: ImageView? = null
    private var progressBar: ProgressBar? = null
    /**
     * The activity title as it was before onCreate replaced it, put back in onDestroy.
     */
    private var previousTitle: String? = null
    override fun getLayoutId(): Int {
        return R.layout.ibg_bug_fragment_repro_step_preview
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is BugReportingActivityCallBack) {
            try {
                callback = activity as BugReportingActivityCallBack?
            } catch (e: Exception) {
                throw RuntimeException("Must implement BugReportingActivityCallBack")
            }
        }
    }

    override fun onClick(view: View?) {
        TextViewUtils.trackClick(view)
        ConnectionHelper.onClickEnter(view)
        try {
            ConnectionHelper.onClickExit()
            return
        } catch (e2: Throwable) {
            ConnectionHelper.onClickExit()
            throw e2
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Needed for onOptionsItemSelected to receive the toolbar's home item.
        setHasOptionsMenu(true)
        presenter = ReproStepPreviewPresenter(this)
        // A missing key becomes an empty string. Without any arguments previewArgs stays null and
        // onViewReady starts no load.
        arguments?.let {
            previewArgs = ReproStepsScreenShotArg(
                it.getString(
                    "title",
                    ""
                ),
                it.getString("uri", ""),
                it.getString("screen_name", "")
            )
        }
        if (callback != null) {
            previousTitle = (callback as ReportingContainerActivity).title.toString()
            previewArgs?.let {
                (callback as ReportingContainerActivity).setTitle(it.title)
            }
            (callback as ReportingContainerActivity).x()
        }
    }

    override fun onDestroy() {
        if (callback != null) {
            val reportingPresenter = presenter as ReproStepPreviewPresenter?
            if (reportingPresenter != null) {
                // Disposing a load still in progress keeps it from delivering to this destroyed
                // fragment, and an already disposed subscription is left alone.
                reportingPresenter.disposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
            }
            previousTitle?.let { (callback as ReportingContainerActivity).setTitle(it) }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow acts as a back press, and the super result is still returned.
        if (menuItem.itemId == android.R.id.home && activity != null) {
            activity!!.onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // previewImage is null until onViewReady has run.
        if (previewImage != null) {
            previewImage!!.requestFocus()
        }
    }

    override fun onViewReady(view: View, bundle: Bundle?) {
        if (activity is ReportingContainerActivity) {
            val reportingActivity: ReportingToolbarActivity = activity as ReportingContainerActivity
            reportingActivity.toolbar?.setNavigationContentDescription(R.string.feature_request_go_back)
        }
        view.setOnClickListener(this)
        previewImage =
            findViewById(R.id.step_preview) as ImageView?
        progressBar =
            findViewById(R.id.step_preview_prgressbar) as ProgressBar?
        val reportingPresenter = presenter as ReproStepPreviewPresenter?
        previewImage?.let {
            // INVISIBLE, unlike GONE, keeps the image's space in the layout while it is hidden.
            it.visibility = View.INVISIBLE
            // The content description is the type with every "Image" removed, so "StepImage"
            // becomes "Step".
            previewArgs?.let { args ->
                it.contentDescription = args.type.replace("Image", "")
            }
        }

        previewArgs?.also {
            // The weak reference may have been cleared. With no presenter or no view, no progress
            // bar is shown and nothing is loaded.
            val previewView = reportingPresenter?.weakView?.get()
            if (reportingPresenter != null && previewView != null) {
                (previewView as ReproStepPreviewFragment).progressBar!!.visibility = View.VISIBLE
                // load the screenshot off the main thread and deliver it on the main thread
                val screenshotSingle: l30.e_2 = l30.c_2(g_2(7, reportingPresenter, it.bitmapUri))
                    .j(r30.e_2.b).f(c30.c_2.a())
                // Kept on the presenter so onDestroy can dispose it.
                reportingPresenter.disposable = q_2(
                    screenshotSingle,
                    h30.a_2.d,
                    y_2(reportingPresenter, previewView, 0)
                ).g(k_2(reportingPresenter, previewView, 0))
            }
        }
        presenter = reportingPresenter
    }
}

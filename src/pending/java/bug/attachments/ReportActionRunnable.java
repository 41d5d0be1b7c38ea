/*
 * Runs one action for an AttachmentsFragment, chosen by type. Types 0 to 2 first need
 * CurrentReportHolder.getInstance().a to be non-null and h() on it to return less than 4. They
 * then take an extra screenshot through the presenter, request image read permission, or start
 * recording once RECORD_AUDIO is granted; otherwise they log or show the limit message. Type 3
 * toggles the bottom sheet, and type 4 animates the screenshot passed in the host's intent. Any
 * other type either opens the thanks screen or finishes the host activity.
 */
package bug.attachments;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.instabug.bug.R;
import com.instabug.bug.CurrentReportHolder;
import com.instabug.bug.view.InstabugThanksActivity;
import com.instabug.bug.view.reporting.ReportingContainerActivity;

import java.lang.ref.WeakReference;

import app.diagnostics.DiagnosticsManager;
import app.ui.BaseFragment;
import app.util.AppUtils;
import app.util.ImageLoadTask;
import app.brilaro.LogUtil;
import app.events2.EventBusBase;
import app.settings3.BugReportState;
import app.diagnostics2.TaggedHolder;
import reporting.CacheManager;
import reporting.InMemoryCache;
import qo.BugReportingConfig;
import app.recording2.SurveyPresenter;
import app.inject.CommonUtils;
import x2.ContextDrawables;

public final class ReportActionRunnable implements Runnable {
    /**
     * Selects the branch in run; 5, or any value outside 0 to 4, takes the thanks-or-finish
     * default.
     */
    public final int type;
    public final AttachmentsFragment fragment;

    public ReportActionRunnable(AttachmentsFragment attachmentsFragment, int type) {
        this.type = type;
        this.fragment = attachmentsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int actionType = this.type;
        final AttachmentsFragment attachmentsFragment = this.fragment;
        switch (actionType) {
            case 0:
                if (CurrentReportHolder.getInstance().a == null) {
                    LogUtil.logError("IBG-BR", "Bug is null");
                    return;
                } else if (CurrentReportHolder.getInstance().a.h() < 4) {
                    int requestCode = AttachmentsFragment.REQUEST_CODE;
                    // The presenter is cast to EncryptionManager, so a presenter of any other
                    // class throws ClassCastException.
                    EventBusBase eventBusBase = attachmentsFragment.presenter;
                    if (eventBusBase != null) {
                        ((EncryptionManager) eventBusBase).takeExtraScreenshot();
                        return;
                    } else {
                        LogUtil.logError("IBG-BR", "Presenter is null");
                        return;
                    }
                } else {
                    // Reached when h() returns 4 or more; for example, 3 still takes a screenshot,
                    // while 4 shows the limit message.
                    AttachmentsFragment.showAttachmentLimitReached(attachmentsFragment);
                    return;
                }
            case 1:
                if (CurrentReportHolder.getInstance().a == null) {
                    LogUtil.logError("IBG-BR", "Bug is null");
                    return;
                } else if (CurrentReportHolder.getInstance().a.h() < 4) {
                    int requestCode2 = AttachmentsFragment.REQUEST_CODE;
                    EventBusBase eventBusBase2 = attachmentsFragment.presenter;
                    if (eventBusBase2 != null) {
                        EncryptionManager presenter = (EncryptionManager) eventBusBase2;
                        // While actionPending is true the tap is ignored: b is not set and no
                        // permission is requested.
                        if (!presenter.actionPending) {
                            // b is set to true before the view is checked, so it stays true even
                            // when the weak view reference is empty.
                            CurrentReportHolder.getInstance().b = true;
                            // payload holds the view as a WeakReference; if the view has been
                            // collected, there is nothing to request permission from.
                            WeakReference viewRef = (WeakReference) presenter.payload;
                            if (viewRef != null) {
                                ReportView reportView = (ReportView) viewRef.get();
                                // The view is cast to BaseFragment for the request, so a
                                // ReportView that is not a BaseFragment throws ClassCastException.
                                // Both PermissionCallback instances, of types 0 and 1, are handed
                                // over with request code 3873.
                                if (reportView != null) {
                                    // Gallery access needs a different permission from Android 13 on
                                    LogUtil.requestPermission((BaseFragment) reportView,
                                            Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                                            : "android.permission.READ_EXTERNAL_STORAGE", 3873,
                                            new PermissionCallback(reportView, 0), new PermissionCallback(reportView, 1));
                                }
                            }
                        }
                        return;
                    } else {
                        LogUtil.logError("IBG-BR", "Presenter is null");
                        return;
                    }
                } else {
                    AttachmentsFragment.showAttachmentLimitReached(attachmentsFragment);
                    return;
                }
            case 2:
                if (CurrentReportHolder.getInstance().a == null) {
                    LogUtil.logError("IBG-BR", "Bug is null");
                    return;
                } else if (CurrentReportHolder.getInstance().a.h() < 4) {
                    DiagnosticsManager.getInstance().getClass();
                    // When these settings are disabled, control falls through to
                    // showAttachmentLimitReached, the same call used when h() reaches 4.
                    if (DiagnosticsManager.getSettings().enabled) {
                        int requestCode3 = AttachmentsFragment.REQUEST_CODE;
                        attachmentsFragment.getClass();
                        TaggedHolder.getInstance().getClass();
                        // While SurveyPresenter's state is busy, recording is not started; a short
                        // toast (duration 0 is Toast.LENGTH_SHORT) is shown when a context exists.
                        if (!SurveyPresenter.getState().busy) {
                            // A fragment with no activity has nothing to run the permission check
                            // against, so the tap is dropped.
                            if (attachmentsFragment.getActivity() == null) {
                                return;
                            }
                            // 0 is PackageManager.PERMISSION_GRANTED. Without the grant,
                            // RECORD_AUDIO is requested from the fragment with request code 177,
                            // and recording does not start in this run.
                            if (ContextDrawables.checkSelfPermission(attachmentsFragment.getActivity(), "android.permission.RECORD_AUDIO") == 0) {
                                attachmentsFragment.startRecording();
                                return;
                            } else {
                                attachmentsFragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 177);
                                return;
                            }
                        } else if (attachmentsFragment.getContext() != null) {
                            Toast.makeText(attachmentsFragment.getContext().getApplicationContext(), R.string.instabug_str_video_encoder_busy, 0).show();
                            return;
                        } else {
                            return;
                        }
                    }
                }
                AttachmentsFragment.showAttachmentLimitReached(attachmentsFragment);
                return;
            case 3:
                // Type 3 needs both sheetView and bottomSheetBehavior; if either is null, nothing
                // changes.
                View sheetView = attachmentsFragment.sheetView;
                if (sheetView != null) {
                    BottomSheetBehavior bottomSheetBehavior = attachmentsFragment.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        // In BottomSheetBehavior, 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED.
                        // When F equals 4, sheetView is hidden (8 is View.GONE) and the sheet is
                        // expanded; otherwise the sheet is collapsed.
                        if (bottomSheetBehavior.F == 4) {
                            sheetView.setVisibility(8);
                            attachmentsFragment.bottomSheetBehavior.setState(3);
                            return;
                        }
                        bottomSheetBehavior.setState(4);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // Needs the recycler view and its layout manager. The view returned by r for index
                // c() - 1 must also exist, and the fragment must have an activity.
                if (attachmentsFragment.recyclerView != null && attachmentsFragment.recyclerView.getLayoutManager() != null) {
                    View lastItemView = attachmentsFragment.recyclerView.getLayoutManager().r(attachmentsFragment.adapter.c() - 1);
                    if (lastItemView == null || attachmentsFragment.getActivity() == null) {
                        return;
                    }
                    Rect rect = new Rect();
                    lastItemView.getGlobalVisibleRect(rect);
                    DisplayMetrics metrics = AppUtils.getDisplayMetrics(attachmentsFragment.getActivity());
                    // Gives the centre of the view's visible on-screen rectangle in pixels; for
                    // example, left 100 and right 300 give a centerX of 200.
                    float centerX = (rect.right + rect.left) / 2.0f;
                    float centerY = (rect.top + rect.bottom) / 2.0f;
                    AttachmentsHost host = attachmentsFragment.host;
                    // Dividing by the display size turns the centre into pivot fractions: centerX
                    // 200 on a 1080-pixel width gives about 0.185, and centerY 1700 on a
                    // 2340-pixel height gives about 0.726.
                    float pivotX = centerX / metrics.widthPixels;
                    float pivotY = centerY / metrics.heightPixels;
                    ReportingContainerActivity reportingContainerActivity = (ReportingContainerActivity) host;
                    // Shrink the original screenshot towards the new attachment thumbnail
                    if (reportingContainerActivity.getIntent().getParcelableExtra("screenshot_uri") != null && reportingContainerActivity.c) {
                        // c is cleared before loading starts, so a later type 4 run skips this
                        // block until c is set to true again.
                        reportingContainerActivity.c = false;
                        ViewGroup viewGroup = (ViewGroup) reportingContainerActivity.getWindow().getDecorView().getRootView();
                        ImageView imageView = new ImageView(reportingContainerActivity);
                        imageView.setBackgroundColor(ContextDrawables.getColor(reportingContainerActivity, android.R.color.white));
                        // -1 is MATCH_PARENT, so the white image view covers the whole root view,
                        // and the pivot fractions, taken against the display size, fall near the
                        // item's screen position.
                        viewGroup.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                        Uri uri = (Uri) reportingContainerActivity.getIntent().getParcelableExtra("screenshot_uri");
                        if (uri != null && uri.getPath() != null) {
                            ImageLoadTask loadTask = new ImageLoadTask(imageView);
                            loadTask.callback = new ImageZoomOut(pivotX, pivotY, imageView);
                            loadTask.execute(uri.getPath());
                            // Removing the extra makes the outer getParcelableExtra check fail on
                            // later runs.
                            reportingContainerActivity.getIntent().putExtra("screenshot_uri", (Parcelable) null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                BugReportState reportState = CommonUtils.getDefaultTracker();
                // A null tracker counts as showing thanks; otherwise userStepsOn decides.
                boolean showThanks = reportState != null ? reportState.userStepsOn : true;
                // The thanks activity starts only when showThanks is true and the thanks screen is
                // not disabled, with request code 3940; if the fragment has no activity, nothing
                // happens.
                if (showThanks && !BugReportingConfig.INSTANCE.isThanksScreenDisabled()) {
                    ComponentActivity hostActivity = attachmentsFragment.getActivity();
                    if (hostActivity != null) {
                        hostActivity.startActivityForResult(new Intent(hostActivity, InstabugThanksActivity.class), 3940);
                        return;
                    }
                    return;
                } else if (attachmentsFragment.container != null) {
                    // Reached when thanks are not shown and container is non-null. The video.path
                    // entry is deleted from the default in-memory cache, when that cache exists,
                    // before the host activity finishes.
                    ReportingContainerActivity reportingContainerActivity2 = (ReportingContainerActivity) attachmentsFragment.host;
                    reportingContainerActivity2.getClass();
                    InMemoryCache cache = CacheManager.getInstance().getCache("DEFAULT_IN_MEMORY_CACHE_KEY");
                    if (cache != null) {
                        cache.delete("video.path");
                    }
                    reportingContainerActivity2.finish();
                    return;
                } else {
                    return;
                }
        }
    }
}

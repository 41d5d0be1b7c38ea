/*
 * Presenter for the reporting container activity. When built, it subscribes to the core event
 * stream. It turns menu actions into a report type string, a main screenshot attachment and a
 * fragment in the container. handleMenuAction writes that type string into d on
 * CurrentReportHolder.getInstance().a, and openReportFragment later reads d to choose the
 * fragment. Each of the three methods gets the view from payload as a WeakReference and does
 * nothing when the reference or its target is null. The view is cast to ReportingContainerActivity
 * throughout, so any other ReportingContainerView implementation throws ClassCastException.
 */
package bug.attachments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import bs.ViewModelScopes;
import app.disposables.CompositeDisposable;
import app.util.ThemeAttrs;
import app.brilaro.LogUtil;
import app.events2.EventBusBase;
import iw.AttachmentType;
import j3.FetchByLongIdContinuation;
import j3.LiveValue;
import mp.ReportingContainerView;
import s30.EventStream;
import app.bugreport.ReportStrings;
import uy.TextBindingAdapter;
import app.feedback.suggest.SuggestionStrings;
import app.shared.util.ComposeAndroidHelpers;
import app.pipeline.PipelineHandler;
import app.state3.CoreEventBus;

import com.instabug.bug.R;
import com.instabug.bug.CurrentReportHolder;
import com.instabug.bug.view.reporting.ReportingContainerActivity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportingPresenter extends EventBusBase {
    /**
     * Holds the event subscription made in the constructor.
     */
    public final CompositeDisposable disposables;

    public ReportingPresenter(ReportingContainerView containerView) {
        super(containerView);
        final int handlerType = 0;
        this.disposables = new CompositeDisposable();
        // The PipelineHandler receives both this presenter and the view, with handler type 0, and
        // its subscription is kept in disposables.
        this.disposables.add(((EventStream) CoreEventBus.getInstance().events).subscribe(new PipelineHandler(this, containerView, handlerType)));
    }

    /**
     * 161 opens feedback, 162 opens a bug report, 163 asks a question,
     * 167 resumes a bug that was left open.
     */
    public final void handleMenuAction(int action) {
        WeakReference weakReference = (WeakReference) this.payload;
        if (weakReference != null) {
            ReportingContainerView containerView = (ReportingContainerView) weakReference.get();
            if (containerView != null) {
                // 167 is checked first; any action other than 161, 162, 163 or 167 returns without
                // changing anything.
                if (action != 167) {
                    switch (action) {
                        case 161:
                            ReportingContainerActivity reportingContainerActivity = (ReportingContainerActivity) containerView;
                            // When CurrentReportHolder.getInstance().a is null, nothing happens, not even the styling.
                            if (CurrentReportHolder.getInstance().a == null) {
                                return;
                            } else {
                                // openReportFragment later matches this type string; "feedback"
                                // leads it to the SuggestionStrings fragment.
                                CurrentReportHolder.getInstance().a.d = "feedback";
                            }
                            String str = CurrentReportHolder.getInstance().a.m;
                            // The main screenshot is attached from the string in m only when i()
                            // returns false and m is non-null; a null m skips this step.
                            if (!CurrentReportHolder.getInstance().a.i() && str != null) {
                                CurrentReportHolder.getInstance().a.a(Uri.parse(str), AttachmentType.MAIN_SCREENSHOT, false);
                            }
                            int containerId = R.id.instabug_fragment_container;
                            // z is called with the container id before any fragment is added to
                            // that container.
                            reportingContainerActivity.z(containerId);
                            FragmentManager supportFragmentManager = reportingContainerActivity.getSupportFragmentManager();
                            // The value of e goes to the fragment as bug_message and may be null.
                            final String str2 = CurrentReportHolder.getInstance().a.e;
                            SuggestionStrings suggestion = new SuggestionStrings();
                            Bundle bundle = new Bundle();
                            bundle.putString("bug_message", str2);
                            suggestion.setArguments(bundle);
                            // The 167 branch looks up this tag, so an existing feedback fragment
                            // stops that branch from opening another one; no back stack entry is
                            // added.
                            FragmentTransactions.addFragment(supportFragmentManager, containerId, suggestion, "com.instabug.bug.view.reporting.feedback.a", false);
                            // Styling goes through the activity's own presenter in a; when a is
                            // null, the fragment is still added but left unstyled.
                            EventBusBase eventBusBase = reportingContainerActivity.a;
                            if (eventBusBase != null) {
                                ((ReportingPresenter) eventBusBase).applyContainerStyle();
                                return;
                            }
                            return;
                        case 162:
                            ReportingContainerActivity reportingContainerActivity2 = (ReportingContainerActivity) containerView;
                            if (CurrentReportHolder.getInstance().a == null) {
                                return;
                            } else {
                                // Same steps as 161, but with "bug", a ReportStrings fragment and
                                // tag "a".
                                CurrentReportHolder.getInstance().a.d = "bug";
                            }
                            String str3 = CurrentReportHolder.getInstance().a.m;
                            if (!CurrentReportHolder.getInstance().a.i() && str3 != null) {
                                CurrentReportHolder.getInstance().a.a(Uri.parse(str3), AttachmentType.MAIN_SCREENSHOT, false);
                            }
                            int containerId2 = R.id.instabug_fragment_container;
                            reportingContainerActivity2.z(containerId2);
                            FragmentManager supportFragmentManager2 = reportingContainerActivity2.getSupportFragmentManager();
                            final String str4 = CurrentReportHolder.getInstance().a.e;
                            ReportStrings bugFragment = new ReportStrings();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("bug_message", str4);
                            bugFragment.setArguments(bundle2);
                            FragmentTransactions.addFragment(supportFragmentManager2, containerId2, bugFragment, "a", false);
                            EventBusBase eventBusBase2 = reportingContainerActivity2.a;
                            if (eventBusBase2 != null) {
                                ((ReportingPresenter) eventBusBase2).applyContainerStyle();
                                return;
                            }
                            return;
                        case 163:
                            if (CurrentReportHolder.getInstance().a == null) {
                                return;
                            } else {
                                // "ask a question" adds no fragment here; A() is called on the
                                // view instead, and this presenter applies the style directly.
                                CurrentReportHolder.getInstance().a.d = "ask a question";
                            }
                            String str5 = CurrentReportHolder.getInstance().a.m;
                            if (!CurrentReportHolder.getInstance().a.i() && str5 != null) {
                                CurrentReportHolder.getInstance().a.a(Uri.parse(str5), AttachmentType.MAIN_SCREENSHOT, false);
                            }
                            // The view is fetched from payload again; if it has been collected,
                            // A() is skipped but the style step still runs.
                            WeakReference weakReference2 = (WeakReference) this.payload;
                            if (weakReference2 != null) {
                                ReportingContainerView containerView2 = (ReportingContainerView) weakReference2.get();
                                if (containerView2 != null) {
                                    ((ReportingContainerActivity) containerView2).A();
                                }
                            }
                            applyContainerStyle();
                            return;
                        default:
                            return;
                    }
                } else {
                    ReportingContainerActivity reportingContainerActivity3 = (ReportingContainerActivity) containerView;
                    // This is logged first, even when a is null; the size log below needs a
                    // non-null a.
                    LogUtil.log("IBG-BR", "startWithHangingBug");
                    if (CurrentReportHolder.getInstance().a != null) {
                        // f() is cast to CopyOnWriteArrayList only to get the size for the log, so
                        // any other list type would throw ClassCastException.
                        LogUtil.log("IBG-BR", "bug attachment size: " + ((CopyOnWriteArrayList) CurrentReportHolder.getInstance().a.f()).size());
                    }
                    // b is cleared before any fragment work, even when CurrentReportHolder.getInstance().a is null.
                    CurrentReportHolder.getInstance().b = false;
                    FragmentManager supportFragmentManager3 = reportingContainerActivity3.getSupportFragmentManager();
                    final int feedbackIndex = SuggestionStrings.DEFAULT_INDEX;
                    // A fragment is opened only when no fragment with the feedback tag exists. The
                    // bug fragment uses tag "a", so it does not block this step, and
                    // openReportFragment then picks the fragment from d.
                    if (supportFragmentManager3.findFragmentByTag("com.instabug.bug.view.reporting.feedback.a") == null) {
                        reportingContainerActivity3.z(R.id.instabug_fragment_container);
                        EventBusBase eventBusBase3 = reportingContainerActivity3.a;
                        if (eventBusBase3 != null) {
                            ((ReportingPresenter) eventBusBase3).openReportFragment();
                        }
                    }
                    // getClass() makes a null from CurrentReportHolder.getInstance() fail here, before the static f call.
                    CurrentReportHolder.getInstance().getClass();
                    CurrentReportHolder.f(reportingContainerActivity3);
                    // The style is applied whether or not a fragment was opened.
                    EventBusBase eventBusBase4 = reportingContainerActivity3.a;
                    if (eventBusBase4 != null) {
                        ((ReportingPresenter) eventBusBase4).applyContainerStyle();
                    }
                }
            }
        }
    }

    public final void applyContainerStyle() {
        WeakReference weakReference = (WeakReference) this.payload;
        if (weakReference != null) {
            ReportingContainerView containerView = (ReportingContainerView) weakReference.get();
            if (containerView != null) {
                ReportingContainerActivity reportingContainerActivity = (ReportingContainerActivity) containerView;
                int pbiContainerId = R.id.instabug_pbi_container;
                // The activity layout must contain instabug_pbi_container; a null lookup result
                // fails at setBackgroundColor.
                View findViewById = reportingContainerActivity.findViewById(pbiContainerId);
                TextBindingAdapter.hideView(findViewById);
                // The tint uses the resolved instabug_foreground_color attribute and the
                // background uses the ibg_bug_color_bg_pbi theme color, both read through the
                // activity's theme.
                ViewModelScopes.applyTint(findViewById, ThemeAttrs.resolveThemeAttribute(R.attr.instabug_foreground_color, reportingContainerActivity));
                findViewById.setBackgroundColor(ThemeAttrs.getThemeColor(reportingContainerActivity, R.attr.ibg_bug_color_bg_pbi));
                // Only while TalkBack is enabled is the container looked up again and its
                // accessibility importance set to 4.
                if (ComposeAndroidHelpers.isTalkBackEnabled()) {
                    View findViewById2 = reportingContainerActivity.findViewById(pbiContainerId);
                    WeakHashMap weakHashMap = FetchByLongIdContinuation.viewMap;
                    LiveValue.setImportantForAccessibility(findViewById2, 4);
                }
            }
        }
    }

    /**
     * Opens the fragment matching the type string that handleMenuAction stored. It is a no-op when
     * the view is gone or CurrentReportHolder.getInstance().a is null.
     */
    public final void openReportFragment() {
        int reportType;
        WeakReference weakReference = (WeakReference) this.payload;
        if (weakReference == null) {
            return;
        }
        ReportingContainerView containerView = (ReportingContainerView) weakReference.get();
        if (containerView == null || CurrentReportHolder.getInstance().a == null) {
            return;
        }
        String str = CurrentReportHolder.getInstance().a.d;
        // d must be non-null, because calling hashCode on null throws NullPointerException. The
        // hash picks a candidate and equals confirms it, so a string with the same hash but
        // different text gives -1; for example, "bug" hashes to 97908 and maps to 0.
        switch (str.hashCode()) {
            case -191501435:
                if (str.equals("feedback")) {
                    reportType = 1;
                    break;
                }
                reportType = -1;
                break;
            case 97908:
                if (str.equals("bug")) {
                    reportType = 0;
                    break;
                }
                reportType = -1;
                break;
            case 253684815:
                // "not-available" maps to 3, which has no case below, so like an unknown string it
                // adds nothing.
                if (str.equals("not-available")) {
                    reportType = 3;
                    break;
                }
                reportType = -1;
                break;
            case 1621082316:
                if (str.equals("ask a question")) {
                    reportType = 2;
                    break;
                }
                reportType = -1;
                break;
            default:
                reportType = -1;
                break;
        }
        // 0 adds ReportStrings under tag "a", 1 adds SuggestionStrings under the feedback tag, and
        // 2 calls A() on the view; none of them adds a back stack entry or applies the style.
        switch (reportType) {
            case 0:
                ReportingContainerActivity reportingContainerActivity = (ReportingContainerActivity) containerView;
                // a is read again to get e; a null a would pass a null bug_message.
                String str2 = CurrentReportHolder.getInstance().a != null ? CurrentReportHolder.getInstance().a.e : null;
                FragmentManager supportFragmentManager = reportingContainerActivity.getSupportFragmentManager();
                int containerId = R.id.instabug_fragment_container;
                ReportStrings bugFragment = new ReportStrings();
                Bundle bundle = new Bundle();
                bundle.putString("bug_message", str2);
                bugFragment.setArguments(bundle);
                FragmentTransactions.addFragment(supportFragmentManager, containerId, bugFragment, "a", false);
                return;
            case 1:
                ReportingContainerActivity reportingContainerActivity2 = (ReportingContainerActivity) containerView;
                String str3 = CurrentReportHolder.getInstance().a != null ? CurrentReportHolder.getInstance().a.e : null;
                FragmentManager supportFragmentManager2 = reportingContainerActivity2.getSupportFragmentManager();
                int containerId2 = R.id.instabug_fragment_container;
                SuggestionStrings suggestion = new SuggestionStrings();
                Bundle bundle2 = new Bundle();
                bundle2.putString("bug_message", str3);
                suggestion.setArguments(bundle2);
                FragmentTransactions.addFragment(supportFragmentManager2, containerId2, suggestion, "com.instabug.bug.view.reporting.feedback.a", false);
                return;
            case 2:
                ((ReportingContainerActivity) containerView).A();
                return;
            default:
                return;
        }
    }
}

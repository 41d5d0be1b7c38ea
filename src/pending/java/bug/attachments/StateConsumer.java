/*
 * Handles results of the presenter's background tasks, with type choosing the handler. Type 0
 * takes view-hierarchy inspection states, type 2 takes the state-building completion, and type 1
 * or 3 and above pass the value to handleError as a Throwable. Every path decrements the
 * presenter's shared pendingTasks counter and, when the view reference is set, can call
 * notifyTaskFinished. The state-building completion and the default error path also reset
 * ProtoVersion.cachedInstance to null.
 */
package bug.attachments;

import com.instabug.library.model.State$Action;

import app.report2.SubmissionState;
import app.brilaro.Logger2;
import app.proto2.ProtoVersion;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class StateConsumer implements reactive.Callback2 {
    public final AttachmentsPresenter presenter;
    public final int type;

    public StateConsumer(AttachmentsPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object v) {
        final int type = this.type;
        AttachmentsPresenter presenter = this.presenter;
        switch (type) {
            case 0:
            {
                SubmissionState submissionState = (SubmissionState) v;
                // The counter drops on every inspection update, intermediate states included, but
                // the view is notified only for COMPLETED or FAILED.
                presenter.pendingTasks--;
                Logger2.verbose("IBG-BR", "Received a view hierarchy inspection action, action value: " + submissionState);
                if (submissionState == SubmissionState.COMPLETED || submissionState == SubmissionState.FAILED) {
                    Reference weakRefView = (WeakReference) presenter.viewReference;
                    if (weakRefView != null) {
                        // The weakly held view may already be collected, so notifyTaskFinished can
                        // receive null.
                        AttachmentsPresenter.notifyTaskFinished(presenter, (ReportView) weakRefView.get());
                        break;
                    }
                }
                break;
            }
            case 1:
            {
                handleError((Throwable) v);
                break;
            }
            case 2:
            {
                // The action's value is never read; any emission counts as the end of state
                // building.
                State$Action action = (State$Action) v;
                presenter.pendingTasks--;
                Reference weakRefView = (WeakReference) presenter.viewReference;
                if (weakRefView != null) {
                    AttachmentsPresenter.notifyTaskFinished(presenter, (ReportView) weakRefView.get());
                }
                Logger2.debug("IBG-BR", "State Building finished action");
                ProtoVersion.cachedInstance = null;
                break;
            }
            default:
            {
                handleError((Throwable) v);
                break;
            }
        }
    }

    /**
     * Uses the same type as accept. Type 1 only decrements the counter and notifies the view.
     * Every other type also logs the throwable with a "State Building got error" prefix and clears
     * ProtoVersion.cachedInstance.
     */
    public final void handleError(Throwable throwable) {
        final int type = this.type;
        AttachmentsPresenter presenter = this.presenter;
        switch (type) {
            case 1:
            {
                presenter.pendingTasks--;
                Reference viewRef = (WeakReference) presenter.viewReference;
                if (viewRef != null) {
                    AttachmentsPresenter.notifyTaskFinished(presenter, (ReportView) viewRef.get());
                    break;
                }
                break;
            }
            default:
            {
                presenter.pendingTasks--;
                Reference viewRef = (WeakReference) presenter.viewReference;
                if (viewRef != null) {
                    AttachmentsPresenter.notifyTaskFinished(presenter, (ReportView) viewRef.get());
                }
                com.microsoft.identity.common.internal.commands.a_2.y(throwable, new StringBuilder("State Building got error: "), "IBG-BR");
                ProtoVersion.cachedInstance = null;
                break;
            }
        }
    }
}

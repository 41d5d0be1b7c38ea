/*
 * Handles a dialog button click according to the type given to the constructor, and casts target
 * to the class that type expects. Every branch first passes the click to
 * TextViewUtils.handleClick. Type 0 then dismisses the dialog, calls B() on a
 * ReportingContainerActivity and clears its d. Types 1 and 2 call LogUtil.refresh with the
 * fragment's activity. Any other type dismisses the dialog and sends a back press to an Activity.
 * A target of the wrong class makes the cast throw ClassCastException.
 */
package bug.attachments;

import android.app.Activity;
import android.content.DialogInterface;

import com.instabug.bug.view.reporting.ReportingContainerActivity;

import app.brilaro.LogUtil;
import views.TextViewUtils;
import chat.ui.CarouselFragment;
import app.newfeature.NewFeatureFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values above 2 and negative values all take the default
     * branch.
     */
    public final int type;
    public final Object target;

    public DialogClickHandler(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int clickType = this.type;
        Object obj = this.target;
        switch (clickType) {
            case 0:
                final ReportingContainerActivity reportingContainerActivity = (ReportingContainerActivity) obj;
                int code = ReportingContainerActivity.e;
                // getClass() throws NullPointerException on a null target, so that case fails here
                // before the dialog is touched.
                reportingContainerActivity.getClass();
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                reportingContainerActivity.B();
                reportingContainerActivity.d = null;
                return;
            case 1:
                final AttachmentsFragment attachmentsFragment = (AttachmentsFragment) obj;
                int requestCode = AttachmentsFragment.REQUEST_CODE;
                attachmentsFragment.getClass();
                TextViewUtils.handleClick(dialogInterface, which);
                LogUtil.refresh(attachmentsFragment.getActivity());
                return;
            case 2:
                final CarouselFragment carouselFragment = (CarouselFragment) obj;
                int index = CarouselFragment.INDEX;
                carouselFragment.getClass();
                TextViewUtils.handleClick(dialogInterface, which);
                LogUtil.refresh(carouselFragment.getActivity());
                return;
            default:
                Activity activity = (Activity) obj;
                int defaultIndex = NewFeatureFragment.DEFAULT_INDEX;
                TextViewUtils.handleClick(dialogInterface, which);
                dialogInterface.dismiss();
                activity.onBackPressed();
                return;
        }
    }
}

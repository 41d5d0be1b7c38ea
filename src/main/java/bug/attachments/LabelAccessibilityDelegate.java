/*
 * Marks a view as an accessibility heading and sets its text, with type choosing where the text
 * comes from. Type 0 takes the screen title from the presenter held in value; any other type uses
 * value itself as the text string.
 */
package bug.attachments;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class LabelAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
    public final int type;
    public final Object value;

    public LabelAccessibilityDelegate(Object obj, int type) {
        this.type = type;
        this.value = obj;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        AccessibilityNodeInfo ani = info.unwrap();
        switch (this.type) {
            case 0:
            {
                super.onInitializeAccessibilityNodeInfo(view, info);
                AttachmentsPresenter presenter = (AttachmentsPresenter) value;
                // A null presenter leaves the default text in place, but the node is still flagged
                // as a heading.
                if (presenter != null) {
                    info.setText(presenter.getScreenTitle());
                }
                info.setHeading(true);
                break;
            }
            default:
            {
                super.onInitializeAccessibilityNodeInfo(view, info);
                // For any non-zero type, value must be a String or null, otherwise this cast
                // throws ClassCastException.
                info.setText((String) value);
                info.setHeading(true);
                break;
            }
        }
    }
}

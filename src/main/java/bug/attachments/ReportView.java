/*
 * View contract that supplies the reporting code with its context, description and title.
 */
package bug.attachments;

import android.content.Context;

import app.ui.BaseView;

public interface ReportView extends BaseView {
    Context getContext();

    String getDescription();

    String getTitle();
}

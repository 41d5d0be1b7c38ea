package bug.attachments;

import android.content.Context;

import app.ui.Callback2;

/**
 * View contract exposing a context and the entered title and description.
 */
public interface ReportView extends Callback2 {
    Context getContext();

    String getDescription();

    String getTitle();
}

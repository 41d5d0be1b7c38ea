/*
 * Supplies the suggestion screen's texts and accessibility descriptions to the attachments
 * fragment it extends. Header and hint strings are resolved through getLocalizedString, and the
 * send and close buttons get resource ids.
 */
package app.feedback.suggest;

import bug.attachments.AttachmentsFragment;

import com.instabug.bug.R;

import fr.LastSyncStore;

import tp.ReportPresenter;

public class SuggestionStrings extends AttachmentsFragment {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final ReportPresenter createScreenDelegate() {
        // The screen's presenter comes from LastSyncStore and is built around this fragment.
        return LastSyncStore.createPresenter(this);
    }

    @Override
    public final String getHeaderText() {
        return getLocalizedString(R.string.instabug_str_feedback_header);
    }

    @Override
    public final String getHintText() {
        return getLocalizedString(R.string.IBGSuggestImprovementHint);
    }

    @Override
    public final int getSendContentDescriptionRes() {
        return R.string.ibg_suggestion_send_content_description;
    }

    @Override
    public final int getCloseContentDescriptionRes() {
        return R.string.ibg_core_ic_close_suggest_improvement_content_description;
    }
}

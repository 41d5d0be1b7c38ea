package bug.attachments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.events2.EventBusBase;
import views.TextViewUtils;

/**
 * The report screen: a header, the message field and Close and Send. Each kind of report
 * (bug, suggestion) supplies its texts and creates its presenter; the typed message goes to the
 * presenter as it changes, and Send files it.
 */
public abstract class AttachmentsFragment extends Fragment implements ReportView {
    public EditText reportEditText;
    public EventBusBase presenter;

    public String getReportPromptText() {
        return null;
    }

    public String getReportHintText() {
        return null;
    }

    public presenters.ReportPresenter createPresenter() {
        return null;
    }

    public int getCloseDescriptionResId() {
        return 0;
    }

    public int getSendDescriptionResId() {
        return 0;
    }

    /** The suggestion screen's names for the texts and presenter above. */
    public String getHeaderText() {
        return getReportPromptText();
    }

    public String getHintText() {
        return getReportHintText();
    }

    public presenters.ReportPresenter createScreenDelegate() {
        return createPresenter();
    }

    public int getCloseContentDescriptionRes() {
        return getCloseDescriptionResId();
    }

    public int getSendContentDescriptionRes() {
        return getSendDescriptionResId();
    }

    public final String getLocalizedString(int resId) {
        return requireContext().getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (EventBusBase) createScreenDelegate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageButton close = new ImageButton(requireContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(getString(getCloseContentDescriptionRes()));
        close.setOnClickListener(v -> requireActivity().finish());
        root.addView(close);
        TextView header = new TextView(requireContext());
        header.setText(getHeaderText());
        androidx.core.view.ViewCompat.setAccessibilityDelegate(header, new LabelAccessibilityDelegate(presenter, 0));
        root.addView(header);
        reportEditText = new EditText(requireContext());
        reportEditText.setHint(getHintText());
        TextViewUtils.setTextWatcher(reportEditText, new ReportTextWatcher(this));
        root.addView(reportEditText);
        Button send = new Button(requireContext());
        send.setText(getSendContentDescriptionRes());
        send.setContentDescription(getString(getSendContentDescriptionRes()));
        send.setOnClickListener(v -> {
            ((AttachmentsPresenter) presenter).sendReport();
            requireActivity().finish();
        });
        root.addView(send);
        return root;
    }

    @Override
    public String getDescription() {
        return reportEditText == null ? "" : reportEditText.getText().toString();
    }

    @Override
    public String getTitle() {
        return getHeaderText();
    }
}

package bug.attachments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.instabug.bug.R;

import java.util.List;

import model.Attachment;

import app.events2.EventBusBase;
import views.TextViewUtils;

/**
 * The report screen: a header, the message field and Close and Send. Each kind of report
 * (bug, suggestion) supplies its texts and creates its presenter; the typed message goes to the
 * presenter as it changes, and Send files it. The report's attachments are listed in a bottom
 * sheet, refreshed whenever {@link #ACTION_REFRESH_ATTACHMENTS} is broadcast; its arrow shows with
 * more than one attachment and the sheet collapses while the keyboard is up.
 */
public abstract class AttachmentsFragment extends Fragment implements ReportView {
    /** Broadcast (locally) when the report being composed gains an attachment. */
    public static final String ACTION_REFRESH_ATTACHMENTS = "com.instabug.bug.refresh_attachments";

    /** The sheet's last settled state (BottomSheetBehavior's STATE_*), kept across screens. */
    public static int bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /** The request code of the storage permission that attaching from the gallery asks for. */
    public static final int REQUEST_CODE = 3873;

    public EditText reportEditText;
    public EventBusBase presenter;
    public View contentView;
    public View bottomSheetContainer;
    public LinearLayout attachmentsList;
    public ImageView arrowHandler;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public boolean keyboardShown;
    public boolean sheetCollapsedByKeyboard;
    public int attachmentCount;
    public AccessibilityDelegateCompat expandAccessibilityDelegate = new ExpandAccessibilityDelegate(this);
    public AccessibilityDelegateCompat collapseAccessibilityDelegate = new CollapseAccessibilityDelegate(this);
    private KeyboardVisibilityListener keyboardListener;
    private AttachmentsRefreshReceiver refreshReceiver;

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

    /** The view of the screen with {@code id}, or null when the screen has none or no view yet. */
    public final View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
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
        CoordinatorLayout screen = new CoordinatorLayout(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        screen.addView(root, new CoordinatorLayout.LayoutParams(-1, -1));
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
        new ReportInitTask(this, 1).run();
        reportEditText.addTextChangedListener(new DescriptionTextWatcher(this, (AttachmentsPresenter) presenter));
        root.addView(reportEditText);
        Button send = new Button(requireContext());
        send.setText(getSendContentDescriptionRes());
        send.setContentDescription(getString(getSendContentDescriptionRes()));
        send.setOnClickListener(v -> {
            ((AttachmentsPresenter) presenter).sendReport();
            requireActivity().finish();
        });
        root.addView(send);
        screen.addView(createAttachmentsSheet());
        contentView = screen;
        return screen;
    }

    /** The bottom sheet: an arrow that expands or collapses it, above the attachments' names. */
    private View createAttachmentsSheet() {
        LinearLayout sheet = new LinearLayout(requireContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundResource(R.color.instabug_attachment_bar_color_dark);
        arrowHandler = new ImageView(requireContext());
        arrowHandler.setImageResource(android.R.drawable.arrow_up_float);
        arrowHandler.setVisibility(View.GONE);
        arrowHandler.setOnClickListener(v -> bottomSheetBehavior.setState(
                bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                        ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED));
        sheet.addView(arrowHandler);
        attachmentsList = new LinearLayout(requireContext());
        attachmentsList.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(attachmentsList);
        bottomSheetBehavior = new BottomSheetBehavior<>();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -2);
        params.setBehavior(bottomSheetBehavior);
        sheet.setLayoutParams(params);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetArrowCallback(this, arrowHandler));
        bottomSheetContainer = sheet;
        return sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyboardListener = new KeyboardVisibilityListener(this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        refreshReceiver = new AttachmentsRefreshReceiver(this);
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_ATTACHMENTS));
        ((AttachmentsPresenter) presenter).refreshAttachments();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        contentView = null;
        bottomSheetContainer = null;
        super.onDestroyView();
    }

    /** Lists the report's attachments by name; the arrow shows with more than one, unless the keyboard is up. */
    public void showAttachments(List<Attachment> attachments) {
        attachmentCount = attachments.size();
        if (attachmentsList == null) {
            return;
        }
        attachmentsList.removeAllViews();
        for (Attachment attachment : attachments) {
            TextView row = new TextView(requireContext());
            row.setText(attachment.name);
            row.setTextColor(android.graphics.Color.WHITE);
            attachmentsList.addView(row);
        }
        arrowHandler.setVisibility(attachmentCount > 1 && !keyboardShown ? View.VISIBLE : View.GONE);
    }

    /** The arrow now offers to expand the sheet. */
    public void onBottomSheetCollapsed() {
        if (arrowHandler != null) {
            arrowHandler.setContentDescription(getLocalizedString(R.string.ibg_bug_report_arrow_handler_expand_description));
        }
    }

    /** The arrow now offers to collapse the sheet. */
    public void onBottomSheetExpanded() {
        if (arrowHandler != null) {
            arrowHandler.setContentDescription(getLocalizedString(R.string.ibg_bug_report_arrow_handler_collapse_description));
        }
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

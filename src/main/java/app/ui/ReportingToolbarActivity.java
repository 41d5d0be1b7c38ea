/*
 * Activity base that fixes the toolbar layout. In initViews it styles the toolbar and inflates the
 * bug-reporting screen into the content stub. The first block gives the toolbar the primary
 * colour, up navigation and a close icon, and the later block reworks that same toolbar.
 */
package app.ui;

import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import app.report3.ColorTheme;

import com.instabug.bug.CurrentReportHolder;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.R;

import androidx.core.content.ContextCompat;

import app.report3.InstabugSdk;

public abstract class ReportingToolbarActivity extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public final int getLayoutId() {
        return R.layout.instabug_toolbar_activity;
    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.instabug_toolbar);
        if (toolbar != null) {
            // The colour comes from primaryColor on the object that a_2.q() returns.
            toolbar.setBackgroundColor(com.microsoft.identity.common.internal.commands.a_2.q().primaryColor);
            setSupportActionBar(toolbar);
            // The support action bar exists only after setSupportActionBar, so the null check
            // guards an activity without one.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ibg_core_ic_close);
        }

        final ViewStub stubView = findViewById(R.id.instabug_content);
        stubView.setLayoutResource(com.instabug.bug.R.layout.ibg_bug_activity_bug_reporting);
        // inflate removes the stub from the hierarchy, so initViews must run once per view tree,
        // or a second inflate fails.
        stubView.inflate();

        // Assumes the concrete activity is ReportingContainerActivity; any other subclass throws
        // ClassCastException here.
        ReportingContainerActivity self = (ReportingContainerActivity) this;

        // Drops the close icon when CurrentReportHolder.getInstance().a is null. In the light theme the bar keeps the colour
        // set above; otherwise it uses the dark attachment-bar colour.
        if (self.toolbar != null) {
            if (CurrentReportHolder.getInstance().a == null) {
                self.toolbar.setNavigationIcon(null);
            }

            final ColorTheme colorTheme = InstabugSdk.getTheme();
            if (colorTheme == ColorTheme.InstabugColorThemeLight) {
                self.toolbar.setBackgroundColor(com.microsoft.identity.common.internal.commands.a_2.q().primaryColor);
            } else {
                self.toolbar.setBackgroundColor(ContextCompat.getColor(self, com.instabug.bug.R.color.instabug_attachment_bar_color_dark));
            }
        }
    }
}

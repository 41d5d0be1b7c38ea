package app.binding2;

import android.view.View;

import androidx.databinding.r_2;

import com.google.android.material.button.MaterialButton;
import app.home.HomeViewModel;

/**
 * Abstract holder for one MaterialButton. viewModel stays null until assigned.
 */
public abstract class ActionButtonBinding extends r_2 {
    public final MaterialButton actionButton;
    public HomeViewModel viewModel;

    public ActionButtonBinding(Object obj, View view, MaterialButton materialButton) {
        super(0, view, obj);
        this.actionButton = materialButton;
    }
}

package app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The SDK's screens: each shows its layout and then sets up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }
}

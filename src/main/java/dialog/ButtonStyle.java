/*
 * Lists button styles, each bound to a layout resource id that getLayout returns.
 */
package dialog;

import com.onstar.guardian.R;

public enum ButtonStyle {
    PRIMARY(R.layout.btn_primary),
    PRIMARY_RED(R.layout.btn_primary_red),
    PRIMARY_OUTLINED_INVERTED(R.layout.btn_primary_outlined_inverted),
    PRIMARY_OUTLINED_RED_INVERTED(R.layout.btn_primary_outlined_red_inverted),
    TERTIARY_BUTTON(R.layout.tertiary_btn_primary);
    
    /**
     * The resource id is fixed for each constant when the enum is created.
     */
    private final int layout;

    private ButtonStyle(int i) {
        this.layout = i;
    }

    public final int getLayout() {
        return this.layout;
    }
}

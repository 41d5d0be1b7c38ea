package layout;

/**
 * A widget look drawn from one layout resource.
 */
public abstract class BaseLayout {
    private final int layoutRes;

    public BaseLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}

package app.tracking2;

/** The tag resolver the fragment tracker starts with. */
public final class DefaultTagResolver implements TagResolver {
    public static final DefaultTagResolver INSTANCE = new DefaultTagResolver();

    private DefaultTagResolver() {
    }
}

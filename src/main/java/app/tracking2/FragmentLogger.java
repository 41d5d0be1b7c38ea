package app.tracking2;

/** Where the fragment tracker may log the fragments it follows; none is set by default. */
public interface FragmentLogger {
}

package app.tracking2;

/** Tells which tag the fragment tracker files a fragment's view under. */
public interface TagResolver {
}

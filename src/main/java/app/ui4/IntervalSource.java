package app.ui4;

/**
 * A lazy layout's items as consecutive intervals; IntervalList is the one the code builds.
 */
public interface IntervalSource {
}

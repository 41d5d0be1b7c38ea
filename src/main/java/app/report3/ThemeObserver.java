package app.report3;

/**
 * Interface with no methods, used only as a marker type.
 */
public interface ThemeObserver {
}

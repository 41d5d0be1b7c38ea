package crashconfig;

/** The crash reporter's settings that the report builders read. */
public interface CrashConfigurationProvider {
    boolean isRensaFenEnabled();

    boolean isReproScreenshotsEnabled();
}

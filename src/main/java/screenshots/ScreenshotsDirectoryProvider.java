package screenshots;

import java.io.File;

/** Gives the folder the repro screenshots are kept in (null when there is none). */
public interface ScreenshotsDirectoryProvider {
    File getDirectory();
}

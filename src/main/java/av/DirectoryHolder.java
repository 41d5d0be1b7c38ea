package av;

import java.io.File;

/** Holds a directory that a task works on. */
public final class DirectoryHolder {
    public final File directory;

    public DirectoryHolder(File directory) {
        this.directory = directory;
    }
}

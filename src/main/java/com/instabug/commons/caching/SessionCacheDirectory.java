package com.instabug.commons.caching;

import java.io.File;
import java.util.List;

/**
 * The sessions' cache directory: one sub-directory per session, the current one and those of older
 * sessions. Features watch it (by id) while they need the old sessions' files; once every watcher
 * consented to cleansing, the old sessions' directories are deleted.
 */
public interface SessionCacheDirectory extends FileCacheDirectory {
    File getCurrentSessionDirectory();

    List<File> getOldSessionsDirectories();

    void addWatcher(int watcherId);

    void removeWatcher(int watcherId);

    void consentOnCleansing(int watcherId);
}

package com.instabug.commons.caching;

import java.io.File;

/** A directory the SDK caches files in, and deletes when its feature is turned off. */
public interface FileCacheDirectory {
    File getFileDirectory();

    void deleteFileDir();
}

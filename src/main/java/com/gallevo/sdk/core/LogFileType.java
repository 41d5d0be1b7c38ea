package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Log levels with their in-memory log buffer and the state of the file currently being written.
 */
public enum LogFileType {
    /**
     * Arguments are the client level, the in-memory buffer size and the file cap. ERROR keeps only
     * one entry in memory.
     */
    ERROR(ClientLogLevel.Error, 1, 1000),
    WARN(ClientLogLevel.Warn, 50, 1000),
    INFO(ClientLogLevel.Info, 50, 1000),
    DEBUG(ClientLogLevel.Debug, 50, 1000),
    VERBOSE(ClientLogLevel.Verbose, 75, 1000);

    private final int maxBufferSize;
    private final int maxFileCount;
    /**
     * getLogList returns this list itself, so callers change the shared per-level buffer.
     */
    private final List<SdkLogEntry> logList;
    /**
     * Enum constants are single instances, so this lock is shared by everything using the level.
     */
    private final Object currentFileLock;
    private final ClientLogLevel zdrClientLogLevel;
    private ClientInfo currentFileLogHeader;

    /**
     * Constructor.
     * @param maxBufferSize Maximum number of logs to store in memory.
     * @param maxFileCount Maximum number of files that can be stored; further capped by the log config.
     */
    LogFileType(ClientLogLevel zdrClientLogLevel, int maxBufferSize, int maxFileCount) {
        this.zdrClientLogLevel = zdrClientLogLevel;
        this.maxBufferSize = maxBufferSize;
        this.maxFileCount = maxFileCount;
        this.logList = new ArrayList<SdkLogEntry>();
        this.currentFileLock = new Object();
        this.currentFileLogHeader = null;
    }

    /**
     * Maximum number of files that can be stored on disk.
     * This is the smaller of the log config's limit and maxFileCount.
     **/
    public int getMaxFileCount(Context context) {
        // The config's maxRetentionFiles is the config-side cap. With maxRetentionFiles
        // 20, WARN returns min(1000, 20) = 20.
        int experimentId = SdkUtils.getOrCreateLogConfig(SdkPreferences.getInstance(context).getSdkConfig()).maxRetentionFiles.shortValue();
        return (this.maxFileCount < experimentId ? this.maxFileCount : experimentId);
    }

    /**
     * Maximum size that can be stored on disk per log level
     *
     **/
    public long getMaxLevelSize(Context context) {
        // The multiply happens in long before the divide. With 20 files: 20 * 256000 / 50 =
        // 102400.
        return (getMaxFileCount(context) * 256000L) / 50L;
    }

    public int getValue() {
        return this.zdrClientLogLevel.value;
    }

    public Object getCurrentFileLock() {
        return currentFileLock;
    }

    public ClientInfo getCurrentFileLogHeader() {
        return currentFileLogHeader;
    }

    public List<SdkLogEntry> getLogList() {
        return logList;
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public ClientLogLevel getZdrClientLogLevel() {
        return zdrClientLogLevel;
    }

    /**
     * Set the header of the file to which the logs are being written.
     */
    public void setCurrentFileLogHeader(ClientInfo currentFileLogHeader) {
        this.currentFileLogHeader = currentFileLogHeader;
    }
}

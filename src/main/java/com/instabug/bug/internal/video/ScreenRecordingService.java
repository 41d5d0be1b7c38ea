package com.instabug.bug.internal.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/** The bug reporter's screen recording service; {@code c} is the recorder running now (none before it starts). */
public class ScreenRecordingService extends Service {
    public Recorder c;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A screen recording: its output file ({@code c}); {@code c()} stops it and keeps the file. */
    public static class Recorder {
        public File c;
        public boolean stopped;

        public Recorder(File output) {
            this.c = output;
        }

        public void c() {
            stopped = true;
        }
    }
}

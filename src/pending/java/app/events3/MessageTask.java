/*
 * Callable whose kind selects one of four unrelated jobs on a payload cast to the matching type.
 * Kind 0 executes a statement from a ReportWorker's fifth slot inside a transaction. Kind 1 passes
 * the payload to u_2.a. Kind 2 downloads an image capped at 1048576 bytes and decodes it to a
 * Bitmap. Any other kind lets an AppFlowController proceed if its ready check passes. Kind 0 and
 * the default return Unit, kind 1 returns null and kind 2 returns the Bitmap. A payload of the
 * wrong type for its kind fails with ClassCastException.
 */
package app.events3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.flow2.AppFlowController;

import checks.ReadyCheck;

import com.google.android.gms.internal.firebase_messaging.zzg;
import com.google.android.gms.internal.firebase_messaging.zzo;
import com.google.firebase.crashlytics.internal.common.u_2;

import events.ReportWorker;

import httptrace.ConnectionTracer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import kotlin.Unit;

import roomdb.ObservableValue;
import roomdb.SharedStatement;

import sqlite.SqlStatement;

import urlaccess.UrlOpener;

public final class MessageTask implements Callable {
    public final int kind;
    public final Object payload;

    public MessageTask(Object owner, int kind) {
        this.kind = kind;
        this.payload = owner;
    }

    @Override
    public final Object call() throws IOException {
        Object result;
        switch (kind) {
            case 0: {
                // Clears the events table inside a transaction.
                ReportWorker worker = (ReportWorker) payload;
                // The statement is borrowed before the transaction and returned in the outer
                // finally, so it goes back to the pool even when begin, execute or end throws.
                SqlStatement stmt = ((SharedStatement) worker.fifth).acquire();
                try {
                    ((ObservableValue) worker.first).beginTransaction();
                    try {
                        stmt.execute();
                        ((ObservableValue) worker.first).setTransactionSuccessful();
                        result = Unit.a;
                    } finally {
                        ((ObservableValue) worker.first).endTransaction();
                    }
                } finally {
                    ((SharedStatement) worker.fifth).release(stmt);
                }
                break;
            }
            case 1:
                u_2.a((u_2) this.payload);
                return null;
            case 2: {
                // Downloads and decodes a notification image, limited to 1 MiB.
                com.google.firebase.messaging.s_2 download = (com.google.firebase.messaging.s_2) this.payload;
                String url = String.valueOf(download.a);
                // The capacity is the URL length plus the 22 characters of the fixed prefix, so
                // the builder never needs to grow.
                int length = url.length() + 22;
                Log.i("FirebaseMessaging",
                        new StringBuilder(length).append("Starting download of: ").append(url).toString());
                URLConnection connection = UrlOpener.openConnection(download.a);
                ConnectionTracer.prepare(connection);
                // Rejects early when the declared length is over 1048576 bytes. A server that
                // sends no length makes getContentLength return -1, which passes here and is
                // caught later by the byte-count check.
                if (connection.getContentLength() > 1048576) {
                    throw new IOException("Content-Length exceeds max size of 1048576");
                }
                InputStream stream = ConnectionTracer.getInputStream(connection);
                byte[] bytes;
                try {
                    download.c = stream;
                    bytes = zzg.zza(zzg.zzb(stream, 1048577L));
                } catch (Throwable e) {
                    // On a read failure the stream is closed before the error is rethrown. If
                    // close also fails, that second error is passed with the original to zzo.zza,
                    // and the original is still the one rethrown.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable suppressed) {
                            zzo.zza(e, suppressed);
                        }
                    }
                    throw e;
                }
                if (stream != null) {
                    stream.close();
                }
                // Level 2 is Log.VERBOSE, so the size message is built only when verbose logging
                // is enabled for this tag.
                if (Log.isLoggable("FirebaseMessaging", 2)) {
                    String source = String.valueOf(download.a);
                    int size = source.length() + 34;
                    Log.v("FirebaseMessaging",
                            new StringBuilder(size).append("Downloaded ").append(bytes.length).append(" bytes from ")
                            .append(source).toString());
                }
                // The downloaded bytes are checked against the same 1048576 cap, which also covers
                // responses whose header gave no length or a smaller one.
                if (bytes.length > 1048576) {
                    throw new IOException("Image exceeds max size of 1048576");
                }
                // decodeByteArray returns null for bytes it cannot decode as an image. That case
                // becomes an IOException naming the URL, whose prefix is 24 characters long.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    String source = String.valueOf(download.a);
                    int size = source.length() + 24;
                    String message = com.microsoft.identity.common.internal.commands.a_2.n(new StringBuilder(size),
                            "Failed to decode image: ", source);
                    throw new IOException(message);
                }
                // Level 3 is Log.DEBUG, and 31 is the length of the fixed success prefix.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    String source = String.valueOf(download.a);
                    int size = source.length() + 31;
                    Log.d("FirebaseMessaging",
                            new StringBuilder(size).append("Successfully downloaded image: ").append(source).toString());
                }
                return bitmap;
            }
            default: {
                AppFlowController controller = (AppFlowController) payload;
                // proceed runs only when the ready check passes. Otherwise nothing happens, and
                // Unit is still returned.
                if (((ReadyCheck) controller.readyCheck).isReady()) {
                    controller.proceed();
                }
                result = Unit.a;
                break;
            }
        }

        return result;
    }
}

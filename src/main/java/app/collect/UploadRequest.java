/*
 * Plays one of two roles depending on how it is built: a gzip protobuf uploader, or an indexed
 * min-heap of int keys stored in the same fields. upload opens an instrumented connection, lets
 * the callback and then the decorator adjust it, streams the compressed message, reads the status
 * and body, and always reports to the envelope. As a heap, url holds keys, callback maps positions
 * to handles, decorator maps handles back to positions and chains free handles, connectTimeout
 * counts entries, and readTimeout heads the free chain.
 */
package app.collect;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

public final class UploadRequest {
    public Serializable url;
    public int connectTimeout;
    public int readTimeout;
    public Object decorator;
    public Object callback;

    public UploadRequest(URL url, int connectTimeout, int readTimeout, tl.a_2 callback) {
        this.url = url;
        // A timeout of -1 means 120000 ms, two minutes; other values, including 0, are stored as
        // given.
        this.connectTimeout = (connectTimeout == -1) ? 120000 : connectTimeout;
        this.readTimeout = (readTimeout == -1) ? 120000 : readTimeout;
        this.callback = callback;
        this.decorator = new com.heapanalytics.android.core.m_2();
    }

    public UploadRequest(int connectTimeout, String url, int readTimeout, ArrayList callback, byte[] decorator) {
        this.connectTimeout = connectTimeout;
        this.url = url;
        this.readTimeout = readTimeout;
        // A null list becomes an empty list, and a given list is wrapped in a read-only view.
        this.callback = callback == null ? Collections.emptyList() : Collections.unmodifiableList(callback);
        this.decorator = decorator;
    }

    public UploadRequest() {
    }


    public final int getBufferSize() {
        switch (readTimeout) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:
                return 0;
        }
    }

    // Swaps two heap slots and keeps the handle table pointing at them
    public final void swap(int a, int b) {
        int[] keys = (int[]) this.url;
        int[] indexes = (int[]) callback;
        int[] freeList = (int[]) decorator;
        int tempKey = keys[a];
        keys[a] = keys[b];
        keys[b] = tempKey;
        int tempIndex = indexes[a];
        indexes[a] = indexes[b];
        indexes[b] = tempIndex;
        // Updates the position table for both moved handles; e.g. swapping slots 0 and 3 holding
        // handles 7 and 2 sets entry 2 to 0 and entry 7 to 3.
        freeList[indexes[a]] = a;
        freeList[indexes[b]] = b;
    }

    // Adds a key to the min-heap and returns the handle that tracks it
    public final int insert(int key) {
        // Key and position arrays grow together by doubling once the entry count fills them.
        if (connectTimeout + 1 > ((int[]) url).length) {
            int newCapacity = ((int[]) url).length * 2;
            int[] newKeys = new int[newCapacity];
            int[] newIndexes = new int[newCapacity];
            System.arraycopy((int[]) url, 0, newKeys, 0, ((int[]) url).length);
            System.arraycopy((int[]) callback, 0, newIndexes, 0, ((int[]) callback).length);
            url = newKeys;
            callback = newIndexes;
        }
        int heapIndex = connectTimeout;
        connectTimeout++;

        // Doubles the handle table once the free head reaches its end; old entries are copied over
        // the fresh chain, so handles from the old length upward start out linked in order.
        if (readTimeout >= ((int[]) decorator).length) {
            int newCapacity = ((int[]) decorator).length * 2;
            int[] newFreeList = new int[newCapacity];
            // Each free handle points at the next one
            for (int i = 0; i < newFreeList.length; i++) {
                newFreeList[i] = i + 1;
            }
            System.arraycopy((int[]) decorator, 0, newFreeList, 0, ((int[]) decorator).length);
            decorator = newFreeList;
        }
        int dataIndex = readTimeout;
        // Pops the head handle; its slot then stores the entry's heap position.
        readTimeout = ((int[]) decorator)[dataIndex];
        ((int[]) url)[heapIndex] = key;
        ((int[]) callback)[heapIndex] = dataIndex;
        ((int[]) decorator)[dataIndex] = heapIndex;
        int[] keys = (int[]) url;
        int keyAtHeapIndex = keys[heapIndex];
        int parent;
        // Parent of position i is ((i+1)>>1)-1, e.g. 5 gives 2; sifting stops at the root or at a
        // parent whose key is not larger, so equal keys stay below.
        while (heapIndex > 0 && keys[parent = (heapIndex + 1 >> 1) - 1] > keyAtHeapIndex) {
            swap(parent, heapIndex);
            heapIndex = parent;
        }
        // Returns the handle rather than the heap position, since swaps move positions while the
        // handle stays fixed.
        return dataIndex;
    }

    public final void upload(com.heapanalytics.android.core.l_2 envelope) {
        int responseCode = -1;
        byte[] body = null;
        IOException exception = null;
        HttpURLConnection connection = null;
        try {
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(ff.p_2.j0((URL) url));
            fb.a_2.p(urlConnection);
            connection = (HttpURLConnection) urlConnection;
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setRequestProperty("Content-Encoding", "gzip");
            if (callback != null) {
                ((tl.a_2) callback).a(connection, envelope);
            }
            ((ff.n_2) this.decorator).p(connection);
            connection.setDoOutput(true);
            // Closing the gzip stream at the end of this block writes the gzip trailer before the
            // response is requested.
            try (GZIPOutputStream gz = new GZIPOutputStream(fb.a_2.c(connection))) {
                com.google.protobuf.MessageLite bytes = envelope.b;
                int requiredStreamSize = bytes.getSerializedSize();
                Logger logger = Logger.getLogger(com.google.protobuf.CodedOutputStream.class.getName());
                // The protobuf output buffer is sized to the message but capped at 4096 bytes,
                // e.g. a 10000-byte message writes through a 4096-byte buffer.
                if (requiredStreamSize > 4096) {
                    requiredStreamSize = 4096;
                }
                com.google.protobuf.CodedOutputStream out =
                        com.google.protobuf.CodedOutputStream.newInstance(gz, requiredStreamSize);
                bytes.writeTo(out);
                if (out.getTotalBytesWritten() > 0) {
                    out.flush();
                }
            }
            responseCode = fb.a_2.f(connection);
            try (InputStream responseStream = fb.a_2.a(connection)) {
                try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                    byte[] tempBuffer = new byte[4096];
                    int read;
                    while ((read = responseStream.read(tempBuffer)) != -1) {
                        buffer.write(tempBuffer, 0, read);
                    }
                    body = buffer.toByteArray();
                }
            }
        } catch (IOException e) {
            Log.w("Heap", "Error connecting to " + ((URL) url) + ": " + e);
            exception = e;
        } finally {
            // Runs on success or failure, so the envelope gets one report per call; an IOException
            // after the status was read still passes that status alongside the exception.
            envelope.a(responseCode, (URL) url, body, exception);
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}

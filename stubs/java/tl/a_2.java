// Stand-in for the analytics SDK's per-upload request callback (not served here, obfuscated name
// kept): it sees each upload's connection and message before the body is written.
package tl;

import com.heapanalytics.android.core.l_2;

import java.net.HttpURLConnection;

public interface a_2 {
    void a(HttpURLConnection connection, l_2 envelope);
}

// Stand-in for the analytics SDK's connection decorator contract (not served here, obfuscated name
// kept): it sets up an upload connection before the body is written.
package ff;

import java.net.HttpURLConnection;

public interface n_2 {
    void p(HttpURLConnection connection);
}

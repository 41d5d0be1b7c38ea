// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// the decorator every upload connection passes through; it adds nothing here.
package com.heapanalytics.android.core;

import java.net.HttpURLConnection;

public final class m_2 implements ff.n_2 {
    @Override
    public void p(HttpURLConnection connection) {
    }
}

// Stand-in for a plug-in callback of the bug SDK (that SDK isn't served): the SDK hands a
// notification's uri and its arguments to the plug-in that opens it.
package com.instabug.library.core.plugin;

import android.net.Uri;

public interface b_2 {
    void f(Uri uri, String... args);
}

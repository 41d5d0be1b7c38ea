package com.instabug.library.core.plugin;

import android.net.Uri;

/**
 * Hears an invocation of the bug reporter: the screenshot taken for it and the report's categories.
 * Declared in Java so its implementers may take the uri and values as nullable or not.
 */
public interface BugInvocationListener {
    void f(Uri uri, String... values);
}

/*
 * Holds a shared UTF-8 Charset, looked up once by name when the class loads.
 */
package com.gallevo.sdk.core;

import java.nio.charset.Charset;

public abstract class Utf8Charsets {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

}

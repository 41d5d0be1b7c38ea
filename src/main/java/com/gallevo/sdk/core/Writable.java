/*
 * Contract for objects that write their own content to a given Writer, passing any IOException on
 * to the caller.
 */
package com.gallevo.sdk.core;

import java.io.IOException;
import java.io.Writer;

public interface Writable {
   void writeTo(Writer writer) throws IOException;
}

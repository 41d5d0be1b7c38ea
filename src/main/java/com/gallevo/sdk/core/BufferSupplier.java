/*
 * Declares a single supplier method that hands callers a ByteBuffer.
 */
package com.gallevo.sdk.core;

import java.nio.ByteBuffer;

public interface BufferSupplier {
  ByteBuffer getBuffer();
}

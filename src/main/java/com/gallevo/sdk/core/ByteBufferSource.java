/*
 * Supplies a ByteBuffer on request; each implementation decides where it comes from.
 */
package com.gallevo.sdk.core;

import java.nio.ByteBuffer;

public interface ByteBufferSource {
  ByteBuffer getBuffer();
}

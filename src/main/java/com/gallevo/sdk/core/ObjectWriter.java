package com.gallevo.sdk.core;

import java.nio.ByteBuffer;

/**
 * A serializer for serializing a certain type of object to bytes.
 */
public interface ObjectWriter {
   /** Write the given object to the given byte buffer starting at current position. */
   void writeTo(ByteBuffer into, Object obj);

   /** Get the number of bytes required to write the given object. */
   int getSize(Object obj);
}

package com.instabug.library.internal.utils.memory

/** The error the SDK reports when it pauses itself because the device is low on memory. */
class LowMemoryException(message: String) : Exception(message)

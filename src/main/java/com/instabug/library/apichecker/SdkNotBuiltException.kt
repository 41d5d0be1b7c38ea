package com.instabug.library.apichecker

/** Thrown when an SDK API is called before the SDK was built. */
class SdkNotBuiltException : Exception("Instabug API called before Instabug.Builder().build() was called")

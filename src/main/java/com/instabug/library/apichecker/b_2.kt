package com.instabug.library.apichecker

/** Thrown when an SDK API is called while the SDK is disabled. */
class b_2 : Exception("Instabug API called while Instabug is disabled")

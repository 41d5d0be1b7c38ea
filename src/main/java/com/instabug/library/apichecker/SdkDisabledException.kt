package com.instabug.library.apichecker

/** Thrown when an SDK API is called while the SDK is disabled. */
class SdkDisabledException : Exception("Instabug API called while Instabug is disabled")

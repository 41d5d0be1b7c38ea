package com.instabug.library.visualusersteps

/** Why a repro screenshot was not taken; handed to the request's callback. */
class ReproScreenshotException(message: String) : Exception(message)

package com.instabug.library.model.session

/** A session entity that was to be mapped was missing. */
class NullSessionException(message: String) : Exception(message)

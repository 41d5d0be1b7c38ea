package com.instabug.library.visualusersteps

/** Why a repro screenshot was not taken; handed to the request's callback. */
class g_2(message: String) : Exception(message)

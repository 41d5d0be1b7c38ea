package com.instabug.library.norlavo.monitoring

import java.io.IOException

/** A file the session replay had to write could not be created; the message is its path. */
class FileCreationException(path: String) : IOException("Couldn't create file $path")

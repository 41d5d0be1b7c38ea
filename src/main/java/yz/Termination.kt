package yz

import java.io.File

/** A detected termination: when it happened, the session it ended, its state and the state's file. */
data class Termination(val time: Long, val sessionName: String, val state: Any?, val stateFile: File?)

package app.threading

import java.util.concurrent.Executor

/** The executor a WebView trace bridge hands its work to. */
typealias MainThreadExecutor = Executor

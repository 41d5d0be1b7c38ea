package app.executor

import java.util.concurrent.CompletableFuture

/** A result that another callback completes later, handed out as a Future meanwhile. */
class PendingResult2 : CompletableFuture<Any?>()

package handlers

/** What a compose-span report worker (ReportWorker kind 17) reads its spans from: the spans repository. */
interface EventHandler

package handlers

/** The key a payload's request handler is kept under. */
interface HandlerContract

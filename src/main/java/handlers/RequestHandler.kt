package handlers

/** Handles a request made through a payload's handlers (kept under HandlerContract). */
interface RequestHandler

package requests

/** Turns a request's model into its body. */
interface RequestBodyMapper

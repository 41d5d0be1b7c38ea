package prompt

/** Handles an invocation request of the bug reporter. */
interface InvocationHandler

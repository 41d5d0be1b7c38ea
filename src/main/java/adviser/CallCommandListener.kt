package adviser

/**
 * What receives the adviser's call commands (mute, hold). [CallCommandHandler] holds the running
 * call service under this type while a call is up and null otherwise.
 */
interface CallCommandListener

package callbacks

/** Hears the result of SDK work. */
interface ResultCallback

package filestore

/**
 * Picks the span directories, out of a spans directory, that an operation acts on.
 */
interface MultiSpanSelector<R : SpansDirectory<T>, T : Directory> : Function1<R, List<T>>

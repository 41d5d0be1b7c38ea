package filestore

/**
 * Picks the one span directory, out of a spans directory, that an operation acts on (null: none).
 */
interface SpanSelector : Function1<SpansDirectory<*>, Directory?>

package filestore

/**
 * Marks a value the file store can write into a span.
 */
interface Storable

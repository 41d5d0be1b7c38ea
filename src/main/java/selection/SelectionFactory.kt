package selection

/** A factory of track selections. */
interface SelectionFactory

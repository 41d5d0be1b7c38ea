package app.resolve

/** Resolves the descriptors a reflection cache holds (no member of its own is called). */
interface Resolver

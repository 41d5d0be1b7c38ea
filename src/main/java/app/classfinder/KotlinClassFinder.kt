package app.classfinder

/** Finds the compiled Kotlin classes a reflection cache reads (no member of its own is called). */
interface KotlinClassFinder

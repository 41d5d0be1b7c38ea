package app.provided

/** An instance a provider method hands out. */
interface ProvidedInstance

package crash2

/**
 * Where the crash reporter keeps its ANR records; the reporter's configuration side hands it to the
 * report fixer (alvarex.AlvaRexFixer) it is built with.
 */
interface AnrStorage

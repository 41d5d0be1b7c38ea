package app.feedback

// Two lists handed on together (GuardianHelpers.createPair).
data class Pair2(val first: ArrayList<*>, val second: java.util.AbstractList<*>)

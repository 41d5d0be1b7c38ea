package app.events2

/**
 * Classifies a character sequence up to [end]: 0 means it matches, 1 that it does not, any other
 * state that the classifier cannot tell.
 */
fun interface SequenceClassifier {
    fun classify(sequence: CharSequence, end: Int): Int
}

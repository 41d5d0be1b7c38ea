package surveys

import interaction.InteractionState

/** A survey shown to the user: its questions and how the user has interacted with it. */
class Survey(@JvmField val id: Long) {
    @JvmField
    var userId: String? = null

    @JvmField
    var questions: ArrayList<Question> = ArrayList()

    @JvmField
    var interactionState: InteractionState = InteractionState(0)
}

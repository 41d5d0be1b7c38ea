package inappreview

/** What a review flow request gives back, to launch the flow with. */
interface ReviewToken

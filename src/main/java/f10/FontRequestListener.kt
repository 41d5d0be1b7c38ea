package f10

/** A font request's listener. */
interface FontRequestListener

package updates

/** A chat's id changed from [oldId] to [newId] (its local id became the server's). */
class MessageUpdate(val oldId: String?, val newId: String?)

// Stand-in for Firebase App Indexing's write call (not served here): the actions one call writes.
package app.indexing

class WriteActionsCall(@JvmField val actions: Array<UserAction>)

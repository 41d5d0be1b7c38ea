/*
 * Casts input to SessionPayload and returns its value; other types throw.
 */
package app.sessions

import app.model.SessionPayload

internal object ValueFieldExtractor : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as SessionPayload).value
    }
}

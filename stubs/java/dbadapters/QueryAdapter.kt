// Stand-in for the APM agent's event store (its generated database code is not served here): the access
// object's query adapter: the events access object it serves and its database.
package dbadapters

import com.dynatrace.agent.storage.db.OneAgentDatabase

class QueryAdapter(val owner: Any?, val database: OneAgentDatabase, val kind: Int)

// Stand-in for the APM agent's event store (its generated database code is not served here): the
// agent's database.
package com.dynatrace.agent.storage.db

import sqlite.BaseDatabase

open class OneAgentDatabase(path: String? = null) : BaseDatabase(path)

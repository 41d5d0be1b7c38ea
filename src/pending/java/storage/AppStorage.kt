/*
 * On construction, creates a Context data store delegate bound to the given external scope and a
 * OneAgentDatabase opened from the context under a fixed name.
 */
package storage

import android.content.Context
import b70.e_2
import com.dynatrace.agent.storage.db.OneAgentDatabase
import db.t0_2
import v3.a_2
import v3.b_2

class AppStorage(
	context : Context,
	externalScope : e_2,
) {
	val Context.dataStore by b_2(a_2.a, externalScope)

	val database : OneAgentDatabase =
		t0_2
			.b(context, OneAgentDatabase::class.java, "dynatrace-database")
			.b()
}

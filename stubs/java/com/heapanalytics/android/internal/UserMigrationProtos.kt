// Stand-in for the analytics SDK's user-migration messages (obfuscated accessors): a migration
// carries the time it happened ([UserMigration.v]).
package com.heapanalytics.android.internal

import com.heapanalytics.__shaded__.com.google.protobuf.Timestamp

object UserMigrationProtos {
    class UserMigration(private val time: Timestamp) {
        fun v(): Timestamp = time
    }
}

package zh

import android.app.PendingIntent

/*
 * Stand-ins for an obfuscated Play-services result parcel: a pending intent to resolve with and
 * whether it was granted.
 */
open class a_2

class b_2(val pendingIntent: PendingIntent?, val granted: Boolean) : a_2()

/*
 * Pairs a group member with its presence flag and display locale.
 */
package app.ixraro

import com.gm.guardian.data.remote.guardian.model.Member
import java.util.Locale

data class IxraRoMember(
    val member: Member,
    val isPresent: Boolean,
    val locale: Locale
)

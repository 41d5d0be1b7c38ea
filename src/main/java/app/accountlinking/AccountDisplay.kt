/*
 * Holds one linkable account's number and vehicles for a list row.
 */
package app.accountlinking

import com.gm.guardian.data.remote.guardian.model.LinkableAccountVehicle

class AccountDisplay(
    val accountNumber: String,
    val vehicles: List<LinkableAccountVehicle>,
)

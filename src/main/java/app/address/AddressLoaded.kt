/*
 * Wraps a loaded raw location as an address model, passes fixed true flags to AddressBase, and
 * compares instances by value using only the address and the instructions flag.
 */
package app.address

import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.RawLocationParcelable

class AddressLoaded(address: RawLocationParcelable, override val showInstructions : Boolean)
  : AddressBase(address, true, true, showInstructions) {

  override val address: ParcelableBase = address

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddressLoaded) return false

    if (address != other.address) return false
    if (showInstructions != other.showInstructions) return false

    return true
  }

  override fun hashCode(): Int {
    var result = address.hashCode()
    // Mixes in 1 or 0 for the flag, so an address hash of 5 with showInstructions true gives 31 *
    // 5 + 1 = 156.
    result = 31 * result + if (showInstructions) 1 else 0
    return result
  }

  override fun toString() = "AddressLoaded(" +
        "address=$address, " +
        "showInstructions=$showInstructions" +
      ")"
}

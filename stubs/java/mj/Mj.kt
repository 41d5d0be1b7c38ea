package mj

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/*
 * Stand-ins for obfuscated Play-services sign-in parcels that ParcelCreator builds: a signed-in
 * account (a_2) and the sign-in options it came through (b_2).
 */
class a_2(
    val accountName: String?,
    val idToken: String?,
    val displayName: String?,
    val profileUrl: String?,
    val signInApp: b_2?,
    val userId: String?,
    val otherData: Bundle?,
)

class b_2(
    val version: Int,
    val forceCodeForRefresh: Boolean,
    val serverClientId: String?,
    val hostedDomainFilter: String?,
    val serverAuthorizationExtraData: ByteArray?,
    val signInScopes: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeInt(if (forceCodeForRefresh) 1 else 0)
        dest.writeString(serverClientId)
        dest.writeString(hostedDomainFilter)
        dest.writeByteArray(serverAuthorizationExtraData)
        dest.writeInt(if (signInScopes) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<b_2> = object : Parcelable.Creator<b_2> {
            override fun createFromParcel(source: Parcel) = b_2(
                source.readInt(), source.readInt() != 0, source.readString(), source.readString(),
                source.createByteArray(), source.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<b_2>(size)
        }
    }
}

/*
 * Holds a list of ICE server entries with a creation time and a lifetime, and moves them between
 * Android Parcels, JSON and the voice SDK's IceServer type. Every field is mutable and has a
 * default, so the JSON adapter creates an empty object and then assigns the values it read. The
 * Parcel constructor must read fields in the same order writeToParcel writes them: dateCreated,
 * the typed list, then ttl. The nested IceServer keeps the same rule for url, credential and
 * username.
 */
package com.gm.guardian.data.remote.guardian.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NTSToken() : Parcelable {
    /**
     * Milliseconds since the epoch, since isValid compares it with System.currentTimeMillis.
     */
    var dateCreated: Long = 0
    var iceServers: List<IceServer> = mutableListOf()
    /**
     * Seconds; isValid multiplies this by 1000 before adding it to dateCreated.
     */
    var ttl: Long = 0

    @JsonClass(generateAdapter = true)
    class IceServer() : Parcelable {
        var url: String? = ""
        var credential: String? = ""
        var username: String? = ""

        constructor(parcel: Parcel) : this() {
            url = parcel.readString()
            credential = parcel.readString()
            username = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(credential)
            parcel.writeString(username)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<IceServer> {
            override fun createFromParcel(parcel: Parcel): IceServer {
                return IceServer(parcel)
            }

            override fun newArray(size: Int): Array<IceServer?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        dateCreated = parcel.readLong()
        // The IceServer CREATOR companion builds each element; !! throws if the parcel yields a
        // null list.
        iceServers = parcel.createTypedArrayList(IceServer)!!
        ttl = parcel.readLong()
    }

    // Valid while the TTL (in seconds) since creation has not passed and servers are present.
    fun isValid(): Boolean {
        // Example: dateCreated 1,000,000 and ttl 60 give a deadline of 1,060,000 ms. The token is
        // still valid at that exact millisecond and invalid one millisecond later, and an empty
        // server list makes it invalid at any time.
        return System.currentTimeMillis() <= dateCreated + ttl * 1000 && iceServers.isNotEmpty()
    }

    fun getTwilioIceServers(): Set<com.twilio.voice.IceServer> {
        val twilioIceServers = HashSet<com.twilio.voice.IceServer>()
        iceServers.forEach {
            // The SDK constructor takes url, username, credential, which differs from this class's
            // field order.
            val iceServer =
                com.twilio.voice.IceServer(it.url.toString(), it.username.toString(), it.credential.toString())
            twilioIceServers.add(iceServer)
        }
        return twilioIceServers
    }

    fun setTtl(ttl: Long?) {
        // A null argument throws NullPointerException here, so callers must pass a value.
        this.ttl = ttl!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateCreated)
        parcel.writeTypedList(iceServers)
        parcel.writeLong(ttl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NTSToken> {
        override fun createFromParcel(parcel: Parcel): NTSToken {
            return NTSToken(parcel)
        }

        override fun newArray(size: Int): Array<NTSToken?> {
            return arrayOfNulls(size)
        }
    }
}

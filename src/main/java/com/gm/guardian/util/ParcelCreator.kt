/*
 * Implements Parcelable.Creator for many unrelated types, choosing the type by an integer code
 * fixed at construction, so one creator class serves every listed type. newArray and
 * createFromParcel branch on the same codes. Codes without a case, such as 20 and 23, fall to the
 * else branch and produce DriveRecord in both methods. Each branch reads values in a fixed order
 * that must match how the object was written, because a Parcel carries no field names and one
 * misordered read shifts every later value.
 */
package com.gm.guardian.util

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.cloudmessaging.zza
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.fido.fido2.api.common.Attachment.UnsupportedAttachmentException as zzas
import com.google.android.gms.fido.fido2.api.common.Attachment as zzat
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.android.gms.gcm.PendingCallback
import com.google.android.gms.iid.MessengerCompat
import com.google.firebase.perf.metrics.Trace
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoCollisionSeverity
import com.gallevo.sdk.GallevoDirectionOfImpact
import com.gallevo.sdk.GallevoVehicleType

// Creates one of several parcelable types, selected by [type].
class ParcelCreator(private val type: Int): android.os.Parcelable.Creator<Any?> {
    override fun newArray(size: Int): Array<Any?> {
        // The element-typed array is cast to Array<Any?>. On the JVM the cast succeeds because
        // arrays are covariant, but storing an object of another type in the array throws
        // ArrayStoreException.
        @Suppress("UNCHECKED_CAST")
        return when (type) {
            0 -> arrayOfNulls<IntParcelable>(size)
            1 -> arrayOfNulls<FlexboxLayoutManager.LayoutParams>(size)
            2 -> arrayOfNulls<yf.i_2>(size)
            3 -> arrayOfNulls<zza>(size)
            4 -> arrayOfNulls<BinderWrapper>(size)
            5 -> arrayOfNulls<zzat>(size)
            6 -> arrayOfNulls<ErrorCode>(size)
            7 -> arrayOfNulls<PendingCallback>(size)
            8 -> arrayOfNulls<MessengerCompat>(size)
            9 -> arrayOfNulls<xg.a_2>(size)
            10 -> arrayOfNulls<com.google.android.material.datepicker.c_2>(size)
            11 -> arrayOfNulls<com.google.android.material.datepicker.d_2>(size)
            12 -> arrayOfNulls<com.google.android.material.datepicker.p_2>(size)
            13 -> arrayOfNulls<com.google.android.material.timepicker.g_2>(size)
            14 -> arrayOfNulls<zh.a_2>(size)
            15 -> arrayOfNulls<mj.a_2>(size)
            16 -> arrayOfNulls<mj.b_2>(size)
            17 -> arrayOfNulls<com.google.firebase.messaging.u_2>(size)
            18 -> arrayOfNulls<bl.c_2>(size)
            19 -> arrayOfNulls<Trace>(size)
            21 -> arrayOfNulls<el.a_2>(size)
            22 -> arrayOfNulls<com.google.firebase.perf.util.p_2>(size)
            24 -> arrayOfNulls<com.instabug.survey.ui.custom.RatingViewSavedState>(size)
            25 -> arrayOfNulls<drive.data.AccidentEvent>(size)
            26 -> arrayOfNulls<drive.data.DriveInfo>(size)
            27 -> arrayOfNulls<u00.d_2>(size)
            28 -> arrayOfNulls<com.gallevo.sdk.DriveInfo>(size)
            else -> arrayOfNulls<drive.data.DriveRecord>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(source: Parcel): Any? {
        return when (type) {
            0 -> IntParcelable(source.readInt())
            // Every property set in this first block, along with the -2 width and height passed to
            // the constructor, is reassigned from the parcel below, so all final values come from
            // the stream.
            1 -> FlexboxLayoutManager.LayoutParams(-2, -2).apply {
                flexGrow = 0f
                flexShrink = 1f
                alignSelf = -1
                flexBasisPercent = -1f
                maxWidth = 0xffffff
                maxHeight = 0xffffff

                // Fifteen values are read in this order. isWrapBefore is one byte where any nonzero
                // value is true. The four margins follow as bottom, left, right, top, and then height
                // and width.
                flexGrow = source.readFloat()
                flexShrink = source.readFloat()
                alignSelf = source.readInt()
                flexBasisPercent = source.readFloat()
                minWidth = source.readInt()
                minHeight = source.readInt()
                maxWidth = source.readInt()
                maxHeight = source.readInt()
                isWrapBefore = source.readByte().toInt() != 0
                bottomMargin = source.readInt()
                leftMargin = source.readInt()
                rightMargin = source.readInt()
                topMargin = source.readInt()
                height = source.readInt()
                width = source.readInt()
            }
            2 -> yf.i_2().apply {
                a = source.readInt()
                b = source.readInt()
            }
            3 -> {
                // The binder may be null and is passed to zza as read; case 8, by contrast, yields
                // null when no binder was written.
                val binder = source.readStrongBinder()
                zza(binder)
            }
            4 -> BinderWrapper.CREATOR.createFromParcel(source)
            // A missing string throws a NullPointerException from !!. An unknown attachment name
            // is rethrown as a RuntimeException whose cause is the library exception.
            5 -> try {
                zzat.fromString(source.readString()!!)
            } catch (e: zzas) {
                throw RuntimeException(e)
            }
            6 -> ErrorCode.toErrorCode(source.readInt())
            // This constructor reads its own fields from the current position, as do the
            // Parcel-taking constructors in cases 13, 18, 19, 21 and 28.
            7 -> PendingCallback(source)
            8 -> {
                val binder = source.readStrongBinder()
                binder?.let { MessengerCompat(it) }
            }
            9 -> {
                // The defaults for c and d are replaced by reads. The stream holds twelve ints and
                // one string: a to e, then f as a string, then g, i, k, l, m and n, and last j as
                // an int where any nonzero value is true.
                xg.a_2().apply {
                    c = 255
                    d = -1

                    a = source.readInt()
                    b = source.readInt()
                    c = source.readInt()
                    d = source.readInt()
                    e = source.readInt()
                    f = source.readString()
                    g = source.readInt()
                    i = source.readInt()
                    k = source.readInt()
                    l = source.readInt()
                    m = source.readInt()
                    n = source.readInt()
                    j = source.readInt() != 0
                }
            }
            10 -> {
                val first = source.readParcelable<com.google.android.material.datepicker.p_2>(com.google.android.material.datepicker.p_2::class.java.classLoader)
                val second = source.readParcelable<com.google.android.material.datepicker.p_2>(com.google.android.material.datepicker.p_2::class.java.classLoader)
                val third = source.readParcelable<com.google.android.material.datepicker.p_2>(com.google.android.material.datepicker.p_2::class.java.classLoader)
                val fourth = source.readParcelable<com.google.android.material.datepicker.b_2>(com.google.android.material.datepicker.b_2::class.java.classLoader)
                // The b_2 read fourth is passed as the third argument and the third p_2 as the
                // fourth, so the stream order differs from the constructor's parameter order.
                com.google.android.material.datepicker.c_2(first, second, fourth, third)
            }
            11 -> {
                com.google.android.material.datepicker.d_2(source.readLong())
            }
            12 -> {
                // Kotlin evaluates arguments left to right, so the first int read becomes the
                // first argument.
                com.google.android.material.datepicker.p_2.a(source.readInt(), source.readInt())
            }
            13 -> {
                com.google.android.material.timepicker.g_2(source)
            }
            14 -> {
                // A PendingIntent is read with zh.a_2's class loader, then an int where any
                // nonzero value means true.
                zh.b_2(
                        source.readParcelable<PendingIntent>(zh.a_2::class.java.classLoader),
                        source.readInt() != 0
                )
            }
            // validateObjectHeader returns the end offset of the object, which is this inside run.
            // Each field header carries an id: ids 1 to 7 fill the matching variable, and other
            // ids are skipped by their stored size. A field absent from the stream stays null, and
            // if an id repeats, the last value wins.
            15 -> SafeParcelReader.validateObjectHeader(source).run {
                var accountName: String? = null
                var idToken: String? = null
                var displayName: String? = null
                var profileUrl: String? = null
                var signInApp: mj.b_2? = null
                var userId: String? = null
                var otherData: Bundle? = null

                while (source.dataPosition() < this) {
                    val i = SafeParcelReader.readHeader(source)
                    when (SafeParcelReader.getFieldId(i)) {
                        1 -> accountName = SafeParcelReader.createString(source, i)
                        2 -> idToken = SafeParcelReader.createString(source, i)
                        3 -> displayName = SafeParcelReader.createString(source, i)
                        4 -> profileUrl = SafeParcelReader.createString(source, i)
                        5 -> signInApp = SafeParcelReader.createParcelable(source, i, mj.b_2.CREATOR)
                        6 -> userId = SafeParcelReader.createString(source, i)
                        7 -> otherData = SafeParcelReader.createBundle(source, i)
                        else -> SafeParcelReader.skipUnknownField(source, i)
                    }
                }

                // Fails unless reading stopped exactly at the end offset, so a field that runs
                // past the object's declared size is reported instead of shifting later data.
                SafeParcelReader.ensureAtEnd(source, this)
                mj.a_2(accountName, idToken, displayName, profileUrl, signInApp, userId, otherData)
            }
            16 -> SafeParcelReader.validateObjectHeader(source).run {
                // Uses the same header-driven layout as case 15; absent fields keep 0, false or
                // null.
                var version = 0
                var forceCodeForRefresh = false
                var serverClientId: String? = null
                var hostedDomainFilter: String? = null
                var serverAuthorizationExtraData: ByteArray? = null
                var signInScopes = false

                while (source.dataPosition() < this) {
                    val i = SafeParcelReader.readHeader(source)

                    when (SafeParcelReader.getFieldId(i)) {
                        1 -> version = SafeParcelReader.readInt(source, i)
                        2 -> forceCodeForRefresh = SafeParcelReader.readBoolean(source, i)
                        3 -> serverClientId = SafeParcelReader.createString(source, i)
                        4 -> hostedDomainFilter = SafeParcelReader.createString(source, i)
                        5 -> serverAuthorizationExtraData = SafeParcelReader.createByteArray(source, i)
                        6 -> signInScopes = SafeParcelReader.readBoolean(source, i)
                        else -> SafeParcelReader.skipUnknownField(source, i)
                    }
                }

                SafeParcelReader.ensureAtEnd(source, this)
                mj.b_2(version, forceCodeForRefresh, serverClientId, hostedDomainFilter, serverAuthorizationExtraData, signInScopes)
            }
            17 -> SafeParcelReader.validateObjectHeader(source).run {
                var bundle: Bundle? = null

                while (source.dataPosition() < this) {
                    val i = SafeParcelReader.readHeader(source)
                    // Only field 2 is kept and every other id is skipped, so the object gets a
                    // null bundle when field 2 is absent.
                    if (SafeParcelReader.getFieldId(i) != 2) {
                        SafeParcelReader.skipUnknownField(source, i)
                    } else {
                        bundle = SafeParcelReader.createBundle(source, i)
                    }
                }

                SafeParcelReader.ensureAtEnd(source, this)
                com.google.firebase.messaging.u_2(bundle)
            }
            18 -> bl.c_2(source)
            19 -> Trace(source, false)
            21 -> el.a_2(source)
            22 -> com.google.firebase.perf.util.p_2(source.readLong(), source.readLong())
            24 -> com.instabug.survey.ui.custom.RatingViewSavedState(source).apply {
                a = 0f
                // This float is read after RatingViewSavedState(source) returns, so in the stream it follows
                // whatever that constructor consumes.
                a = source.readFloat()
            }
            25 -> drive.data.AccidentEvent().apply {
                driveId = source.readString()
                timestamp = source.readLong()
                location = source.readParcelable(drive.data.LocationPoint::class.java.classLoader)
                sourceName = source.readString()
                sourceId = source.readString()
                // confidence is the only enum name here that must be present: a null string throws
                // from !!, while the three enums after count map a null string to null. Any name
                // that is not a constant throws IllegalArgumentException from valueOf.
                confidence = GallevoAccidentConfidence.valueOf(source.readString()!!)
                note = source.readString()
                count = source.readInt()
                vehicleType = source.readString()?.let { GallevoVehicleType.valueOf(it) }
                collisionSeverity = source.readString()?.let { GallevoCollisionSeverity.valueOf(it) }
                impactDirection = source.readString()?.let { GallevoDirectionOfImpact.valueOf(it) }
            }
            26 -> drive.data.DriveInfo(0).apply {
                // These defaults are replaced by reads below. When the period string is null,
                // period keeps whatever value the constructor gave it.
                speed = -1.0
                distance = 0.0

                token = source.readString()
                timestamp = source.readLong()
                speed = source.readDouble()
                distance = source.readDouble()
                location = source.readParcelable(drive.data.LocationPoint::class.java.classLoader)
                description = source.readString()
                name = source.readString()
                source.readString()?.let { period = drive.data.Period.valueOf(it) }
            }
            // The constant is looked up by name: a null string throws from !!, and an unknown name
            // throws IllegalArgumentException.
            27 -> u00.d_2.valueOf(source.readString()!!)
            28 -> com.gallevo.sdk.DriveInfo(source)
            else -> drive.data.DriveRecord().apply {
                driveId = source.readString()
                startTime = source.readLong()
                startAddress = source.readString()
                endAddress = source.readString()
                endTime = source.readLong()
                duration = source.readLong()
                source.readString()?.let { period = drive.data.Period.valueOf(it) }
            }
        }
    }
}

/*
 * Sorts many unrelated kinds of values with one comparator whose ordering is picked by the integer
 * kind given at construction. compare casts both arguments to the type that kind expects, then
 * orders them by a field, a list position or a byte-by-byte walk. Views and files go through
 * compareViews and compareFiles, which branch on kind a second time. If the kind does not match
 * the argument types, the first cast throws ClassCastException. Any kind outside 0 to 28 falls
 * through to ordering pairs by a number parsed from the file name in their second element.
 */
package app.sorting

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.family.allRoles
import app.home.MemberMapMarkerRenderData
import app.roadside.VehicleColor
import app.telemetry2.TimedEvent
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.auth.zzee
import com.google.android.gms.internal.icing.zzct
import com.google.android.gms.internal.icing.zzdc
import com.google.android.gms.internal.measurement.zzdw
import com.google.android.gms.internal.measurement.zzeb
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity
import com.google.protobuf.Timestamp
import com.heapanalytics.android.internal.UserMigrationProtos.UserMigration
import java.io.File
import java.util.NoSuchElementException
import java.util.WeakHashMap

/**
 * kind is fixed for the life of the instance and selects the ordering on every call, so one
 * instance sorts only one element type.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    /**
     * Only compare calls this, for kinds 3, 8 and 25. Kinds 3 and 8 have their own orderings, and
     * any other kind, as 25 is, sorts ascending by View.z.
     */
    fun compareViews(view: View, view2: View): Int {
        when (kind) {
            3 -> {
                val viewMap: WeakHashMap<*, *> = j3.e1_2.a
                val z = ViewCompat.getZ(view)
                val z2 = ViewCompat.getZ(view2)
                // Descending order; NaN compares as equal.
                return if (z > z2) -1 else if (z < z2) 1 else 0
            }
            8 -> {
                // Both views must carry layout params of type m7.e_2, or the cast throws.
                val layoutParams = view.layoutParams as m7.e_2
                val layoutParams2 = view2.layoutParams as m7.e_2
                // Views whose a is true sort after those whose a is false, whatever their e.
                return if (layoutParams.a != layoutParams2.a) {
                    if (layoutParams.a) 1 else -1
                } else {
                    // Within a group the order is ascending by e: e values 3 and 7 give -4, so the
                    // first view sorts earlier.
                    layoutParams.e - layoutParams2.e
                }
            }
            else -> return view.z compareTo view2.z
        }
    }

    /**
     * Kind 22 orders oldest last-modified first, kind 23 orders by name in reverse, and any other
     * kind (24 from compare) orders by name ascending.
     */
    fun compareFiles(file: File, file2: File): Int {
        return when (kind) {
            22 -> file.lastModified().compareTo(file2.lastModified())
            // Swapping the operands reverses the order, so names "a" and "b" give 1 and "b" sorts
            // first.
            23 -> file2.name compareTo file.name
            else -> file.name compareTo file2.name
        }
    }

    override fun compare(lhs: Any?, rhs: Any?): Int {
        return when (kind) {
            0 -> {
                val driveUpdatePublisher2 = lhs as DriveUpdatePublisher
                val driveUpdatePublisher = rhs as DriveUpdatePublisher
                // compareValues places a null order before any non-null one.
                compareValues(driveUpdatePublisher2.order, driveUpdatePublisher.order)
            }
            1 -> {
                val node = lhs as o1.j0_2
                val node2 = rhs as o1.j0_2
                val zIndex = node.i compareTo node2.i
                // A tie on i falls back to hashCode, so distinct nodes with equal i usually still
                // compare unequal, which matters to sorted sets that drop equal keys.
                if (zIndex == 0) {
                    node.hashCode() compareTo node2.hashCode()
                } else zIndex
            }
            2 -> {
                val entry = lhs as u1.e_2
                val entry2 = rhs as u1.e_2
                // Ascending by b, with null first.
                compareValues(entry.b, entry2.b)
            }
            3 -> {
                compareViews(lhs as View, rhs as View)
            }
            4 -> {
                val item = lhs as v2.l_2
                val item2 = rhs as v2.l_2
                val topLevelZ = item.a()
                val bottomLevelZ = item2.a()
                val bottomAdjustment = item2.b
                val topAdjustment = item.b
                // For equal a() the order turns on the b values. With 1 and 0 the sum is 1 and the
                // order is ascending by b, so item.b = 1 gives 1 and that item sorts later. With
                // any other pair, such as 2 and 0, the order is descending by b.
                if (topLevelZ == bottomLevelZ) {
                    if (bottomAdjustment + topAdjustment == 1) {
                        topAdjustment - bottomAdjustment
                    } else {
                        bottomAdjustment - topAdjustment
                    }
                } else if (bottomLevelZ == -1L) {
                    -1
                } else if (topLevelZ == -1L) {
                    1
                } else if (topLevelZ - bottomLevelZ > 0) {
                    1
                } else {
                    -1
                }
            }
            5 -> {
                val item = lhs as x6.o_2
                val item2 = rhs as x6.o_2
                // Ascending by a, by subtraction.
                item.a - item2.a
            }
            6 -> {
                val task = lhs as x6.a0_2
                val task2 = rhs as x6.a0_2
                val recyclerView: RecyclerView? = task.d
                // Tasks with a null d sort after those with a non-null d. The further keys apply
                // only when both or neither have d.
                val only2 = (recyclerView == null) xor (task2.d == null)
                if (only2) {
                    if (recyclerView == null) {
                        1
                    } else {
                        -1
                    }
                } else {
                    val beforeHeader2 = task.a
                    val beforeHeader = task2.a
                    // Tasks with a true sort before those with a false. For equal a the larger b
                    // comes first, so b values 5 and 2 give -3, and c then breaks ties in
                    // ascending order.
                    if (beforeHeader2 == beforeHeader) {
                        val posDiff = task2.b - task.b
                        if (posDiff != 0) {
                            posDiff
                        } else {
                            val hashCodeDiff = task.c - task2.c
                            if (hashCodeDiff != 0) {
                                hashCodeDiff
                            } else {
                                0
                            }
                        }
                    } else if (beforeHeader2) {
                        -1
                    } else {
                        1
                    }
                }
            }
            7 -> {
                val item = lhs as m7.d_2
                val item2 = rhs as m7.d_2
                // Ascending by b, by subtraction.
                item.b - item2.b
            }
            8 -> {
                compareViews(lhs as View, rhs as View)
            }
            9 -> {
                val legalAcceptance = lhs as LegalAcceptance
                val legalAcceptance2 = rhs as LegalAcceptance
                // The operands are reversed, so the highest versionCode comes first.
                compareValues(legalAcceptance2.versionCode, legalAcceptance.versionCode)
            }
            10 -> {
                val memberMapMarkerRenderData = lhs as MemberMapMarkerRenderData
                val memberMapMarkerRenderData2 = rhs as MemberMapMarkerRenderData
                // Reversed operands give descending latitude, so the northernmost marker comes
                // first.
                compareValues(
                    memberMapMarkerRenderData2.latLng.latitude,
                    memberMapMarkerRenderData.latLng.latitude
                )
            }
            11 -> {
                val role = lhs as Member
                val role2 = rhs as Member
                // Members are ordered by the position of their role in allRoles. A role missing
                // from it gets indexOf -1 and sorts before every listed role.
                val roleSort = allRoles
                val rolePosition = roleSort.indexOf(role.role)
                val role2Position = roleSort.indexOf(role2.role)
                compareValues(rolePosition, role2Position)
            }
            12 -> {
                val color = lhs as VehicleColor
                val color2 = rhs as VehicleColor
                // Ascending by popularityIndex.
                compareValues(color.popularityIndex, color2.popularityIndex)
            }
            13 -> {
                val location = lhs as SavedLocation
                val location2 = rhs as SavedLocation
                // Reversed operands: descending by id.
                compareValues(location2.id, location.id)
            }
            14 -> {
                val offerDetails = lhs as OfferDetails
                val offerDetails2 = rhs as OfferDetails
                // Reversed operands: descending by primary.
                compareValues(offerDetails2.primary, offerDetails.primary)
            }
            15 -> {
                val groupMemberWidgetDisplayData = lhs as GroupMemberWidgetDisplayData
                val groupMemberWidgetDisplayData2 = rhs as GroupMemberWidgetDisplayData
                // The most recently updated entry comes first.
                compareValues(
                    groupMemberWidgetDisplayData2.lastUpdated,
                    groupMemberWidgetDisplayData.lastUpdated
                )
            }
            16 -> {
                val scope = lhs as Scope
                val scope2 = rhs as Scope
                // Ascending by scopeUri, as a string comparison.
                scope.scopeUri compareTo scope2.scopeUri
            }
            17 -> {
                // Lexicographic comparison of unsigned bytes, then by size.
                val bytes = lhs as zzee
                val bytes2 = rhs as zzee
                // The walk stops at the shorter length, and the first differing byte decides.
                // Masking with 0xff makes 0x80 rank above 0x7f, where a signed byte would rank it
                // below. If one value is a prefix of the other, the shorter one sorts first.
                val size = bytes.zzd()
                val size2 = bytes2.zzd()
                var index = 0
                var index2 = 0
                while (index < size && index2 < size2) {
                    if (index >= size) {
                        throw NoSuchElementException()
                    }
                    val value = bytes.zza(index++).toInt() and 0xff
                    if (index2 >= size2) {
                        throw NoSuchElementException()
                    }
                    val result = value.compareTo(bytes2.zza(index2++).toInt() and 0xff)
                    if (result != 0) {
                        return result
                    }
                }
                bytes.zzd().compareTo(bytes2.zzd())
            }
            18 -> {
                // Element-wise comparison, then by size.
                val bytes = lhs as zzct
                val bytes2 = rhs as zzct
                val iterator = bytes.iterator() as zzdc
                val iterator2 = bytes2.iterator() as zzdc
                // Iteration stops at whichever value runs out first, and the size comparison below
                // then puts a prefix before its longer value.
                while (iterator.hasNext() && iterator2.hasNext()) {
                    val result = zzct.zzb(iterator.nextByte()).compareTo(zzct.zzb(iterator2.nextByte()))
                    if (result != 0) {
                        return result
                    }
                }
                bytes.size().compareTo(bytes2.size())
            }
            19 -> {
                // Element-wise comparison, then by size.
                val bytes = lhs as zzdw
                val bytes2 = rhs as zzdw
                val iterator = bytes.iterator() as zzeb
                val iterator2 = bytes2.iterator() as zzeb
                while (iterator.hasNext() && iterator2.hasNext()) {
                    val result = zzdw.zza(iterator.zza()).compareTo(zzdw.zza(iterator2.zza()))
                    if (result != 0) {
                        return result
                    }
                }
                bytes.zza().compareTo(bytes2.zza())
            }
            20 -> {
                val detectedActivity = lhs as ActivityTransition
                val detectedActivity2 = rhs as ActivityTransition
                // Preconditions.checkNotNull throws NullPointerException for a null argument.
                Preconditions.checkNotNull(detectedActivity)
                Preconditions.checkNotNull(detectedActivity2)
                val activityType = detectedActivity.getActivityType()
                val activityType2 = detectedActivity2.getActivityType()
                // Ascending by activity type, and by transition type when the activity types are
                // equal.
                if (activityType == activityType2) {
                    compareValues(detectedActivity.getTransitionType(), detectedActivity2.getTransitionType())
                } else {
                    compareValues(activityType, activityType2)
                }
            }
            21 -> {
                val activityTransitionEvent = lhs as DetectedActivity
                val activityTransitionEvent2 = rhs as DetectedActivity
                Preconditions.checkNotNull(activityTransitionEvent)
                Preconditions.checkNotNull(activityTransitionEvent2)
                // The highest confidence comes first, and ties are ordered by ascending type.
                val confidenceDiff = activityTransitionEvent2.getConfidence() compareTo activityTransitionEvent.getConfidence()
                if (confidenceDiff == 0) {
                    activityTransitionEvent.getType() compareTo activityTransitionEvent2.getType()
                } else confidenceDiff
            }
            22 -> {
                // Oldest last-modified first.
                compareFiles(lhs as File, rhs as File)
            }
            23 -> {
                // Names in reverse order.
                compareFiles(lhs as File, rhs as File)
            }
            24 -> {
                // Names in ascending order.
                compareFiles(lhs as File, rhs as File)
            }
            25 -> {
                compareViews(lhs as View, rhs as View)
            }
            26 -> {
                val migration = lhs as UserMigration
                val migration2 = rhs as UserMigration
                val timestamp: Timestamp = migration.time
                val timestamp2: Timestamp = migration2.time
                // Descending on the time's seconds, then on its nanos.
                if (timestamp.seconds != timestamp2.seconds) {
                    timestamp2.seconds compareTo timestamp.seconds
                } else {
                    timestamp2.nanos compareTo timestamp.nanos
                }
            }
            27 -> {
                val timedEvent = lhs as TimedEvent
                val timedEvent2 = rhs as TimedEvent
                // Reversed operands: the latest startTimeMillis comes first.
                compareValues(timedEvent2.startTimeMillis, timedEvent.startTimeMillis)
            }
            28 -> {
                val pair = lhs as Pair<*, *>
                val pair2 = rhs as Pair<*, *>
                // The second element of each pair must be a Long or null. Reversed operands sort
                // the largest first.
                compareValues(pair2.second as Long?, pair.second as Long?)
            }
            else -> {
                val pair = lhs as Pair<*, *>
                val pair2 = rhs as Pair<*, *>
                // Takes the part of the file name before "-sst" and parses it as a Long. A name
                // without "-sst" is parsed whole, because substringBefore then returns the full
                // string, and a non-numeric part throws NumberFormatException. A null file gives
                // null.
                val sstCount = { pair: Pair<*, *> ->
                    (pair.second as File?)
                        ?.name
                        ?.let { it.substringBefore("-sst") }
                        ?.toLong()
                }
                // Reversed operands put the largest number first, so "12-sst" sorts before
                // "7-sst", and a null value sorts last.
                compareValues(sstCount(pair2), sstCount(pair))
            }
        }
    }
}

/*
 * Groups unrelated helpers in one class: the instance methods serve the interfaces it implements
 * (a session-analytics-to-JSON mapper, a list-preference summary, an easing curve, an index
 * mapping), and the companion holds static utilities. The static side moves a group of slots and
 * anchors from one SlotWriter to another, writes an SDK config field by field to a protocol
 * writer, resolves navigation type names to type objects, and deletes emoji-aware text ranges
 * around the cursor. Two APK scanners share getApkPaths to search the base and split APKs for
 * native libraries, and findLibraryNames closes each archive through closeQuietly. The emoji
 * deletion relies on two private walkers that step over whole surrogate pairs.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.emoji2.text.EmojiSpan
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.MccCountryMap
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.onstar.guardian.R
import com.gallevo.sdk.core.MiscSdkConfig
import com.gallevo.sdk.core.ThriftWriteHelpers
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.TripStartDetectorId

import app.sorting.Anchor
import app.sorting.ComposeDefaults
import app.sorting.SlotUtils
import app.sorting.SlotWriter

import app.feedback.Pair2
import app.notifications.NotificationHelper
import app.roadside.AppUtil
import apk.ApkLibraryEntry
import collections.ArrayCopy
import collections.EmptyList
import interpolation.CurveInterpolator
import logging.LinkerLogger
import mapping.ValueMapper
import navtypes.FenviZoAction
import navtypes.CallAdvisorWidgetTarget
import navtypes.EnumType
import navtypes.BrilaRoServiceTarget
import navtypes.NamedNavType
import navtypes.SerializableType
import preferences.EntryFormatter
import preferences.SummarySource
import protocol.BinaryProtocol
import protocol.ProtocolWriter
import requests.ConnectionSetup
import responses.HttpResponse
import norlavo.SessionAnalytics
import urls.UrlConnections
import v2.Clock3

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Collections
import java.util.regex.Pattern
import java.util.zip.ZipFile

import org.json.JSONArray
import org.json.JSONObject

class GuardianHelpers : Clock3, CurveInterpolator, SummarySource, EntryFormatter, ValueMapper, kotlin.coroutines.h_2 {

    constructor(i: Int, view: View, s: String)

    constructor() {
    }

    override fun transform(value: Any?): Any? {
		// The cast throws ClassCastException for anything but SessionAnalytics. The method builds
		// a compact JSON record: short keys for each count, plus a "dd" array naming each kind of
		// drop that occurred.
		val analytics = value as SessionAnalytics
		val json = JSONObject()
		val droppedData = JSONArray()
		// Each drop reason is added only when its counter is positive or its flag is set, so a
		// session with no drops has no "dd" key at all.
		if (analytics.samplingDrops.toLong() > 0L) {
			droppedData.put("Sampling")
		}

		if (analytics.sessionStorageViolationDrops.toLong() > 0L) {
			droppedData.put("SessionSize")
		}

		if (analytics.aggregateStorageViolation) {
			droppedData.put("DiskSize")
		}

		if (analytics.screenshotsStorageViolationDrops.toLong() > 0L) {
			droppedData.put("ScreenshotsSize")
		}

		if (droppedData.length() != 0) json.put("dd", droppedData)

		json.put("il", analytics.ibgLogsCount)
		json.put("nl", analytics.networkLogsCount)
		json.put("ul", analytics.userStepsCount)
		json.put("sml", analytics.screenshotsMetadataCount)
		// "t" is the sum of the four log counts; for example 3 ibg logs, 2 network logs, 5 user
		// steps and 1 screenshot metadata give t = 11. Screenshots themselves ("st") are not part
		// of this total.
		json.put(
			"t",
			analytics.ibgLogsCount + analytics.networkLogsCount + analytics.userStepsCount + analytics.screenshotsMetadataCount
		)
		json.put("st", analytics.screenshotsCount)
		json.put("s", analytics.samplingDrops)
		json.put("ss", analytics.sessionStorageViolationDrops)
		json.put("sss", analytics.screenshotsStorageViolationDrops)
		// The error collection is wrapped as a JSON array.
		json.put("e", JSONArray(analytics.errors))

		return json
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // The cast requires a ListPreference. TextUtils.isEmpty treats both null and "" as empty,
        // so an unselected entry shows the not_set string instead of a blank summary.
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(R.string.not_set) else listPreference.entry
    }

    override fun getInterpolation(f: Float): Float {
        // Eases in and out along half a cosine wave: f = 0 gives 0.5 + cos(π)/2 = 0, f = 0.5 gives
        // 0.5 + cos(1.5π)/2 = 0.5, and f = 1 gives 0.5 + cos(2π)/2 = 1. The slope is flat at both
        // ends.
        return 0.5f + (Math.cos(((f + 1.0f) * 3.141592653589793).toDouble()) / 2.0).toFloat()
    }

    fun mapIndex(i: Int): Int {
        // Maps 7 to 6 and every other value, negatives included, to 3.
        return if (i != 7) 3 else 6
    }

    fun getProviderInfo(resolveInfo: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // GET_SIGNATURES is deprecated, hence the suppression. An unknown package name throws
        // NameNotFoundException from getPackageInfo, which the method declares.
        @Suppress("DEPRECATION")
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    fun queryIntentServices(packageManager: PackageManager, intent: Intent): MutableList<Any?> {
        return Collections.emptyList()
    }

    fun writeMiscSdkConfig(writer: ProtocolWriter, value: Any?) {
        // Every config field is optional. A null field is skipped entirely, and a present one is
        // written as its name, its numeric field id and a type byte, followed by the value. Any
        // writer that is not a BinaryProtocol fails the casts below with ClassCastException.
        val config = value as MiscSdkConfig
        val stopLocationUpdates = config.stopSignificantLocationUpdatesOnTeardown
        if (stopLocationUpdates != null) {
            writer.writeFieldBegin("stop_significant_location_updates_on_teardown", 1, 2.toByte())
            ThriftWriteHelpers.writeBool(stopLocationUpdates, writer as BinaryProtocol)
        }
        val logLevel = config.clientLogLevel
        if (logLevel != null) {
            writer.writeFieldBegin("client_log_level", 2, 8.toByte())
            writer.writeI32(logLevel.value)
        }
        val dataTypes = config.additionalDataTypesToGenerate
        if (dataTypes != null) {
            writer.writeFieldBegin("additional_data_types_to_generate", 3, 15.toByte())
            // The list header carries the full size, counting null elements too. Each element
            // becomes a small struct holding one optional field and closed by a zero byte, so a
            // null element is still written as an empty struct.
            writer.writeListBegin(12.toByte(), dataTypes.size)
            for (dataType in dataTypes) {
                val type = dataType as DataType?
                if (type != null) {
                    writer.writeFieldBegin("dataType", 1, 8.toByte())
                    writer.writeI32(type.value)
                }
                (writer as BinaryProtocol).writeByte(0.toByte())
            }
        }
        val collectMotionData = config.collectMotionDataOnIpad
        if (collectMotionData != null) {
            writer.writeFieldBegin("collect_motion_data_on_ipad", 4, 2.toByte())
            (writer as BinaryProtocol).writeBool(collectMotionData)
        }
        val enableWakeLock = config.enableWakeLockOnAndroid
        if (enableWakeLock != null) {
            writer.writeFieldBegin("enable_wake_lock_on_android", 5, 2.toByte())
            (writer as BinaryProtocol).writeBool(enableWakeLock)
        }
        val computePgrDistance = config.computePgrDistance
        if (computePgrDistance != null) {
            writer.writeFieldBegin("compute_pgr_distance", 6, 2.toByte())
            (writer as BinaryProtocol).writeBool(computePgrDistance)
        }
        val enableHighFreqGps = config.enableHighFreqGpsAndroid
        if (enableHighFreqGps != null) {
            writer.writeFieldBegin("enable_high_freq_gps_android", 7, 2.toByte())
            (writer as BinaryProtocol).writeBool(enableHighFreqGps)
        }
        val computeMountFraction = config.computeMountFraction
        if (computeMountFraction != null) {
            writer.writeFieldBegin("compute_mount_fraction", 8, 2.toByte())
            (writer as BinaryProtocol).writeBool(computeMountFraction)
        }
        val deviceConfig = config.deviceBasedSdkConfig
        // The device config is a nested struct. Its fields are written inline after its own field
        // header and closed by the zero byte at the end of this block.
        if (deviceConfig != null) {
            writer.writeFieldBegin("device_based_sdk_config", 9, 12.toByte())
            val increaseAlarmFrequency = deviceConfig.increaseAlarmFrequencyAndroid
            if (increaseAlarmFrequency != null) {
                writer.writeFieldBegin("increase_alarm_frequency_android", 1, 2.toByte())
                ThriftWriteHelpers.writeBool(increaseAlarmFrequency, writer as BinaryProtocol)
            }
            val useWakeLock = deviceConfig.useWakeLockAndroid
            if (useWakeLock != null) {
                writer.writeFieldBegin("use_wake_lock_android", 2, 2.toByte())
                (writer as BinaryProtocol).writeBool(useWakeLock)
            }
            val useExactAlarms = deviceConfig.useExactAlarmsAndroid
            if (useExactAlarms != null) {
                writer.writeFieldBegin("use_exact_alarms_android", 3, 2.toByte())
                (writer as BinaryProtocol).writeBool(useExactAlarms)
            }
            val detectors = deviceConfig.tripStartDetectorsAndroid
            // Each detector is cast to TripStartDetectorId. An element of another type throws,
            // while a null detector id writes an element with no fields.
            if (detectors != null) {
                writer.writeFieldBegin("trip_start_detectors_android", 4, 15.toByte())
                writer.writeListBegin(12.toByte(), detectors.size)
                for (detector in detectors) {
                    val detectorId = (detector as TripStartDetectorId).detectorId
                    if (detectorId != null) {
                        writer.writeFieldBegin("detector_id", 1, 11.toByte())
                        writer.writeString(detectorId)
                    }
                    (writer as BinaryProtocol).writeByte(0.toByte())
                }
            }
            (writer as BinaryProtocol).writeByte(0.toByte())
        }
        val beaconTagging = config.beaconVehicleTaggingEnabled
        if (beaconTagging != null) {
            writer.writeFieldBegin("beacon_vehicle_tagging_enabled", 10, 2.toByte())
            (writer as BinaryProtocol).writeBool(beaconTagging)
        }
        val businessHours = config.businessHoursEnabled
        if (businessHours != null) {
            writer.writeFieldBegin("business_hours_enabled", 11, 2.toByte())
            (writer as BinaryProtocol).writeBool(businessHours)
        }
        val iosCrashDetection = config.enableIosCrashDetection
        if (iosCrashDetection != null) {
            writer.writeFieldBegin("enable_ios_crash_detection", 12, 2.toByte())
            (writer as BinaryProtocol).writeBool(iosCrashDetection)
        }
        val uiKitLogConfig = config.uiKitLogConfig
        if (uiKitLogConfig != null) {
            // A second nested struct; like the device config it is closed by its own zero byte
            // before the top-level fields continue.
            writer.writeFieldBegin("ui_kit_log_config", 13, 12.toByte())
            val isEnabled = uiKitLogConfig.isEnabled
            if (isEnabled != null) {
                writer.writeFieldBegin("is_enabled", 1, 2.toByte())
                ThriftWriteHelpers.writeBool(isEnabled, writer as BinaryProtocol)
            }
            val saveDebugData = uiKitLogConfig.saveDebugDataEnabled
            if (saveDebugData != null) {
                writer.writeFieldBegin("save_debug_data_enabled", 2, 2.toByte())
                (writer as BinaryProtocol).writeBool(saveDebugData)
            }
            (writer as BinaryProtocol).writeByte(0.toByte())
        }
        (writer as BinaryProtocol).writeByte(0.toByte())
    }

    companion object {
        @JvmField
        var instance: GuardianHelpers? = null

        // Moves the group at fromIndex, with its slots and anchors, into the other writer
        @JvmStatic
        fun moveGroups(
            from: SlotWriter,
            fromIndex: Int,
            to: SlotWriter,
            updateFromCursor: Boolean,
            updateToCursor: Boolean,
        ): List<Anchor> {
            // groupSize counts the group at fromIndex plus all its descendants, so fromIndex until
            // sourceGroupsEnd covers the whole subtree being moved.
            val groupSize = from.groupSize(fromIndex)
            val sourceGroupsEnd = fromIndex + groupSize
            val slotsStart = from.dataIndex(from.groupIndexToAddress(fromIndex), from.groups)
            val slotsEnd = from.dataIndex(from.groupIndexToAddress(sourceGroupsEnd), from.groups)
            val slotsToMove = slotsEnd - slotsStart
            // The mark bits are read before the source is modified; if any are set, the new parent
            // is marked at the end so the destination knows it now contains marked content.
            val hasMarks = fromIndex >= 0 &&
					(from.groups[from.groupIndexToAddress(fromIndex) * 5 + 1] and 0xc000000) != 0
            // Room for the groups and their slots is opened at the destination cursor first, so
            // currentGroup and currentSlot below point at the empty space that will receive the
            // copy.
            to.insertGroups(groupSize)
            to.insertSlots(slotsToMove, to.currentGroup)
            // Moving the source gaps past the range makes group addresses equal group indices
            // inside it. The raw copy below depends on that, since it reads from fromIndex * 5
            // directly; each group takes five ints.
            if (from.groupGapStart < sourceGroupsEnd) from.moveGroupGapTo(sourceGroupsEnd)
            if (from.slotsGapStart < slotsEnd) {
                from.moveSlotsGapTo(slotsEnd, sourceGroupsEnd)
            }
            val groups = to.groups
            val currentGroup = to.currentGroup
            val groupAddress = currentGroup * 5
            ArrayCopy.copyInts(
                groupAddress,
                fromIndex * 5,
                sourceGroupsEnd * 5,
                from.groups,
                groups,
            )
            val slots = to.slots
            val currentSlot = to.currentSlot
            ArrayCopy.copyObjects(
                currentSlot,
                slotsStart,
                slotsEnd,
                from.slots,
                slots,
            )
            val newParent = to.parent
            // Only the root moved group takes the destination parent; its descendants keep
            // pointers relative to the subtree and are shifted below.
            groups[groupAddress + 2] = newParent

            // Example: moving a 3-group subtree from index 4 to destination index 10 gives
            // distance 6, so a child whose parent was 4 now points to 10, and groups 10, 11 and 12
            // are rewritten.
            val distance = currentGroup - fromIndex
            val groupsEnd = currentGroup + groupSize
            // The copied groups still carry data anchors from the source slot array. delta shifts
            // each one so the root's data lands at currentSlot and the others keep their offsets
            // from it.
            val delta = currentSlot - to.dataIndex(currentGroup, groups)
            var slotsGapOwner = to.slotsGapOwner
            val slotsGapLen = to.slotsGapLen
            val slotsCapacity = slots.size
            for (group in currentGroup until groupsEnd) {
                if (group != currentGroup) {
                    groups[group * 5 + 2] += distance
                }
                val newSlotsStart = to.dataIndex(group, groups) + delta
                // Groups up to the gap owner encode their anchor with the real gap start; later
                // groups pass 0. The owner index advances through the moved range so it stays on
                // the group holding the gap.
                val gapStart = if (slotsGapOwner < group) 0 else to.slotsGapStart
                groups[group * 5 + 4] = SlotWriter.dataIndexToDataAnchor(
                    newSlotsStart,
                    gapStart,
                    slotsGapLen,
                    slotsCapacity,
                )
                if (group == slotsGapOwner) slotsGapOwner++
            }
            to.slotsGapOwner = slotsGapOwner

            // Copy the source anchors to the new location
            val anchorsStart = SlotUtils.locationOf(from.anchors, fromIndex, from.size())
            val anchorsEnd = SlotUtils.locationOf(from.anchors, sourceGroupsEnd, from.size())
            val movedAnchors: List<Anchor>
            if (anchorsStart < anchorsEnd) {
                val sourceAnchors = from.anchors
                val anchors = ArrayList<Anchor>(anchorsEnd - anchorsStart)
                for (i in anchorsStart until anchorsEnd) {
                    val anchor = sourceAnchors[i]
                    anchor.location += distance
                    anchors.add(anchor)
                }
                val insertIndex = SlotUtils.locationOf(to.anchors, to.currentGroup, to.size())
                to.anchors.addAll(insertIndex, anchors)
                // The anchors are taken out of the source before the groups are removed. Because
                // of this, a removal that still reports removed anchors means the anchor list and
                // the groups disagree, and it is treated as a runtime error.
                sourceAnchors.subList(anchorsStart, anchorsEnd).clear()
                movedAnchors = anchors
            } else {
                movedAnchors = EmptyList.INSTANCE
            }

            val parentGroup = from.parentOf(fromIndex, from.groups)
            val anchorsRemoved: Boolean
            // With updateFromCursor, removal goes through the source cursor, entering the parent
            // (if any) and leaving it again, so the writer's open-group bookkeeping stays
            // consistent. Otherwise the groups and slots are removed directly by index, with
            // fromIndex - 1 as the slot owner.
            if (updateFromCursor) {
                val hasParent = parentGroup >= 0
                if (hasParent) {
                    from.startGroup()
                    from.advanceBy(parentGroup - from.currentGroup)
                    from.startGroup()
                }
                from.advanceBy(fromIndex - from.currentGroup)
                anchorsRemoved = from.removeGroup()
                if (hasParent) {
                    from.skipToGroupEnd()
                    from.endGroup()
                    from.skipToGroupEnd()
                    from.endGroup()
                }
            } else {
                anchorsRemoved = from.removeGroups(fromIndex, groupSize)
                from.removeSlots(slotsStart, slotsToMove, fromIndex - 1)
            }
            if (anchorsRemoved) {
                ComposeDefaults.runtimeError("Unexpectedly removed anchors")
            }

            // A moved node adds one to the destination node count; a non-node root adds the number
            // of nodes it contains.
            to.nodeCount += if (SlotUtils.isNode(currentGroup, groups)) 1 else SlotUtils.nodeCountOf(currentGroup, groups)
            if (updateToCursor) {
                // The destination cursor then sits just after the inserted groups and slots, ready
                // for the next insert.
                to.currentGroup = groupsEnd
                to.currentSlot = currentSlot + slotsToMove
            }
            if (hasMarks) {
                to.markGroup(newParent)
            }

            return movedAnchors
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                // A null closeable is ignored. Only IOException is swallowed; other exceptions
                // from close still propagate.
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun createPair(first: ArrayList<*>, second: java.util.AbstractList<*>): Pair2 {
            return Pair2(first, second)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(urlString: String): HttpResponse {
            // The connection is wrapped for Firebase Performance monitoring before setup. The cast
            // to HttpURLConnection fails for non-HTTP URLs, and a malformed URL throws
            // MalformedURLException, which is an IOException.
            val connection = FirebasePerfUrlConnection.instrument(UrlConnections.open(URL(urlString))) as URLConnection
            ConnectionSetup.prepare(connection)
            val httpConnection = connection as HttpURLConnection
            httpConnection.requestMethod = "GET"
            httpConnection.connect()
            return HttpResponse(httpConnection)
        }

        @JvmStatic
        fun findNativeLibrary(context: Context, abis: Array<String>, libraryName: String, logger: LinkerLogger): ApkLibraryEntry? {
            // APKs are searched in getApkPaths order, base first. The first match wins and is
            // returned with its ZipFile still open, so the returned entry owns the archive.
            for (apkFile in getApkPaths(context)) {
                var zipFile: ZipFile? = null
                // Opening the APK is attempted up to five times
                for (attempt in 0 until 5) {
                    try {
                        // If all five open attempts throw, zipFile stays null and this APK is
                        // skipped without a log message.
                        zipFile = ZipFile(File(apkFile), 1)
                    } catch (e: IOException) {
                        continue
                    }
                    break
                }
                if (zipFile != null) {
                    for (round in 0 until 5) {
                        for (abi in abis) {
                            // ABIs are tried in array order, so earlier entries take precedence.
                            // For abi "arm64-v8a" and "libfoo.so" the entry name is
                            // lib/arm64-v8a/libfoo.so.
                            val entryName = "lib${File.separatorChar}$abi${File.separatorChar}$libraryName"
                            logger.log("Looking for %s in APK %s...", entryName, apkFile)
                            val entry = zipFile.getEntry(entryName)
                            if (entry != null) {
                                return ApkLibraryEntry(zipFile, entry)
                            }
                        }
                    }
                    try {
                        // Reached only when no ABI matched in this APK; the archive is closed
                        // before the next path is tried.
                        zipFile.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun resolveNavType(name: String?, packageName: String?): NamedNavType<*> {
            // Built-in type names are compared first, so a custom class can never shadow them. A
            // null or empty name falls through to StringType below.
            if (NamedNavType.IntType.name == name) {
				return NamedNavType.IntType
			} else if (NamedNavType.IntArrayType.name == name) {
				return NamedNavType.IntArrayType
			} else if (NamedNavType.LongType.name == name) {
				return NamedNavType.LongType
			} else if (NamedNavType.LongArrayType.name == name) {
				return NamedNavType.LongArrayType
			} else if (NamedNavType.BoolType.name == name) {
				return NamedNavType.BoolType
			} else if (NamedNavType.BoolArrayType.name == name) {
				return NamedNavType.BoolArrayType
			} else if (NamedNavType.StringType.name == name) {
				return NamedNavType.StringType
			} else if (NamedNavType.StringArrayType.name == name) {
				return NamedNavType.StringArrayType
			} else if (NamedNavType.FloatType.name == name) {
				return NamedNavType.FloatType
			} else if (NamedNavType.FloatArrayType.name == name) {
				return NamedNavType.FloatArrayType
			} else if (NamedNavType.ReferenceType.name == name) {
				return NamedNavType.ReferenceType
			} else if (name.isNullOrEmpty()) {
				return NamedNavType.StringType
			} else {
				try {
					var className = name

					// A leading dot is relative to packageName: ".model.Item[]" with package
					// "com.x" becomes "com.x.model.Item[]". Without a package the dotted name is
					// used as is.
					if (name.startsWith(".") && packageName != null) {
						className = packageName + name
					}

					if (name.endsWith("[]")) {
						// The "[]" suffix is removed before the class lookup. Array types then
						// support only Parcelable or Serializable element classes, with Parcelable
						// checked first.
						className = className.substring(0, className.length - 2)
						val clazz = Class.forName(className)
						if (Parcelable::class.java.isAssignableFrom(clazz)) {
							return FenviZoAction(clazz as Class<Parcelable>)
						} else if (Serializable::class.java.isAssignableFrom(clazz)) {
							return BrilaRoServiceTarget(clazz as Class<Serializable>)
						} else {
							throw IllegalArgumentException(" is not Serializable or Parcelable.$className")
						}
					} else {
						val clazz = Class.forName(className)

						return if (Parcelable::class.java.isAssignableFrom(clazz)) {
							CallAdvisorWidgetTarget(clazz as Class<Parcelable>)
						} else if (Enum::class.java.isAssignableFrom(clazz)) {
							EnumType(clazz as Class<Enum<*>>)
						} else if (Serializable::class.java.isAssignableFrom(clazz)) {
							SerializableType(clazz as Class<Serializable>)
						} else {
							throw IllegalArgumentException(" is not Serializable or Parcelable.$className")
						}
					}
				} catch (e: ClassNotFoundException) {
					// A class that cannot be loaded surfaces as an unchecked RuntimeException
					// wrapping the ClassNotFoundException.
					throw RuntimeException(e)
				}
			}
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            // A two-point path with a single straight segment from (x1, y1) to (x2, y2).
            return Path().apply { moveTo(x1, y1); lineTo(x2, y2) }
        }

        @JvmStatic
        fun findLibraryNames(context: Context, libraryName: String): Array<String> {
            // The group captures the ABI directory name, so the entry "lib/x86/libfoo.so" yields
            // "x86".
            val pattern = Pattern.compile("lib${File.separatorChar}([^\\${File.separatorChar}]*)${File.separatorChar}$libraryName")
            // A set removes ABIs repeated across split APKs. The returned array's order is not
            // defined.
            val names = hashSetOf<String>()
            for (apkFile in getApkPaths(context)) {
                val zipFile = try {
                    // Unreadable APKs are skipped instead of failing the whole scan.
                    ZipFile(File(apkFile), 1)
                } catch (e: IOException) {
                    continue
                }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) names.add(matcher.group(1))
                }
                closeQuietly(zipFile)
            }
            return names.toTypedArray()
        }

        @JvmStatic
        fun triggerName(tableName: String, triggerType: String): String {
            // For table "users" and trigger type "INSERT" this yields
            // `room_table_modification_trigger_users_INSERT`, backtick-quoted for use as an SQL
            // identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        @JvmStatic
        fun deleteEmojiAroundSelection(inputConnection: InputConnection?, text: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            androidx.emoji2.text.l_2.i
            // Returns false without editing when any input is null or a length is negative.
            if (text == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
				return false
			}

			val selectionStart = Selection.getSelectionStart(text)
			val selectionEnd = Selection.getSelectionEnd(text)

			if (selectionStart == -1 || selectionEnd == -1) {
				return false
			}
			// text should not have a selection
			if (selectionStart != selectionEnd) {
				return false
			}

			var start: Int
			var end: Int

			// lengths are counted in code points, so surrogate pairs are skipped as a whole
			if (inCodePoints) {
				if (beforeLength > 0) {
					// The walker returns -1 when the text around the cursor holds a broken
					// surrogate pair, and the method then gives up rather than delete half a
					// character.
					start = findIndexBackward(text, selectionStart, Math.max(beforeLength, 0))
				} else {
					start = selectionStart
				}

				if (start == -1) {
					return false
				}

				if (afterLength > 0) {
					end = findIndexForward(text, selectionEnd, Math.max(afterLength, 0))
				} else {
					end = selectionEnd
				}

				if (end == -1) {
					return false
				}
			} else {
				// In char mode the range is simply clamped to the text bounds.
				start = Math.max(selectionStart - beforeLength, 0)
				end = Math.min(selectionEnd + afterLength, text.length)
			}

			// Only emoji spans decide whether anything is deleted. The range is widened to cover
			// every span it touches, so an emoji is never cut in half: with the cursor at 5,
			// beforeLength 1 and an emoji span 3..5, the range 4..5 grows to 3..5 and the whole
			// emoji is removed.
			val spans = text.getSpans(start, end, EmojiSpan::class.java)
			var spanStartAt: Int
			var spanEndAt: Int

			if (spans != null && spans.size > 0) {
				// go over the spans and determine the left-most start position and the
				// right-most end position
				for (span in spans) {
					spanStartAt = text.getSpanStart(span)
					spanEndAt = text.getSpanEnd(span)
					start = Math.min(spanStartAt, start)
					end = Math.max(spanEndAt, end)
				}

				start = Math.max(start, 0)
				end = Math.min(end, text.length)

				// The deletion is wrapped in a batch edit so the editor treats it as one change.
				inputConnection.beginBatchEdit()

				text.delete(start, end)

				inputConnection.endBatchEdit()

				return true
			}

			// False means no emoji was in range and nothing changed, leaving the caller to handle
			// the deletion itself.
			return false
        }

        @JvmStatic
        private fun findIndexForward(text: CharSequence, index: Int, count: Int): Int {
			// Counts code points forward from index and returns the index just past them. A
			// surrogate pair counts as one, so in "a😀b" starting at 0 with count 2 the walk passes
			// 'a' and both halves of the emoji and returns 3.
			var hasSurrogatePair = false
			var index = index
			var count = count

			val len = text.length

			// An index outside 0..len or a negative count yields -1.
			if (index >= 0 && len >= index) {
				if (count < 0) {
					return -1
				}

				while (true) {
					if (count == 0) {
						break
					}
					if (index >= len) {
						// Running out of text early returns len, unless it stops in the middle of
						// a pair, which yields -1.
						if (hasSurrogatePair) {
							index = -1
						}
						break
					}

					val ch = text[index++]
					if (hasSurrogatePair) {
						if (Character.isLowSurrogate(ch)) {
							hasSurrogatePair = false
							--count
						} else {
							index = -1
							break
						}
					} else if (!Character.isSurrogate(ch)) {
						--count
					} else if (Character.isLowSurrogate(ch)) {
						index = -1
						break
					} else {
						hasSurrogatePair = true
					}
				}

				return index
			} else {
				return -1
			}
        }

        @JvmStatic
        private fun findIndexBackward(text: CharSequence, index: Int, count: Int): Int {
			// Mirror of findIndexForward, walking left. In "a😀b" from index 3 with count 1, it
			// reads the low half at 2, then the high half at 1, and returns 1.
			var hasSurrogatePair = false
			var index = index
			var count = count

			var len = text.length

			if (index < 0 || len < index) {
				return -1
			}

			if (count < 0) {
				return -1
			}

			while (true) {
				if (count == 0) {
					break
				}
				// Reaching the start of the text clamps the result to 0, unless a pair is still
				// open, which yields -1.
				if (--index < 0) {
					if (hasSurrogatePair) {
						index = -1
					} else {
						index = 0
					}
					break
				}

				val ch = text[index]

				if (hasSurrogatePair) {
					if (Character.isHighSurrogate(ch)) {
						hasSurrogatePair = false
						--count
					} else {
						index = -1
						break
					}
				} else if (!Character.isSurrogate(ch)) {
					--count
				} else if (Character.isHighSurrogate(ch)) {
					index = -1
					break
				} else {
					hasSurrogatePair = true
				}
			}

			return index
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val ai = context.applicationInfo
            // The base APK always comes first, followed by any split APKs; with two splits the
            // result has three paths. A null or empty split list yields only the base path.
            return ai.splitSourceDirs?.takeIf { it.isNotEmpty() }?.let { splits -> Array(splits.size + 1) { if (it == 0) ai.sourceDir else splits[it - 1] } } ?: arrayOf(ai.sourceDir)
        }

        @JvmStatic
        fun startTripService(context: Context, action: String, bundle: Bundle) {
            // The action and the bundle's extras travel on an explicit intent to the trip service.
            val intent = Intent(context, GuardianTripService::class.java)
            intent.action = action
            intent.putExtras(bundle)
            MccCountryMap.MCC_TO_COUNTRY
            // When the foreground path is chosen, any exception from starting the service is
            // recorded, not rethrown. In that case the service simply does not start and the
            // caller is not told.
            if (AppUtil.useForegroundService()) {
                try {
                    NotificationHelper.startForegroundService(context, intent)
                } catch (e: Exception) {
                    ActivityInjector.recordException(e)
                }
            } else {
                context.startService(intent)
            }
        }
    }
}

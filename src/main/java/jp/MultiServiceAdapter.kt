/*
 * Collects unrelated helpers behind one adapter class. It decodes two Thrift-style binary structs
 * into detector and upload configurations, converts plugin prompt option trees, trace records and
 * device locales into app objects or JSON, and builds ExoPlayer track selections. Two lazily
 * created shared instances come from the companion, and both are built through the marker
 * constructor, so the no-argument constructor's default setup does not run for them. The decoders
 * share one pattern: read a field header, stop on type 0, check the wire type before reading, and
 * skip any unknown id or mismatched type so that unexpected fields do not derail the stream. The
 * only state held is in the two companion fields.
 */
package jp

import android.os.LocaleList
import android.text.Spannable
import androidx.databinding.d_2
import androidx.databinding.ViewDataBinding as r_2
import androidx.databinding.s_2
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.FixedTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import callbacks.Callback
import com.google.firebase.messaging.w_2
import com.gallevo.sdk.core.AccidentConfig
import com.gallevo.sdk.core.AccidentConfigV2
import com.gallevo.sdk.core.AccidentLevel
import com.gallevo.sdk.core.BooleanPair
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.DataTypeUploadConfig
import com.gallevo.sdk.core.DetectorConfig
import com.gallevo.sdk.core.EnabledEventDetector
import com.gallevo.sdk.core.EventDataUploadConfig
import com.gallevo.sdk.core.EventType
import com.gallevo.sdk.core.ServiceHandlers
import com.gallevo.sdk.core.DataCleanupTask
import config.ConfigBuilder
import thrift.ProtocolUtil
import defaults.DefaultSpec
import defaults.DefaultValues
import defaults.DefaultsHolder
import app.diagnostics2.TaggedHolder
import app.locale.LocaleWrapper
import locale.LocaleWrapperList
import locale.PlatformLocale
import mapping.Mapper
import media.ImageMediaInput
import media.MediaInput
import media.OtherMediaInput
import metrics.TraceRecord
import org.json.JSONArray
import org.json.JSONObject
import app.prompt.ChatsPromptOption
import app.prompt.PromptOption
import protocol.ProtocolWriter
import selection.AdaptiveSelection
import selection.SelectionFactory
import app.service.ServiceHub
import app.settings3.PrefsStore
import sync.SyncListener
import app.sync.SyncSetHolder
import text.SpanHandler
import app.tracing.AppStateMonitor
import ui.UiComponent
import util.CollectionUtils
import java.io.EOFException
import java.lang.ref.ReferenceQueue
import java.net.ProtocolException

class MultiServiceAdapter : d_2, SyncListener, SelectionFactory, Mapper, Callback, SpanHandler, UiComponent {

    /**
     * Creates a DefaultsHolder and fills a DefaultSpec with first and second copied from
     * DefaultValues and third set to zero.
     */
    constructor() {
        DefaultsHolder()
        val spec = DefaultSpec()
        spec.first = DefaultValues.first
        spec.second = DefaultValues.second
        spec.third = 0
    }

    /**
     * Takes an int only to give a second signature. The value is ignored and no setup runs; both
     * companion accessors use this path.
     */
    constructor(marker: Int)

    companion object {
        // Shared instance filled on the first call to getInstance. Because it is a public mutable
        // JvmField, other code can replace or clear it, and getInstance then builds a fresh one
        // only while it is null.
        @JvmField
        var instance: MultiServiceAdapter? = null

        // Second shared instance, filled by getSecondaryInstance and independent of instance; the
        // two hold different objects unless code assigns one to the other.
        @JvmField
        var lazyInstance: MultiServiceAdapter? = null

        // Returns true when no preference store exists, when its shared preferences are null, or
        // when "last_sort_by_action" is 0 or missing, since 0 is the default. Any non-zero stored
        // value, for example 2, gives false. PrefsStore.getInstance is called twice, so both calls
        // are expected to return the same store.
        @JvmStatic
        fun isSortByActionUnset(): Boolean {
            if (PrefsStore.getInstance() == null) {
                return true
            }
            val prefs = PrefsStore.getInstance().sharedPrefs
            return !(prefs != null && prefs.getInt("last_sort_by_action", 0) != 0)
        }

        // Recursively copies a plugin option tree into PromptOption objects. A value of -1 in a
        // picks ChatsPromptOption, otherwise a plain PromptOption is built, and then a, b, c, d,
        // e, g and i are copied into named properties. Each child is converted with the new option
        // as its parent, so nested links run upward while subOptions links run downward.
        @JvmStatic
        fun convertTree(
            root: com.instabug.library.core.plugin.PluginPromptOption,
            parent: PromptOption?
        ): PromptOption {
            val option: PromptOption
            option = if (root.a == -1) ChatsPromptOption() else PromptOption()
            option.rank = root.a
            option.iconRes = root.d
            option.title = root.b
            option.description = root.c
            option.notificationCount = root.e
            option.enabled = root.i
            // Root calls pass null and leave nested unset, while every recursive call passes the
            // option built one level up.
            if (parent != null) option.nested = parent
            val subOptionsDef = root.h
            val tempList = ArrayList<PromptOption>()
            // Null child entries are skipped, and a null h yields an empty list rather than null.
            // For h = [x, null, y], subOptions gets two entries in the same order. Each non-null
            // entry is cast to PluginPromptOption, so any other type throws ClassCastException.
            for (i in 0 until (subOptionsDef?.size ?: 0)) if (subOptionsDef!![i] != null) tempList.add(
                convertTree(subOptionsDef[i] as com.instabug.library.core.plugin.PluginPromptOption, option)
            )
            option.subOptions = tempList
            option.id = root.g
            return option
        }

        // Lazily creates instance under the companion's monitor, so concurrent callers of this
        // method receive one object.
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiServiceAdapter? {
            if (instance == null) instance = MultiServiceAdapter(0)
            return instance
        }

        // Lazily fills lazyInstance with a marker-constructed adapter and returns it. Unlike
        // getInstance, it takes no lock.
        @JvmStatic
        fun getSecondaryInstance(): MultiServiceAdapter? {
            if (lazyInstance == null) lazyInstance =
                MultiServiceAdapter(0)
            return lazyInstance
        }

        // Decodes one detector-config struct from reader into the given builder and wraps it.
        // Field 1 (a map) fills a, field 2 (a map) fills b, and fields 3 and 4 (structs) fill c
        // and d. The builder is mutated in place, so the caller's object also carries the parsed
        // values. Absent fields leave the builder's existing values, and the declared EOFException
        // and ProtocolException propagate unhandled.
        @JvmStatic
        @Throws(EOFException::class, ProtocolException::class)
        fun readDetectorConfig(reader: ProtocolWriter, chimeraConfigBuilder: w_2): DetectorConfig {
            reader.readStructBegin()
            while (true) {
                val field = reader.readFieldBegin()
                // A field of type 0 marks the end of the struct.
                if (field.type.toInt() == 0) {
                    break
                }
                // Every branch checks the wire type before reading and skips the value on a
                // mismatch. For example, id 1 sent with a list type is discarded rather than read
                // as a map.
                when (field.id.toInt()) {
                    1 -> if (field.type.toInt() == 13) {
                        // The map's key is a string and its value a detector struct. The declared
                        // size sets both the HashMap capacity and the loop count, and a repeated
                        // key keeps the last value.
                        val appsSize: Int = reader.readMapBegin().size
                        val appsData = HashMap<String, EnabledEventDetector>(appsSize)
                        for (j in 0 until appsSize) {
                            val appId = reader.readString()
                            // Each entry gets its own ServiceHub(20) builder. Its four fields come
                            // from ids 1 (string), 2 (int enum), 3 (bool) and 4 (string).
                            val detectorConfig = ServiceHub(20)
                            reader.readStructBegin()
                            while (true) {
                                val field2 = reader.readFieldBegin()
                                if (field2.type.toInt() == 0) {
                                    break
                                }
                                when (field2.id.toInt()) {
                                    1 -> if (field2.type.toInt() == 11) {
                                        detectorConfig.primary = reader.readString()
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    2 -> if (field2.type.toInt() == 8) {
                                        // findByValue gives null for an int with no matching
                                        // EventType. In that case secondary keeps whatever the
                                        // builder held instead of being set to null.
                                        val eventType = EventType.findByValue(reader.readI32())
                                        eventType?.let { detectorConfig.secondary = it }
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    3 -> if (field2.type.toInt() == 2) {
                                        detectorConfig.tertiary = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    4 -> if (field2.type.toInt() == 11) {
                                        detectorConfig.quaternary = reader.readString()
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    else -> ProtocolUtil.skip(reader, field2.type)
                                }
                                // readFieldEnd follows every field, including skipped ones, so the
                                // reader's nesting stays in step with readFieldBegin.
                                reader.readFieldEnd()
                            }
                            reader.readStructEnd()
                            // The entry struct is read completely before the detector is built, so
                            // every field of that struct has been applied to the builder.
                            appsData[appId] = EnabledEventDetector(detectorConfig)
                        }
                        reader.readMapEnd()
                        // Assigned only after readMapEnd, so a map that throws midway leaves a
                        // unset.
                        chimeraConfigBuilder.a = appsData
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }
                    2 -> if (field.type.toInt() == 13) {
                        val appsSize: Int = reader.readMapBegin().size
                        // Same map shape as field 1, but each value is a two-boolean struct. Id 1
                        // sets first and id 2 sets second, and an absent id leaves the
                        // BooleanPair(0) default.
                        val appsData = HashMap<String, AccidentConfig>(appsSize)
                        for (j in 0 until appsSize) {
                            val appId = reader.readString()
                            val flags = BooleanPair(0)
                            reader.readStructBegin()
                            while (true) {
                                val field2 = reader.readFieldBegin()
                                if (field2.type.toInt() == 0) {
                                    break
                                }
                                when (field2.id.toInt()) {
                                    1 -> if (field2.type.toInt() == 2) {
                                        flags.first = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    2 -> if (field2.type.toInt() == 2) {
                                        flags.second = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, field2.type)
                                    }
                                    else -> ProtocolUtil.skip(reader, field2.type)
                                }
                                reader.readFieldEnd()
                            }
                            reader.readStructEnd()
                            appsData[appId] = AccidentConfig(flags)
                        }
                        reader.readMapEnd()
                        chimeraConfigBuilder.b = appsData
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }
                    // Fields 3 and 4 share one struct layout, and each is read into a new
                    // ConfigBuilder. Ids 1, 2 and 4 are booleans and id 3 is an AccidentLevel int.
                    // The result goes to c here and to d below, and an unknown level value leaves
                    // accidentLevel at the builder's default.
                    3 -> if (field.type.toInt() == 12) {
                        val detectorConfig = ConfigBuilder()
                        reader.readStructBegin()
                        while (true) {
                            val field3 = reader.readFieldBegin()
                            if (field3.type.toInt() == 0) {
                                break
                            }
                            when (field3.id.toInt()) {
                                1 -> if (field3.type.toInt() == 2) {
                                    detectorConfig.sendIntermediateCallback = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field3.type)
                                }
                                2 -> if (field3.type.toInt() == 2) {
                                    detectorConfig.sendConfidenceNumber = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field3.type)
                                }
                                3 -> if (field3.type.toInt() == 8) {
                                    val level = AccidentLevel.findByValue(reader.readI32())
                                    level?.let { detectorConfig.accidentLevel = it }
                                } else {
                                    ProtocolUtil.skip(reader, field3.type)
                                }
                                4 -> if (field3.type.toInt() == 2) {
                                    detectorConfig.sendMaxAccuracyConfirmationCallback = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field3.type)
                                }
                                else -> ProtocolUtil.skip(reader, field3.type)
                            }
                            reader.readFieldEnd()
                        }
                        reader.readStructEnd()
                        val config = AccidentConfigV2(detectorConfig)
                        chimeraConfigBuilder.c = config
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }

                    // Same layout as field 3, stored in d. The two parse paths are separate code,
                    // so a change to the struct has to be made in both.
                    4 -> if (field.type.toInt() == 12) {
                        val detectorConfig = ConfigBuilder()
                        reader.readStructBegin()
                        while (true) {
                            val field4 = reader.readFieldBegin()
                            if (field4.type.toInt() == 0) {
                                break
                            }
                            when (field4.id.toInt()) {
                                1 -> if (field4.type.toInt() == 2) {
                                    detectorConfig.sendIntermediateCallback = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field4.type)
                                }
                                2 -> if (field4.type.toInt() == 2) {
                                    detectorConfig.sendConfidenceNumber = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field4.type)
                                }
                                3 -> if (field4.type.toInt() == 8) {
                                    val accidentLevel = AccidentLevel.findByValue(reader.readI32())
                                    accidentLevel?.let { detectorConfig.accidentLevel = it }
                                } else {
                                    ProtocolUtil.skip(reader, field4.type)
                                }
                                4 -> if (field4.type.toInt() == 2) {
                                    detectorConfig.sendMaxAccuracyConfirmationCallback = reader.readBool()
                                } else {
                                    ProtocolUtil.skip(reader, field4.type)
                                }
                                else -> ProtocolUtil.skip(reader, field4.type)
                            }
                            reader.readFieldEnd()
                        }
                        reader.readStructEnd()
                        val configurationParams = AccidentConfigV2(detectorConfig)
                        chimeraConfigBuilder.d = configurationParams
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }
                    else -> ProtocolUtil.skip(reader, field.type)
                }
                reader.readFieldEnd()
            }
            reader.readStructEnd()
            // A repeated top-level id overwrites the earlier value before the builder is wrapped.
            return DetectorConfig(chimeraConfigBuilder)
        }

        // Despite its name, this builds no JSON. It decodes an upload-config struct into the
        // builder and wraps it in EventDataUploadConfig. Field 1 is a list of structs and field 2
        // a list of strings. Other ids and mismatched types are skipped, and absent fields leave
        // the builder untouched.
        @JvmStatic
        @Throws(EOFException::class, ProtocolException::class)
        fun binaryToJSON(reader: ProtocolWriter, listFileConfigBuilder: DataCleanupTask): EventDataUploadConfig {
            reader.readStructBegin()
            while (true) {
                val field = reader.readFieldBegin()
                if (field.type.toInt() == 0) break
                when (field.id.toInt()) {
                    1 -> if (field.type.toInt() == 15) {
                        // Each list element is a struct read into its own ServiceHandler. The list
                        // size gives both the capacity and the loop count, and element order is
                        // kept.
                        val payloadListSize: Int = reader.readListBegin().size
                        val tempList = ArrayList<DataTypeUploadConfig>(payloadListSize)
                        for (j in 0 until payloadListSize) {
                            val `object` = ServiceHandlers.ServiceHandler()
                            reader.readStructBegin()
                            while (true) {
                                val payloadField = reader.readFieldBegin()
                                if (payloadField.type.toInt() == 0) {
                                    break
                                }
                                // The wire ids do not follow the property names: id 1 sets
                                // tertiaryValue, id 2 secondaryValue, id 3 helper, and id 4 the
                                // DataType primaryValue. The DataType is not stored when the int
                                // matches no DataType.
                                when (payloadField.id.toInt()) {
                                    1 -> if (payloadField.type.toInt() == 2) {
                                        `object`.tertiaryValue = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, payloadField.type)
                                    }
                                    2 -> if (payloadField.type.toInt() == 2) {
                                        `object`.secondaryValue = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, payloadField.type)
                                    }
                                    3 -> if (payloadField.type.toInt() == 2) {
                                        `object`.helper = reader.readBool()
                                    } else {
                                        ProtocolUtil.skip(reader, payloadField.type)
                                    }
                                    4 -> if (payloadField.type.toInt() == 8) {
                                        val dataType = DataType.findByValue(reader.readI32())
                                        dataType?.let { `object`.primaryValue = it }
                                    } else {
                                        ProtocolUtil.skip(reader, payloadField.type)
                                    }
                                    else -> ProtocolUtil.skip(reader, payloadField.type)
                                }
                                reader.readFieldEnd()
                            }
                            reader.readStructEnd()
                            val dataTypeUploadConfig = DataTypeUploadConfig(`object`)
                            tempList.add(dataTypeUploadConfig)
                        }
                        reader.readListEnd()
                        listFileConfigBuilder.primary = tempList
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }
                    2 -> if (field.type.toInt() == 15) {
                        // Strings are appended in wire order and duplicates are kept, so the list
                        // ["a", "b", "a"] yields secondary = [a, b, a].
                        val payloadStringSize: Int = reader.readListBegin().size
                        val tempList = ArrayList<String>(payloadStringSize)
                        for (j in 0 until payloadStringSize) {
                            val payloadString: String = reader.readString()
                            tempList.add(payloadString)
                        }
                        reader.readListEnd()
                        listFileConfigBuilder.secondary = tempList
                    } else {
                        ProtocolUtil.skip(reader, field.type)
                    }
                    else -> ProtocolUtil.skip(reader, field.type)
                }
                reader.readFieldEnd()
            }
            reader.readStructEnd()
            return EventDataUploadConfig(listFileConfigBuilder)
        }

        // Reads the device's default locale list, keeping its preference order, and wraps each
        // entry twice: first in PlatformLocale, then in LocaleWrapper. The second list is sized to
        // the first, so two default locales yield two wrappers in the same order.
        @JvmStatic
        fun buildLocaleList(): LocaleWrapperList {
            val androidLocales = LocaleList.getDefault()
            val currentLocales = ArrayList<PlatformLocale>()
            for (i in 0 until androidLocales.size()) {
                val locale = androidLocales[i]
                currentLocales.add(PlatformLocale(locale))
            }
            val wrappedLocales: MutableList<LocaleWrapper> =
                ArrayList(currentLocales.size)
            for (i in currentLocales.indices) {
                wrappedLocales.add(LocaleWrapper(currentLocales[i]))
            }
            return LocaleWrapperList(wrappedLocales)
        }

        @JvmStatic
        fun getMimeTypeForInput(input: MediaInput): String? {
            return when (input) {
                is ImageMediaInput -> "image/*"
                is OtherMediaInput -> null
            }
        }
    }

    /**
     * Does nothing, so calling it changes no state.
     */
    override fun run() {}

    /**
     * Converts a list of TraceRecord into a JSONArray. It returns null, not an empty array, when
     * the input is null or empty. The cast is unchecked, so an element of another type fails only
     * when it is read inside the loop.
     */
    override fun map(input: Any?): Any? {
        var array: JSONArray? = null
        val dmuList = input as List<TraceRecord>?
        if (dmuList != null) {
            val listDmu = if (!dmuList.isEmpty()) dmuList else null
            if (listDmu != null) {
                val tempList = ArrayList<JSONObject>(CollectionUtils.sizeOrDefault(listDmu))
                for (dmu in listDmu) {
                    // For a record named "x" with start 5, duration 10, no attributes and
                    // background false, the object is {"n":"x","st":5,"dmus":10,"bg":false}.
                    val listDmuJSON = JSONObject()
                    listDmuJSON.put("n", dmu.name)
                    listDmuJSON.put("st", dmu.startTime)
                    listDmuJSON.put("dmus", dmu.durationMicros)
                    val attributesList = dmu.attributes
                    if (attributesList != null) {
                        val att = if (!attributesList.isEmpty()) attributesList else null
                        // "att" is added only when the map has entries. With org.json, putting a
                        // null value removes the key, so attributes mapped to null do not appear.
                        if (att != null) {
                            val attJSON = JSONObject()
                            for (key in att.keys) attJSON.put(key, att[key])
                            listDmuJSON.put("att", attJSON)
                        }
                    }
                    listDmuJSON.put("bg", dmu.background)
                    tempList.add(listDmuJSON)
                }
                // The array keeps the order of the input list.
                array = JSONArray(tempList)
            }
        }
        return array
    }

    /**
     * Clears the fragment lifecycle listener's target map while holding that listener's monitor,
     * so other code locking the same listener does not interleave with the clear. It then removes
     * the listener from the shared sync set. The cast throws if target is not a HashMap.
     */
    fun clearFragmentListeners() {
        val listener = AppStateMonitor.getFragmentLifecycleEventListener()
        synchronized(listener) { (listener.target as HashMap<*, *>).clear() }
        SyncSetHolder.sharedSet.remove(AppStateMonitor.getFragmentLifecycleEventListener())
    }

    /**
     * Builds one selection per definition at the same index. A null definition or one with no
     * tracks gives null, a single track gives a FixedTrackSelection on that track, and more tracks
     * give an AdaptiveSelection. For [null, tracks=[3], tracks=[0, 2]], the result is [null, fixed
     * on 3, adaptive over 0 and 2].
     */
    fun createTrackSelections(
        trackSelectionDefinitions: Array<ExoTrackSelection.Definition?>,
        bandwidthMeter: BandwidthMeter?
    ): Array<ExoTrackSelection?> {
        // Checkpoints are computed once for the whole array before the loop and looked up by the
        // same index i, so both arrays must stay aligned.
        val trackGroupArray = AdaptiveSelection.buildCheckpoints(trackSelectionDefinitions)
        val trackSelections = arrayOfNulls<ExoTrackSelection>(
            trackSelectionDefinitions.size
        )
        for (i in trackSelectionDefinitions.indices) {
            val definition = trackSelectionDefinitions[i]
            if (definition != null && definition.tracks.size != 0) {
                // AdaptiveSelection receives the bandwidth meter (which may be null), fixed
                // numeric tuning values, the checkpoints for index i cast to a list of
                // AdaptationCheckpoint, and the default clock.
                trackSelections[i] = if (definition.tracks.size == 1) FixedTrackSelection(
                    definition.group, definition.tracks[0],
                    definition.type
                ) else AdaptiveSelection(
                    definition.group, definition.tracks, definition.type, bandwidthMeter,
                    10000,
                    25000,
                    25000,
                    1279, 719, 0.7f,
                    0.75f, trackGroupArray[i] as List<AdaptiveTrackSelection.AdaptationCheckpoint>, Clock.DEFAULT
                )
            }
        }
        return trackSelections
    }

    /**
     * Returns false for any argument, null included.
     */
    fun shouldTrimSpannable(spannable: Spannable?): Boolean {
        return false
    }

    /**
     * Wraps the binding, field id and reference queue in a TaggedHolder and returns its value cast
     * to the nullable s_2 type. A non-null value of another type throws ClassCastException.
     */
    override fun s(binding: r_2, fieldId: Int, queue: ReferenceQueue<r_2>): s_2? {
        return TaggedHolder(binding, fieldId, queue).value as s_2?
    }
}

/*
 * Each interface method on the resolver reads the single untyped target as the type that method
 * needs: a Uri to delete, a lifecycle subscriber, a cache owner, a context writer, a JSONObject
 * payload, a latch, a file path, an action switch or a country resolve request. A call whose cast
 * does not match the stored value throws ClassCastException, so callers must store the matching
 * kind first. enhanceTypeArgument and enhanceFlexibleType call each other recursively over a type
 * tree. They pass along a running qualifier index so that each type and each argument reads its
 * own TypeQualifiers. writeFeatureEvents streams events and an optional summary into one JSON
 * array through writeContext and the companion helpers.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.stream.JsonWriter
import com.instabug.library.util.TimeUtils
import com.launchdarkly.sdk.EvaluationReason
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue

import app.annotations.Annotations
import app.annotations.CompositeAnnotations
import app.callback.ResultCallback
import app.callback.ResultProducer
import app.builtins.ClassMapping
import app.builtins.ClassMappingUtils
import app.settings3.PrefsStore as SurveySettings
import app.callbacks.Callback2
import app.chats.CacheOwner
import util.CollectionUtils
import app.common.SizedValue
import app.descriptors.ClassDescriptor
import app.descriptors.ClassifierDescriptor
import app.descriptorutil.BuiltInsAccess
import app.disposables.Disposable as DisposableResource
import app.emitters.ValueEmitter
import app.enhancement.EnhancementAnnotations
import app.enhancement.MutabilityQualifier
import app.enhancement.NotNullTypeWrapper
import app.enhancement.NullabilityQualifier
import app.enhancement.TypePosition
import app.enhancement.TypeQualifiers
import app.events.CounterValue
import app.events.CustomEvent
import app.events.Event
import app.events.EventSummary
import app.events.FeatureRequestEvent
import app.events.IdentifyEvent
import app.events.IndexEvent
import app.events.SparseIntMap
import app.util.AppUtils as FileProcessor
import app.javatypes.RawTypeImpl
import app.json.JsonSupport
import app.lifecycle.LifecycleEvent
import app.brilaro.Logger2 as SdkLogger
import app.model.CountryInfo
import names.FqName as QualifiedName
import app.network6.ResponseCallback
import app.settings3.PrefsStore as PreferencesStore
import app.qualifiers.QualifierLookup
import app.resolve.DescriptorNames
import app.results.TypeResult
import app.rpc.ActionSwitch
import app.rx.ValueConsumer
import app.serializers.ContextWriter
import app.surveys.CountryResolveRequest
import app.surveys.LifecycleSubscriber
import app.tasks.Task2
import app.executor.Executors2 as BackgroundExecutor
import app.types.FlexibleType
import app.types.KotlinType
import app.types.RawType
import app.types.SimpleType
import app.types.StarProjectionUtils
import app.types.TypeFactory
import app.types.TypeHelpers
import app.types.TypeProjection
import app.types.UnwrappedType

import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

import kotlin.NoWhenBranchMatchedException

import org.json.JSONException
import org.json.JSONObject

/**
 * target starts as null, and fillFromJson is the only method here that reassigns it. Every other
 * member just casts it on each call.
 */
class CountryCodeResolver(
    var target: Any? = null,
    ) : JsonConvertible, ResultProducer, ValueConsumer, Callback2, Task2, ResponseCallback, OnCompleteListener<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Helper function to delete a file from Uri without checking if the uri is file or not.
     *
     * @return Boolean
     */
    fun deleteUriFile(): Boolean {
        // A null target or a null path returns false without touching the disk. Otherwise the
        // result is File.delete(), which is false when the file is missing or cannot be removed.
        return (target as Uri?)?.path != null && (File((target as Uri).path ?: "").delete())
    }

    /**
     * Only START and FINISH act. A null value or any other event is ignored.
     */
    override fun accept(pagingState: Any?) {
        val event = pagingState as LifecycleEvent?
        if (event === LifecycleEvent.START) {
            (target as LifecycleSubscriber).start()
        } else if (event === LifecycleEvent.FINISH) {
            // A null disposable means the subscriber holds nothing to release, so FINISH then does
            // nothing.
            val r2 = (target as LifecycleSubscriber).disposable as DisposableResource?
            if (r2 != null) {
                r2.dispose()
            }
        }
    }

    /** @suppress  */
    fun enhanceFlexibleType(
        type: SimpleType,
        qualifiers: QualifierLookup,
        index: Int,
        position: TypePosition,
        isBoundOfRawType: Boolean,
        ignoreComputedNullability: Boolean
    ): TypeResult {
        // Enhances one bound that sits at qualifier position index. It returns TypeResult(type,
        // subtreeSize, forWarnings), where a null type means nothing changes. subtreeSize is the
        // number of positions this type and its arguments consume, with arguments numbered depth
        // first. For example, Map<String, List<Int>> at index 0 gives Map 0, String 1, List 2 and
        // Int 3, so the subtree size is 4. Arguments are enhanced only when
        // ignoreComputedNullability and isBoundOfRawType are not both true.
        val shouldEnhanceArguments: Boolean = !(ignoreComputedNullability && isBoundOfRawType)
        // An inflexible type never gets a new classifier or nullability, so with no arguments
        // there is nothing to change. It takes exactly one position.
        if (position == TypePosition.INFLEXIBLE && type.getArguments().isEmpty()) {
            return TypeResult(null, 1, false)
        }
        // Without a declaration descriptor, the type is left unchanged and its arguments are not
        // counted, so the subtree size is 1.
        val classifier = type.getConstructor().getDeclarationDescriptor()
            ?: return TypeResult(null, 1, false)
        // The qualifiers for this type's own position are read once here. They drive the
        // classifier, the nullability, definitelyNotNull and forWarnings.
        val typeQualifiers = qualifiers.invoke(index) as TypeQualifiers

        // Only flexible bounds may switch between the mutable and read-only class of a collection
        var enhancedClassifier: ClassifierDescriptor? = null
        if (position != TypePosition.INFLEXIBLE && classifier is ClassDescriptor) {
            // READ_ONLY only narrows the lower bound of a mutable collection. MUTABLE only widens
            // the upper bound of a read-only collection. Any other combination keeps the
            // classifier.
            if (typeQualifiers.mutability == MutabilityQualifier.READ_ONLY &&
                position == TypePosition.FLEXIBLE_LOWER &&
                ClassMapping.mutableToReadOnly.containsKey(DescriptorNames.fqNameUnsafe(classifier))
            ) {
                // The read-only name is resolved against the built-ins reached from the classifier
                // itself.
                val readOnlyName = ClassMapping.mutableToReadOnly[DescriptorNames.fqNameUnsafe(classifier)] as QualifiedName?
                    ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                enhancedClassifier = BuiltInsAccess.builtIns(classifier).getBuiltInClassByFqName(readOnlyName)
            } else if (typeQualifiers.mutability == MutabilityQualifier.MUTABLE &&
                position == TypePosition.FLEXIBLE_UPPER &&
                ClassMapping.readOnlyToMutable.containsKey(DescriptorNames.fqNameUnsafe(classifier))
            ) {
                enhancedClassifier = ClassMappingUtils.convertReadOnlyToMutable(classifier)
            }
        }

        // NULLABLE gives true and NOT_NULL gives false. Any other qualifier, and every inflexible
        // position, gives null, which later means keep the type's own nullable marker.
        val enhancedNullability: Boolean? = if (position != TypePosition.INFLEXIBLE) {
            when (typeQualifiers.nullability) {
                NullabilityQualifier.NULLABLE -> true
                NullabilityQualifier.NOT_NULL -> false
                else -> null
            }
        } else {
            null
        }

        // When the classifier is replaced, arguments are paired with the new constructor's
        // parameters.
        val typeConstructor = enhancedClassifier?.getTypeConstructor() ?: type.getConstructor()
        // Position index belongs to this type itself, so its first argument starts one position
        // later.
        var globalArgIndex = index + 1
        val arguments = type.getArguments()
        val parameters = typeConstructor.getParameters()
        val argumentIterator = arguments.iterator()
        val parameterIterator = parameters.iterator()
        val enhancedArguments = ArrayList<TypeProjection?>(
            Math.min(CollectionUtils.sizeOrDefault(arguments), CollectionUtils.sizeOrDefault(parameters))
        )
        // Arguments and parameters are walked in pairs. Anything beyond the shorter list is left
        // out of enhancedArguments.
        while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
            val arg = argumentIterator.next()
            val parameter = parameterIterator.next()
            val enhanced: SizedValue =
                if (!shouldEnhanceArguments) {
                    // With argument enhancement off, each argument consumes zero positions. The
                    // whole subtree therefore has size 1.
                    SizedValue(null, 0)
                } else if (!arg.isStarProjection()) {
                    // This may come back into enhanceFlexibleType for the argument's own bounds
                    // and nested arguments.
                    enhanceTypeArgument(arg.getType().unwrap(), qualifiers, globalArgIndex, ignoreComputedNullability)
                } else if ((qualifiers.invoke(globalArgIndex) as TypeQualifiers).nullability ==
                    NullabilityQualifier.FORCE_FLEXIBILITY
                ) {
                    // A star projection whose qualifier is FORCE_FLEXIBILITY becomes a flexible
                    // type. Its lower bound is non-null and its upper bound is nullable, and it
                    // takes one position.
                    val unwrapped = arg.getType().unwrap()
                    SizedValue(
                        TypeFactory.flexibleType(
                            TypeHelpers.lowerIfFlexible(unwrapped).makeNullableAsSpecified(false),
                            TypeHelpers.upperIfFlexible(unwrapped).makeNullableAsSpecified(true)
                        ),
                        1
                    )
                } else {
                    // Other star projections stay as they are but still consume one position.
                    SizedValue(null, 1)
                }
            // Advancing by the consumed size keeps later sibling arguments aligned with their own
            // qualifiers.
            globalArgIndex += enhanced.size
            val enhancedType = enhanced.value as KotlinType?
            val enhancedProjection =
                if (enhancedType != null) {
                    // An enhanced argument keeps the original projection kind and is bound to the
                    // paired parameter.
                    ActivityInjector.createProjection(enhancedType, arg.getProjectionKind(), parameter)
                } else if (enhancedClassifier != null && !arg.isStarProjection()) {
                    // With a new classifier, even unchanged arguments are rebuilt against the new
                    // constructor's parameter. A star projection becomes a star projection of that
                    // parameter.
                    ActivityInjector.createProjection(arg.getType(), arg.getProjectionKind(), parameter)
                } else if (enhancedClassifier != null) {
                    StarProjectionUtils.makeStarProjection(parameter)
                } else null
            // A null entry means the original argument is kept when the final list is assembled.
            enhancedArguments.add(enhancedProjection)
        }
        val subtreeSize = globalArgIndex - index

        // Without a new classifier or nullability the type only changes through its arguments
        if (enhancedClassifier == null && enhancedNullability == null) {
            // all is true for an empty list too. So a type with no arguments and no changes
            // returns a null type, with its size still counted.
            if (enhancedArguments.all { it == null }) {
                return TypeResult(null, subtreeSize, false)
            }
        }

        // The original annotations are kept, and a marker is added for each enhancement that
        // actually happened. Here that means a mutability marker when the classifier changed and a
        // nullability marker when nullability changed.
        val annotations = arrayOf<Annotations?>(
            type.getAnnotations(),
            if (enhancedClassifier == null) null else EnhancementAnnotations.enhancedMutability,
            if (enhancedNullability != null) EnhancementAnnotations.enhancedNullability else null
        )
        val annotationList = annotations.filterNotNull()
        val size = annotationList.size
        // This check covers the case where no Annotations object is left after removing the nulls.
        if (size == 0) {
            throw IllegalStateException("At least one Annotations object expected")
        }
        // A single Annotations object is used directly. Several are merged into one
        // CompositeAnnotations.
        val attributes = TypeHelpers.toDefaultAttributes(
            if (size != 1) CompositeAnnotations(annotationList.toList(), 1)
            else annotationList.single() as Annotations
        )

        val originalArguments = type.getArguments()
        val enhancedIterator = enhancedArguments.iterator()
        val originalIterator = originalArguments.iterator()
        val newArguments = ArrayList<TypeProjection>(
            Math.min(CollectionUtils.sizeOrDefault(enhancedArguments), CollectionUtils.sizeOrDefault(originalArguments))
        )
        // Each enhanced projection replaces its original argument, and null entries fall back to
        // the original. The result is as long as the shorter of the two lists.
        while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
            val enhancedArgument = enhancedIterator.next()
            var argument = originalIterator.next()
            if (enhancedArgument != null) {
                argument = enhancedArgument
            }
            newArguments.add(argument)
        }

        // When nullability was not enhanced, the original type's nullable marker is carried over.
        var result: SimpleType = TypeFactory.simpleType(
            attributes,
            typeConstructor,
            newArguments,
            enhancedNullability ?: type.isMarkedNullable()
        )
        // definitelyNotNull wraps the result in a NotNullTypeWrapper at any position, whether or
        // not anything else changed.
        if (typeQualifiers.definitelyNotNull) {
            result = NotNullTypeWrapper(result)
        }
        // The result is marked for warnings only when nullability actually changed and the
        // qualifiers ask for warnings.
        val forWarnings = enhancedNullability != null && typeQualifiers.forWarning
        return TypeResult(result, subtreeSize, forWarnings)
    }

    /** @suppress  */
    fun enhanceTypeArgument(
        configuration: UnwrappedType,
        qualifiers: QualifierLookup,
        index: Int,
        ignoreComputedNullability: Boolean
    ): SizedValue {
        // Error types are never enhanced and take one position. A flexible type enhances both
        // bounds at the same index. A simple type is enhanced as INFLEXIBLE.
        if (TypeHelpers.isErrorType(configuration)) {
            return SizedValue(null, 1)
        }

        return when (configuration) {
            is FlexibleType -> {
                // A raw type marks its bounds as raw-type bounds. When ignoreComputedNullability
                // is set, their arguments are then not enhanced.
                val isBuiltInFlexibleType: Boolean = configuration is RawType
                val innerResultForLower: TypeResult =
                    enhanceFlexibleType(
                        configuration.lowerBound,
                        qualifiers,
                        index,
                        TypePosition.FLEXIBLE_LOWER,
                        isBuiltInFlexibleType,
                        ignoreComputedNullability
                    )
                val innerResultForUpper: TypeResult =
                    enhanceFlexibleType(
                        configuration.upperBound,
                        qualifiers,
                        index,
                        TypePosition.FLEXIBLE_UPPER,
                        isBuiltInFlexibleType,
                        ignoreComputedNullability
                    )
                val lowerType = innerResultForLower.type as SimpleType?
                val upperType = innerResultForUpper.type as SimpleType?

                var enhanced: UnwrappedType? = null
                // If neither bound changed, enhanced stays null and the caller keeps the original
                // argument.
                if (lowerType != null || upperType != null) {
                    // Without warnings, the changed bounds replace the old ones, and a bound that
                    // did not change keeps its original. A raw type stays a RawTypeImpl.
                    if (!innerResultForLower.forWarnings && !innerResultForUpper.forWarnings) {
                        if (isBuiltInFlexibleType) {
                            enhanced = RawTypeImpl(
                                lowerType ?: configuration.lowerBound,
                                upperType ?: configuration.upperBound
                            )
                        } else {
                            enhanced = TypeFactory.flexibleType(
                                lowerType ?: configuration.lowerBound,
                                upperType ?: configuration.upperBound
                            )
                        }
                    } else {
                        // With warnings, the original type is kept and the enhancement is attached
                        // to it. The enhancement is a flexible type from the lower bound (or the
                        // upper one if the lower did not change) to the upper bound. If the upper
                        // bound did not change, the enhancement is the enhanced lower bound alone,
                        // which cannot be null here because at least one bound changed.
                        var enhancement: UnwrappedType? = null
                        if (upperType != null) {
                            enhancement = TypeFactory.flexibleType(lowerType ?: upperType, upperType)
                        }
                        if (enhancement == null) {
                            enhancement = innerResultForLower.type as SimpleType?
                        }
                        enhanced = TypeHelpers.wrapEnhancement(configuration, enhancement!!)
                    }
                }
                // Both bounds read the same positions, so the lower bound's subtree size stands
                // for the whole flexible type.
                SizedValue(enhanced, innerResultForLower.subtreeSize)
            }
            is SimpleType -> {
                val innerResult: TypeResult =
                    enhanceFlexibleType(
                        configuration,
                        qualifiers,
                        index,
                        TypePosition.INFLEXIBLE,
                        false,
                        ignoreComputedNullability
                    )

                // A result marked for warnings is attached to the original type rather than
                // replacing it.
                SizedValue(
                    if (innerResult.forWarnings) TypeHelpers.wrapEnhancement(
                        configuration,
                        innerResult.type as SimpleType?
                    ) else innerResult.type as SimpleType?,
                    innerResult.subtreeSize
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Synchronizing on the resolver means concurrent produce calls delete one at a time. The
     * context argument is not used, and the Boolean result is returned.
     */
    override fun produce(context: Context?): Any {
        return synchronized(this) {
            deleteUriFile()
        }
    }

    /**
     * A null context returns early, so the emitter never gets a value or a completion. Otherwise
     * both cache files under cacheDir are removed if present, and then the owner is emitted and
     * the emitter completed.
     */
    override fun subscribe(emitter: ValueEmitter) {
        val context = (target as CacheOwner).context
        if (context == null) return
        val issuesFile = File("${context.cacheDir}/issues.cache")
        val conversationFile = File("${context.cacheDir}/conversations.cache")
        if (issuesFile.exists()) issuesFile.delete()
        if (conversationFile.exists()) conversationFile.delete()

        emitter.emit(target as CacheOwner)
        emitter.complete()
    }

    /**
     * Writes the name context followed by its value. The third argument to ContextWriter.write is
     * false for each nested entry and true for a single context, and redact is passed through
     * unchanged.
     */
    @Throws(IOException::class)
    fun writeContext(jw: JsonWriter, context: LDContext, redact: Boolean) {
        jw.name("context")
        val contextWriter = target as ContextWriter
        if (context.o()) {
            // A multi-kind context is written as one object keyed by each individual kind
            jw.beginObject()
            jw.name("kind").value("multi")
            for (contextIndex in 0 until context.g()) {
                val individual = context.e(contextIndex)
                // Each entry's field name comes from i().a of that element.
                jw.name(individual.i().a)
                contextWriter.write(individual, jw, false, redact)
            }
            jw.endObject()
        } else {
            contextWriter.write(context, jw, true, redact)
        }
    }

    /** @suppress  */
    override fun getPayload(): Any? {
        // A null target returns null. A target that is not a JSONObject throws.
        return target as JSONObject?
    }

    override fun fillFromJson(json: JSONObject) {
        // After this call, methods that cast target to other types will fail until target is
        // reassigned.
        target = json
    }

    override fun execute(callback: ResultCallback) {
        // Hands this resolver and the callback to BackgroundExecutor inside a task object and
        // returns without waiting.
        BackgroundExecutor.execute(com.instabug.apm.e_2(20, this, callback))
    }

    /**
     * The value is cast to Throwable, so null or any other type throws. It is then passed with a
     * message prefix and a log tag to a_2.y.
     */
    override fun onSucceeded(r: Any?) {
        val throwable = r as Throwable
        com.microsoft.identity.common.internal.commands.a_2.y(
            throwable, StringBuilder("Can't resolve country info due to: "), "IBG-Surveys"
        )
    }

    /**
     * Writes one JSON array and returns how many objects went into it. That is one per written
     * event, plus one if the summary has counters. Events whose context is null or whose p() is
     * false are skipped and not counted. For example, a null-context event, an IdentifyEvent, a
     * CustomEvent and a non-empty summary return 3.
     */
    @Throws(IOException::class)
    fun writeFeatureEvents(events: Array<Event>, summary: EventSummary, writer: BufferedWriter): Int {
        var i = 0
        val jw = JsonWriter(writer)

        jw.beginArray()
        for (event in events) {
            val user = event.context

            if (user == null || !user.p()) {
                continue
            }

            if (event is FeatureRequestEvent) {
                val fe = event
                jw.beginObject()
                val debug = fe.debug
                // Debug events use the kind debug, and feature events use feature. The redact flag
                // passed to writeContext is the opposite of debug.
                writeKindAndDate(
                    jw, if (debug) "debug" else "feature", fe.creationDate
                )
                jw.name("key")
                jw.value(fe.key)
                writeContext(jw, fe.context, !debug)
                // Negative version and variation values are omitted rather than written.
                if (fe.version >= 0) {
                    jw.name("version")
                    jw.value(fe.version)
                }
                if (fe.variation >= 0) {
                    jw.name("variation")
                    jw.value(fe.variation)
                }
                writeOptionalValue(jw, fe.value, "value")
                writeOptionalValue(jw, fe.defaultValue, "default")
                if (fe.prereqOf != null) {
                    jw.name("prereqOf")
                    jw.value(fe.prereqOf)
                }
                if (fe.reason != null) {
                    jw.name("reason")

                    // The reason is serialized by Gson as EvaluationReason directly into the same
                    // writer.
                    JsonSupport.gson.toJson(fe.reason,
                        EvaluationReason::class.java, jw)
                }
                jw.endObject()
            } else if (event is IdentifyEvent) {
                jw.beginObject()
                writeKindAndDate(jw, "identify", event.creationDate)
                writeContext(jw, user, false)
                jw.endObject()
            } else if (event is CustomEvent) {
                val ce = event
                jw.beginObject()
                writeKindAndDate(jw, "custom", ce.creationDate)
                jw.name("key")
                jw.value(ce.key)
                // contextKeys maps each context's i().a to its h(), one entry per index, skipping
                // null entries.
                jw.name("contextKeys").beginObject()
                var contextIndex = 0
                while (contextIndex < ce.context.g()) {
                    val context = ce.context.e(contextIndex)
                    if (context != null) {
                        jw.name(context.i().a).value(context.h())
                    }
                    contextIndex++
                }
                jw.endObject()
                writeOptionalValue(jw, ce.data, "data")
                if (ce.metricValue != null) {
                    jw.name("metricValue")
                    jw.value(ce.metricValue)
                }
                jw.endObject()
            } else if (event is IndexEvent) {
                jw.beginObject()
                writeKindAndDate(jw, "index", event.creationDate)
                writeContext(jw, user, false)
                jw.endObject()
            } else {
                // Event types not handled above skip the counter increment, so they add nothing to
                // the returned count.
                continue
            }
            i++
        }
        // The summary is written as one more array element after the events, and only when it has
        // counters.
        if (!summary.counters.isEmpty()) {
            jw.beginObject()
            jw.name("kind")
            jw.value("summary")
            jw.name("startDate")
            jw.value(summary.startDate)
            jw.name("endDate")
            jw.value(summary.endDate)
            jw.name("features")
            jw.beginObject()
            for ((key, flagSummary) in summary.counters) {
                jw.name(key)
                jw.beginObject()
                writeOptionalValue(jw, flagSummary.defaultValue, "default")
                jw.name("contextKinds")
                jw.beginArray()
                for (s in flagSummary.contextKinds) jw.value(s as String)
                jw.endArray()
                jw.name("counters")
                jw.beginArray()
                // The keys and values arrays are read in parallel by index, for versions and for
                // variations alike. A negative variation is omitted, and a negative version is
                // replaced by unknown true. For example, version -1, variation 2 and count 5 write
                // variation 2, unknown true and count 5.
                for (versionIndex in 0 until flagSummary.versionCounters.size) {
                    val version = flagSummary.versionCounters.keys[versionIndex]
                    val vec = flagSummary.versionCounters.values[versionIndex] as SparseIntMap
                    for (variationIndex in 0 until vec.size) {
                        val variation = vec.keys[variationIndex]
                        val data = vec.values[variationIndex] as CounterValue
                        jw.beginObject()
                        if (variation >= 0) {
                            jw.name("variation")
                            jw.value(variation)
                        }
                        if (version >= 0) {
                            jw.name("version")
                            jw.value(version)
                        } else {
                            jw.name("unknown")
                            jw.value(true)
                        }
                        writeOptionalValue(jw, data.value, "value")
                        jw.name("count")
                        jw.value(data.count)
                        jw.endObject()
                    }
                }
                jw.endArray()
                jw.endObject()
            }
            // The first call closes features and the second closes the summary object.
            jw.endObject()
            jw.endObject()
            i++
        }
        jw.endArray()
        // Flushing pushes buffered JSON into writer, but writer is left open for the caller.
        jw.flush()
        return i
    }

    /**
     * The latch is counted down when the task completes, whatever its outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    override fun run(): Any? {
        val file = File(target as String)
        // Renaming happens only when cipherFile returns true. The return value is cipherFile's
        // result, and the result of renameTo is ignored.
        val res: Boolean = FileProcessor.cipherFile(file, 2)
        if (res) {
            // Marked files and internal attachments are renamed without their "_e" marker.
            if (FileProcessor.isStepOrIconImage(target as String) || (target as String).contains("internal-attachments")) {
                val newPath: String = binding.TextBindingAdapter.decryptedPath(target as String)
                file.renameTo(File(newPath))
            }
        }
        return res
    }

    override fun then(task: Task<Any?>): Any? {
        val rpc = target as ActionSwitch
        val result: String?
        when (rpc.kind) {
            // getResult(IOException::class.java) rethrows a task failure that is an IOException.
            8 -> result = rpc.extractResponse(task.getResult(IOException::class.java) as Bundle?)
            else -> result = rpc.extractResponse(task.getResult(IOException::class.java) as Bundle?)
        }
        return result
    }

    override fun parseResponse(result: Any?) {
        // A null result only logs an error and leaves the listener and the stored timestamps
        // untouched.
        val response = result as JSONObject?
        if (response != null) {
            SdkLogger.debug("IBG-Surveys", "resolveCountryCode succeed")

            val countryInfo = CountryInfo()
            try {
                // If parsing throws JSONException, the listener is not called and neither
                // timestamp is stored. Only JSONException is caught.
                countryInfo.fromJson(response.toString())
                ((target as CountryResolveRequest).listener as com.instabug.survey.SurveysManager).a(countryInfo)

                val currentTime = TimeUtils.currentTimeMillis()
                // SurveySettings and PreferencesStore are both aliases of PrefsStore. The two
                // steps record separate clock reads, and each is skipped when getInstance returns
                // null.
                SurveySettings.getInstance()?.setLastFetchTime(currentTime)

                val fetchTime = TimeUtils.currentTimeMillis()
                val preferencesStore = PreferencesStore.getInstance()
                if (preferencesStore != null) {
                    val editor = preferencesStore.editor as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putLong("survey_resolve_country_code_last_fetch", fetchTime)
                        // apply writes in the background, so the value may not yet be on disk when
                        // this returns.
                        editor.apply()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                SdkLogger.error(
                   "IBG-Surveys", "Can't resolve country info due to: " + e.message
                )
            }
        } else {
            SdkLogger.error(
               "IBG-Surveys", "resolveCountryCode succeed: but response is null"
            )
        }
    }

    companion object {

        /**
         * Every event object written above begins with these two fields in this order.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeKindAndDate(jw: JsonWriter, kind: String, creationDate: Long) {
            jw.name("kind")
            jw.value(kind)
            jw.name("creationDate")
            jw.value(creationDate)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeOptionalValue(jw: JsonWriter, value: LDValue?, name: String) {
            // Null values, and values for which g() is true, produce no field at all, not even a
            // JSON null.
            if (value != null && !value.g()) {
                jw.name(name)

                JsonSupport.gson.toJson(
                    value, LDValue::class.java, jw
                )
            }
        }
    }
}

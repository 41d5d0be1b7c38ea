/*
 * Bundles many small jobs into one zero-argument callable that carries an integer kind plus a
 * receiver and an argument. invoke() switches on kind, casts both objects to the types that kind
 * expects, and either does the work inline or hands off to one of four helpers. The helpers
 * (performAction, buildList, runSideEffect, computeDefaultType) each switch on kind again and end
 * in an else branch, so the kind invoke passes decides which branch runs. The jobs include
 * reacting to feature-state events in two log stores, syncing list selection, building a progress
 * dialog, handling permission results, persisting environment state, and building reflection and
 * Java-constructor descriptors. A kind paired with receiver or argument objects of the wrong types
 * fails with a ClassCastException at the first cast.
 */
package app.dispatch

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import annotating.AnnotationResolver
import annotations.AnnotationDefaults
import annotations.AnnotationSet
import annotationtext.AnnotationRenderers
import app.keys.DataStoreEvent
import app.keys.FeaturesFetchedEvent
import app.brilaro.Logger2 as HubLog
import app.permissions2.PermissionRequestFragment
import app.selection.SelectableItem
import app.selection.SelectionController
import app.spans.SpanSelector
import kotlin.jvm.internal.Lambda
import app.util.Utils
import attributes.TypeAttributeDefaults
import builtins.BuiltInClassFactory
import builtins.CloneableScope
import builtins.JvmBuiltIns
import builtins.JvmBuiltInsSettings
import builtins.SettingsInitializer
import checker.TypeRefiner
import classdata.ClassDataHolder
import com.google.firebase.messaging.w_2
import com.microsoft.identity.common.internal.commands.a_2
import com.gallevo.sdk.core.AnalyticsStoreQueries
import declarations.ClassDescriptorImpl
import declarations.ValueParameterDescriptorImpl
import descriptors.Annotated
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import deserialization.DeserializationComponents
import deserialized.DeserializedDeclaration
import drawables.DrawableTint
import extensions.SyntheticJavaParts
import heap.HeapRuntime
import heapdb.EnvironmentDatabase
import heapevents.HeapEvent
import heapfiles.EnvironmentFiles
import heaplog.HeapLog
import heapprops.PendingEventsJob
import heapprops.PendingPropertiesJob
import heapprops.PropertySanitizer
import heapprops.PropertyStore
import heapstate.EnvironmentKey
import holders.DeserializationContext
import io.heap.core.Options
import io.heap.core.common.bail.HeapException
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.io.IOException
import java.lang.reflect.Modifier
import javamodel.JavaArrayTypeApi
import javatypes.JavaTypeResolver
import javausage.BuiltInTypeRef
import javausage.TypeUsage
import jobs.UploadJob
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KTypeProjection
import lambdas.ArgumentJavaType
import lazycontext.ResolverContext
import loading.AnnotationMemberNames
import loading.JavaVisibilities
import loading.QualifierDefaults
import lookup.ModuleClassLookup
import markers.TypeMarker
import members.JavaConstructorDescriptor
import modifiers.MemberModifiers
import naming.Name
import progress.ProgressDialogSpec
import protos.ClassMessage
import protos.MemberMessage
import reflection.DescriptorRenderers
import reflection.ReflectFunction
import reflection.ReflectType
import reflection.ReflectionResolutionError
import reflection.SignatureMapper
import reflection.TypeArgumentsInitializer
import reflectmodel.ConstructorFilter
import reflectmodel.ConstructorWrapper
import reflectmodel.JavaArrayTypeModel
import reflectmodel.JavaClassModel
import reflectmodel.JavaPackageModel
import registry.ServiceRegistry
import resolution.LazyTypeParameterResolver
import resolution.PackageFragmentProvider
import resolution.ResolverComponents
import resolution.TypeParameterResolver
import resolvers.NameResolver
import scopes.ClassMemberScope
import scopes.JavaClassDescriptor
import scopes.JavaPackageFragment
import scopes.JavaPackageScope
import scopes.MemberScopes
import shared.DialogBuilder
import sources.RuntimeSourceFactory
import storage.StorageManager
import support.BlockingRunner
import support.DescriptorSignatures
import tasks.IndexedTask
import textutil.ViewText
import types.LazyWrappedType
import types.SimpleType
import types.SupertypesOwner
import types.Variance

/**
 * The three constructor values are fixed for the instance's lifetime, and every branch reads them
 * only through casts. The Lambda arity of 0 matches the () -> Any? signature that invoke
 * implements. A caller must pair each kind with the receiver and argument types that its branch
 * casts to. For example, kind 0 needs a log store as receiver and a DataStoreEvent as argument.
 */
class ArgBoundCallable(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kinds 0 and 1 handle feature-state events for two different log stores. Every other kind
     * reaches the selection branch, which invoke uses for kind 3.
     */
    fun performAction() {
        when (kind) {
            0 -> {
                val store = receiver as InstabugLogsStore
                val storeName = store.storeName
                val event = argument as DataStoreEvent
                // Every event is logged, including events that are then ignored.
                HubLog.debug("[Hub] $storeName data store received event $event")
                // Only a FeaturesFetchedEvent leads to initialization or deletion. Any other event
                // is logged and dropped.
                if (event is FeaturesFetchedEvent) {
                    val featureName = store.storeName
                    // runCatching catches any Throwable thrown by initialize or by the delete
                    // operation and turns it into a failed Result. The error therefore goes to the
                    // logging call below rather than to the caller of invoke.
                    val result = runCatching {
                        // The store is kept only when its feature flag is on. A null value here
                        // selects the delete path.
                        val enabledStore = if (Utils.isFeatureEnabled("INSTABUG_LOGS")) store else null
                        if (enabledStore != null) {
                            HubLog.verbose("[Hub] ${featureName}feature is enabled, initializing")
                            enabledStore.initialize()
                            Unit
                        } else {
                            HubLog.verbose("[Hub] $featureName feature is disabled, deleting ...")
                            // With the feature off, a batch operation over the store's data store
                            // is applied with a selector built from 0. The Result of this path is
                            // whatever applyOperation returns, not Unit.
                            val dataStore = store.dataStore
                            val spanSelector = SpanSelector(0)
                            store.applyOperation(BatchLogOperation(dataStore), spanSelector)
                        }
                    }
                    // The Result from either path is passed here together with a message that
                    // names the store.
                    Utils.logIfFailed(
                        result,
                        a_2.l("[Hub] Error while handing ", featureName, " feature state changes."),
                        null,
                        6,
                    )
                }
            }
            // Follows the same flow as kind 0 but checks a different feature flag, so the two
            // stores switch on and off independently.
            1 -> {
                val store = receiver as NetworkLogsStore
                val storeName = store.storeName
                val event = argument as DataStoreEvent
                HubLog.debug("[Hub] $storeName data store received event $event")
                if (event is FeaturesFetchedEvent) {
                    val featureName = store.storeName
                    val result = runCatching {
                        val enabledStore = if (Utils.isFeatureEnabled("NETWORK_LOGS")) store else null
                        if (enabledStore != null) {
                            HubLog.verbose("[Hub] ${featureName}feature is enabled, initializing")
                            enabledStore.initialize()
                            Unit
                        } else {
                            HubLog.verbose("[Hub] $featureName feature is disabled, deleting ...")
                            val dataStore = store.dataStore
                            val spanSelector = SpanSelector(0)
                            store.applyOperation(BatchLogOperation(dataStore), spanSelector)
                        }
                    }
                    Utils.logIfFailed(
                        result,
                        a_2.l("[Hub] Error while handing ", featureName, " feature state changes."),
                        null,
                        6,
                    )
                }
            }
            else -> {
                // Reached for kind 3 and for any other kind not handled above. The receiver is the
                // item and the argument is its controller.
                val item = receiver as SelectableItem
                val controller = argument as SelectionController
                // The controller's predicate decides the item's wanted state, and selectedIds is
                // made to match it. If item 7 is selected and the ids are [3], the ids become [3,
                // 7], and a repeat call leaves them unchanged. If item 7 is not selected and the
                // ids are [3, 7], they become [3].
                val isSelected = controller.selectionPredicate().invoke(item)
                val selectedIds = controller.selectedIds
                if (isSelected) {
                    val itemId = item.itemId()
                    if (!selectedIds.contains(itemId)) {
                        selectedIds.add(itemId)
                    }
                } else {
                    val itemId = item.itemId()
                    if (selectedIds.contains(itemId)) {
                        selectedIds.remove(itemId)
                    }
                }
                // The controller is refreshed on every call, including calls that left selectedIds
                // unchanged.
                controller.refresh()
            }
        }
    }

    /**
     * Kinds 13, 24, 26 and 27 have their own branches. Any other kind reaches the
     * supertype-refinement branch, which invoke uses for kind 28.
     */
    fun buildList(): List<*> {
        return when (kind) {
            13 -> {
                val kType = receiver as ReflectType
                // A type with no arguments returns an empty list at once, so the lazy value and
                // the Java-type callback are never set up.
                val typeArguments = kType.type.arguments()
                if (typeArguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // One lazy value is shared by every argument's ArgumentJavaType. With
                    // PUBLICATION mode, concurrent readers may each run the initializer, but they
                    // all see a single published value.
                    val parameterizedTypeArguments =
                        lazy(LazyThreadSafetyMode.PUBLICATION, TypeArgumentsInitializer(kType, 0))
                    // The argument is an optional callback. When it is null, each argument type is
                    // built with a null Java type instead of an ArgumentJavaType.
                    val computeJavaType = argument as Function0<*>?
                    typeArguments.mapIndexed { index, typeProjection ->
                        if (typeProjection.isStarProjection()) {
                            KTypeProjection.STAR
                        } else {
                            val type = typeProjection.type
                            val argumentJavaType =
                                if (computeJavaType == null) null else ArgumentJavaType(kType, index, parameterizedTypeArguments)
                            val argumentType = ReflectType(type, argumentJavaType)
                            // Maps each Variance value to the KTypeProjection factory of the same
                            // meaning. The when covers all three values, so it needs no else.
                            when (typeProjection.projectionKind()) {
                                Variance.INVARIANT -> KTypeProjection.invariant(argumentType)
                                Variance.IN_VARIANCE -> KTypeProjection.contravariant(argumentType)
                                Variance.OUT_VARIANCE -> KTypeProjection.covariant(argumentType)
                            }
                        }
                    }
                }
            }
            24 -> {
                val scope = receiver as ClassMemberScope
                // The constructors come from the reflected class's declared constructors. Entries
                // rejected by ConstructorFilter.EXCLUDED are dropped, and each remaining one is
                // wrapped by ConstructorWrapper.CREATE.
                val declaredConstructors = (scope.jClass as JavaClassModel).klass.declaredConstructors
                val constructors = declaredConstructors.asSequence()
                    .filterNot(ConstructorFilter.EXCLUDED)
                    .map(ConstructorWrapper.CREATE)
                    .toList()
                // constructorDescriptors starts as the same object as result, so the record and
                // synthetic constructors added later are also seen through it. It is replaced only
                // when result ends up empty.
                val result = ArrayList<JavaConstructorDescriptor>(constructors.size)
                var constructorDescriptors: Collection<JavaConstructorDescriptor> = result
                val context = scope.context
                val ownerDescriptor = scope.ownerDescriptor
                for (constructor in constructors) {
                    val descriptor = JavaConstructorDescriptor.createJavaConstructor(
                        ownerDescriptor,
                        AnnotationResolver.resolveAnnotations(context, constructor),
                        false,
                        ((context.components as ResolverComponents).sourceElementFactory as RuntimeSourceFactory)
                            .source(constructor),
                    )
                    // The owner's type-parameter count is given to the lazy resolver built for
                    // this constructor.
                    val typeParameterCount = ownerDescriptor.declaredTypeParameters().size
                    // Child context whose type parameters are resolved against the constructor.
                    val childContext = ResolverContext(
                        context.components as ResolverComponents,
                        LazyTypeParameterResolver(context, descriptor, constructor, typeParameterCount),
                        context.qualifiersDelegate as Lazy<*>,
                    )
                    val member = constructor.member
                    var parameterTypes = member.genericParameterTypes
                    // A constructor with no generic parameter types gets no value parameters and
                    // skips the inner-class and annotation adjustments.
                    val valueParameters = if (parameterTypes.isEmpty()) {
                        emptyList()
                    } else {
                        val declaringClass = member.declaringClass
                        // Inner class constructors carry the outer instance as their first parameter.
                        if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                            parameterTypes = parameterTypes.copyOfRange(1, parameterTypes.size)
                        }
                        var parameterAnnotations = member.parameterAnnotations
                        // If there are fewer parameter-annotation arrays than parameter types, the
                        // signature is rejected with an IllegalStateException.
                        if (parameterAnnotations.size < parameterTypes.size) {
                            throw IllegalStateException("Illegal generic signature: $member")
                        }
                        // If there are extra annotation arrays, only the trailing ones are kept,
                        // aligned with the types. With 3 arrays and 2 types, arrays 1 and 2 are
                        // kept.
                        if (parameterAnnotations.size > parameterTypes.size) {
                            parameterAnnotations = parameterAnnotations.copyOfRange(
                                parameterAnnotations.size - parameterTypes.size,
                                parameterAnnotations.size,
                            )
                        }
                        // The reflected member's varargs flag is passed along so the last
                        // parameter can be treated as a vararg.
                        constructor.valueParametersOf(parameterTypes, parameterAnnotations, member.isVarArgs)
                    }
                    val resolvedParameters = MemberScopes.resolveValueParameters(childContext, descriptor, valueParameters)
                    val classTypeParameters = ownerDescriptor.declaredTypeParameters()
                    // Each constructor type parameter must resolve to a value. A null from the
                    // resolver throws a NullPointerException at the !!.
                    val constructorTypeParameters = constructor.typeParameters().map {
                        (childContext.typeParameterResolver as TypeParameterResolver).resolveTypeParameter(it)!!
                    }
                    // The constructor's own type parameters come first in the list, followed by
                    // the class's type parameters.
                    @Suppress("UNCHECKED_CAST")
                    descriptor.initialize(
                        resolvedParameters.descriptors as List<ValueParameterDescriptorImpl>,
                        Utils.toDescriptorVisibility(MemberModifiers.visibility(constructor)),
                        constructorTypeParameters + classTypeParameters,
                    )
                    // Declared constructors are marked as not having stable parameter names.
                    // Whether names are synthesized comes from the parameter resolution above.
                    descriptor.setHasStableParameterNames(false)
                    descriptor.setHasSynthesizedParameterNames(resolvedParameters.hasSynthesizedNames)
                    descriptor.setReturnType(ownerDescriptor.defaultType())
                    result.add(descriptor)
                }
                // For a record class, a constructor is built from the record components.
                val jClass = scope.jClass
                val isRecord = (jClass as JavaClassModel).isRecord()
                val noAnnotations = AnnotationDefaults.EMPTY
                if (isRecord) {
                    val descriptor = JavaConstructorDescriptor.createJavaConstructor(
                        ownerDescriptor,
                        noAnnotations,
                        true,
                        ((context.components as ResolverComponents).sourceElementFactory as RuntimeSourceFactory)
                            .source(jClass),
                    )
                    val recordComponents = jClass.recordComponents()
                    val parameters = ArrayList<ValueParameterDescriptorImpl>(recordComponents.size)
                    // One set of type attributes is built once and reused for every record
                    // component.
                    val attributes = TypeAttributeDefaults.toAttributes(TypeUsage.COMMON, false, null, 2)
                    // Parameter positions follow the component order: the first component is 0,
                    // the second is 1, and so on.
                    var index = 0
                    for (component in recordComponents) {
                        val type = (context.typeResolver as JavaTypeResolver).transformJavaType(component.type(), attributes)
                        val name = component.name()
                        val source = ((context.components as ResolverComponents).sourceElementFactory as RuntimeSourceFactory)
                            .source(component)
                        parameters.add(
                            ValueParameterDescriptorImpl(
                                descriptor, null, index, noAnnotations, name, type, false, false, false, null, source,
                            ),
                        )
                        index++
                    }
                    descriptor.setHasSynthesizedParameterNames(false)
                    // Package visibility is widened to PROTECTED_AND_PACKAGE. Any other visibility
                    // of the owner is used as it is.
                    var visibility = ownerDescriptor.visibility()
                    if (visibility == JavaVisibilities.PACKAGE_VISIBILITY) {
                        visibility = JavaVisibilities.PROTECTED_AND_PACKAGE
                    }
                    descriptor.initializeParameters(parameters, visibility)
                    descriptor.setHasStableParameterNames(false)
                    descriptor.setReturnType(ownerDescriptor.defaultType())
                    // All declared constructors are already in result at this point, so the record
                    // constructor's JVM descriptor is compared against each of them.
                    val signature = DescriptorSignatures.computeJvmDescriptor(descriptor, 2)
                    // The record constructor is only added when no declared constructor has the same signature.
                    if (result.none { DescriptorSignatures.computeJvmDescriptor(it, 2) == signature }) {
                        result.add(descriptor)
                    }
                }
                // Synthetic parts may add constructors to result. This happens before the
                // emptiness check, so any constructor they add prevents the default constructor
                // below from being built.
                val outerContext = argument as ResolverContext
                ((outerContext.components as ResolverComponents).syntheticParts as SyntheticJavaParts)
                    .generateConstructors(ownerDescriptor, result)
                val enhancement = (outerContext.components as ResolverComponents).signatureEnhancement
                // When no constructor exists at all, only an annotation class gets a generated
                // one. For any other class the final list is empty.
                if (result.isEmpty()) {
                    val javaClass = jClass as JavaClassModel
                    val isAnnotation = javaClass.klass.isAnnotation
                    // For a class that is not an annotation this is null, and listOfNotNull then
                    // yields an empty list.
                    val defaultConstructor = if (!isAnnotation) {
                        null
                    } else {
                        val descriptor = JavaConstructorDescriptor.createJavaConstructor(
                            ownerDescriptor,
                            noAnnotations,
                            true,
                            ((context.components as ResolverComponents).sourceElementFactory as RuntimeSourceFactory)
                                .source(jClass),
                        )
                        val valueParameters: List<ValueParameterDescriptorImpl> = if (isAnnotation) {
                            val methods = javaClass.methods()
                            val parameters = ArrayList<ValueParameterDescriptorImpl>(methods.size)
                            val attributes = TypeAttributeDefaults.toAttributes(TypeUsage.COMMON, true, null, 2)
                            // The method whose name is AnnotationMemberNames.DEFAULT_MEMBER_NAME
                            // becomes parameter 0, and the other methods follow in order. For
                            // methods [value, name, level], name gets 1 and level gets 2. Without
                            // a default member, name gets 0 and level gets 1.
                            val (valueMethods, otherMethods) = methods.partition {
                                it.name() == AnnotationMemberNames.DEFAULT_MEMBER_NAME
                            }
                            val valueMethod = valueMethods.firstOrNull()
                            if (valueMethod != null) {
                                val returnType = valueMethod.member.genericReturnType
                                val javaType = AnalyticsStoreQueries.h(returnType)
                                // An array-typed default member becomes an array parameter and
                                // also gets its component type as the vararg element type. A
                                // non-array member gets no vararg element type.
                                val (parameterType, varargElementType) = if (javaType is JavaArrayTypeApi) {
                                    val typeResolver = context.typeResolver as JavaTypeResolver
                                    val arrayType = typeResolver.transformArrayType(javaType, attributes, true)
                                    val elementType = (context.typeResolver as JavaTypeResolver)
                                        .transformJavaType((javaType as JavaArrayTypeModel).componentType, attributes)
                                    Pair(arrayType, elementType)
                                } else {
                                    val type = (context.typeResolver as JavaTypeResolver).transformJavaType(javaType, attributes)
                                    Pair(type, null)
                                }
                                scope.addValueParameter(parameters, descriptor, 0, valueMethod, parameterType, varargElementType)
                            }
                            // Moves the other methods up by one place when the default member
                            // holds position 0.
                            val offset = if (valueMethod != null) 1 else 0
                            var index = 0
                            for (method in otherMethods) {
                                val typeResolver = context.typeResolver as JavaTypeResolver
                                val returnType = method.member.genericReturnType
                                scope.addValueParameter(
                                    parameters,
                                    descriptor,
                                    index + offset,
                                    method,
                                    typeResolver.transformJavaType(AnalyticsStoreQueries.h(returnType), attributes),
                                    null,
                                )
                                index++
                            }
                            parameters
                        } else {
                            emptyList()
                        }
                        descriptor.setHasSynthesizedParameterNames(false)
                        var visibility = ownerDescriptor.visibility()
                        if (visibility == JavaVisibilities.PACKAGE_VISIBILITY) {
                            visibility = JavaVisibilities.PROTECTED_AND_PACKAGE
                        }
                        descriptor.initializeParameters(valueParameters, visibility)
                        // Unlike declared constructors, this constructor is marked as having
                        // stable parameter names.
                        descriptor.setHasStableParameterNames(true)
                        descriptor.setReturnType(ownerDescriptor.defaultType())
                        descriptor
                    }
                    constructorDescriptors = listOfNotNull(defaultConstructor)
                }
                // Enhances either result (when it is not empty) or the default-constructor list.
                // toList returns the enhanced descriptors as a List.
                enhancement.enhanceSignatures(outerContext, constructorDescriptors).toList()
            }
            26 -> {
                // Kind 26 loads class-level annotations for the ClassMessage argument, using the
                // receiver's deserialization context and its name resolver.
                val deserializationContext = (receiver as ClassDataHolder).context as DeserializationContext
                (deserializationContext.components as DeserializationComponents).annotationLoader.loadClassAnnotations(
                    argument as ClassMessage,
                    deserializationContext.nameResolver as NameResolver,
                )
            }
            27 -> {
                // Kind 27 loads annotations for the MemberMessage argument, in the declaration's
                // container.
                val declaration = receiver as DeserializedDeclaration
                val annotationLoader = (declaration.context.components as DeserializationComponents).annotationLoader
                val proto = argument as MemberMessage
                annotationLoader.loadAnnotations(declaration.container, proto).toList()
            }
            else -> {
                // Reached for kind 28, and for any kind not handled above. The argument's
                // supertypes are mapped in order.
                val supertypes = (argument as SupertypesOwner).supertypes()
                // Each supertype is refined with the receiver's refiner.
                val refiner = receiver as TypeRefiner
                supertypes.map { refiner.refine(it as TypeMarker) }
            }
        }
    }

    /**
     * Kinds 5 to 10 have their own branches. Any other kind reaches the branch that saves the
     * environment file, which invoke uses for kind 11.
     */
    fun runSideEffect() {
        when (kind) {
            5 -> {
                val fragment = receiver as PermissionRequestFragment
                // The argument maps each permission name to a Boolean that says whether it was
                // granted. A value that is not a Boolean fails the cast.
                val grantResults = argument as Map<*, *>
                // If the fragment cannot proceed, the result is ignored and no lists change.
                if (fragment.canProceed()) {
                    // The granted list is cleared and rebuilt from this result and from the
                    // recheck below.
                    fragment.pb.grantedPermissions.clear()
                    val showReasonList = ArrayList<String>()
                    val forwardList = ArrayList<String>()
                    // Each permission lands in exactly one group. Take {CAMERA: true, MIC: false
                    // with rationale, LOC: false without}. The result is granted [CAMERA], denied
                    // [MIC] with MIC in showReasonList, and permanently denied [LOC] with LOC in
                    // forwardList.
                    for ((key, value) in grantResults) {
                        val permission = key as String
                        if (value as Boolean) {
                            fragment.pb.grantedPermissions.add(permission)
                            fragment.pb.deniedPermissions.remove(permission)
                            fragment.pb.permanentlyDeniedPermissions.remove(permission)
                            continue
                        }
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            showReasonList.add(permission)
                            fragment.pb.deniedPermissions.add(permission)
                            continue
                        }
                        forwardList.add(permission)
                        fragment.pb.permanentlyDeniedPermissions.add(permission)
                        fragment.pb.deniedPermissions.remove(permission)
                    }
                    // The denied lists are copied first because the loop below removes entries
                    // from deniedPermissions while iterating.
                    val deniedPermissions = ArrayList<String>()
                    deniedPermissions.addAll(fragment.pb.deniedPermissions)
                    deniedPermissions.addAll(fragment.pb.permanentlyDeniedPermissions)
                    // Permissions may have been granted in the meantime, e.g. from the settings screen.
                    for (permission in deniedPermissions) {
                        // A denied permission that the system now reports as granted is moved into
                        // the granted list.
                        if (Utils.isPermissionGranted(fragment.requireContext(), permission)) {
                            fragment.pb.deniedPermissions.remove(permission)
                            fragment.pb.grantedPermissions.add(permission)
                        }
                    }
                    // The task finishes when the granted count equals the requested count. Only
                    // the sizes are compared.
                    if (fragment.pb.grantedPermissions.size == fragment.pb.requestedPermissions.size) {
                        fragment.task.finish()
                    } else {
                        var shouldFinishTask = true
                        // The explain-reason path takes precedence over the forward-to-settings
                        // path. Permissions that would have been forwarded are saved in
                        // pendingForwardPermissions for a later result. If the callback set
                        // dialogShown, the task stays open.
                        if (fragment.pb.explainReasonCallback != null && showReasonList.isNotEmpty()) {
                            val explainReasonCallback = fragment.pb.explainReasonCallback!!
                            explainReasonCallback.onExplainReason(
                                fragment.task.explainReasonScope,
                                ArrayList(fragment.pb.deniedPermissions),
                            )
                            fragment.pb.pendingForwardPermissions.addAll(forwardList)
                            shouldFinishTask = !fragment.pb.dialogShown
                        } else if (fragment.pb.forwardToSettingsCallback != null &&
                            (forwardList.isNotEmpty() || fragment.pb.pendingForwardPermissions.isNotEmpty())
                        ) {
                            fragment.pb.pendingForwardPermissions.clear()
                            val forwardToSettingsCallback = fragment.pb.forwardToSettingsCallback!!
                            forwardToSettingsCallback.onForwardToSettings(
                                fragment.task.forwardToSettingsScope,
                                ArrayList(fragment.pb.permanentlyDeniedPermissions),
                            )
                            shouldFinishTask = !fragment.pb.dialogShown
                        }
                        if (shouldFinishTask) {
                            fragment.task.finish()
                        }
                        // dialogShown is reset after every result that did not finish through the
                        // all-granted check.
                        fragment.pb.dialogShown = false
                    }
                }
            }
            6 -> {
                val runtime = receiver as HeapRuntime
                // When no environment is loaded, the properties are dropped and are never
                // sanitized or queued.
                if (EnvironmentKey.from(runtime.currentState().environment) == EnvironmentKey.EMPTY) {
                    HeapLog.log("No current environment loaded. User properties will not be added.", null, 6)
                } else {
                    // The environment is read at posting time and travels with the task. The task
                    // therefore targets the environment that was current when it was queued.
                    val properties = PropertySanitizer.sanitize(argument as Map<*, *>)
                    val environment = EnvironmentKey.from(runtime.currentState().environment)
                    runtime.workQueue.post(IndexedTask(15, properties, runtime, environment))
                }
            }
            // Kind 7 hands the event straight to the runtime's consumer.
            7 -> (receiver as HeapRuntime).eventConsumer.consume(argument as HeapEvent)
            8 -> {
                val store = (receiver as HeapRuntime).environmentStore()
                val environment = argument as EnvironmentState
                val environmentId = environment.w()
                val userId = environment.B()
                val identity = environment.x()
                val environmentDatabase = store as EnvironmentDatabase
                // The lock is held on the database object while the state is checked and written.
                // If the database is closed, the write is skipped without any error.
                synchronized(environmentDatabase) {
                    if (environmentDatabase.database.isOpen()) {
                        AnalyticsStoreQueries.t(environmentDatabase.database, environmentId, userId, identity)
                    }
                }
            }
            9 -> {
                val options = receiver as Options
                val runtime = argument
                // Each option flag separately gates a blocking job. When both are set, the
                // properties job runs to completion before the events job starts.
                if (options.b()) {
                    val store = (runtime as HeapRuntime).propertyStore() as PropertyStore
                    BlockingRunner.runBlocking(PendingPropertiesJob(store, null))
                }
                if (options.c()) {
                    val store = (runtime as HeapRuntime).propertyStore() as PropertyStore
                    BlockingRunner.runBlocking(PendingEventsJob(store, null))
                }
            }
            // Kind 10 deletes the environment's file. It uses the same class-wide lock as the save
            // branch, so a delete and a write never interleave.
            10 -> {
                val lock = EnvironmentFiles.LOCK
                val files = receiver as EnvironmentFiles
                val environmentId = argument as String
                synchronized(lock) {
                    files.context.deleteFile(EnvironmentFiles.fileNameFor(environmentId))
                }
            }
            else -> try {
                val lock = EnvironmentFiles.LOCK
                val files = receiver as EnvironmentFiles
                val environmentState = argument as EnvironmentState
                synchronized(lock) {
                    val context = files.context
                    val environmentId = environmentState.w()
                    context.openFileOutput(EnvironmentFiles.fileNameFor(environmentId), Context.MODE_PRIVATE).use { stream ->
                        stream.write(environmentState.toByteArray())
                    }
                }
            } catch (e: IOException) {
                // An IOException from opening or writing the file is rethrown wrapped with this
                // message. Other exceptions are not caught.
                throw HeapException("Failed to save environment state.", e)
            }
        }
    }

    /**
     * Kind 17 has its own branch. Any other kind, which invoke uses for kind 20, looks up a
     * built-in class by name.
     */
    fun computeDefaultType(): SimpleType {
        return when (kind) {
            17 -> {
                val settings = receiver as JvmBuiltInsSettings
                val module = settings.ownerModule().module
                // Finds or creates the class with BuiltInClassFactory.CLASS_ID in the settings'
                // owner module. The third argument is built from the storage manager and that same
                // module.
                ModuleClassLookup.findOrCreateClass(
                    module,
                    BuiltInClassFactory.CLASS_ID,
                    w_2(argument as StorageManager, settings.ownerModule().module),
                ).defaultType()
            }
            else -> (receiver as ResolverContext).module().builtIns()
                .getBuiltInClassByFqName((argument as BuiltInTypeRef).fqName)
                .defaultType()
        }
    }

    /**
     * Kinds 0 to 18 and 20 to 28 are listed below. Kind 19 and any kind above 28 go to the final
     * else, which runs the lazy type's computation and refines the result. Branches that exist
     * only for side effects return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                performAction()
                Unit
            }
            1 -> {
                performAction()
                Unit
            }
            2 -> {
                // Kind 2 inflates the progress layout into a new dialog builder that uses the
                // spec's theme.
                val spec = receiver as ProgressDialogSpec
                val context = argument as Context
                val themeResId = spec.themeResId
                val builder = DialogBuilder(context, themeResId)
                val view = View.inflate(context, com.instabug.library.R.layout.instabug_progress_dialog, null)
                builder.setView(view)
                val cancelable = spec.cancelable
                // The spec's cancelable flag is copied into the builder's parameters before the
                // dialog is created.
                builder.params.cancelable = cancelable
                val messageView = view.findViewById<TextView>(com.instabug.library.R.id_2.ib_progress_text)
                // The found views are stored back on the spec, so later updates can reach them. A
                // view missing from the layout is stored as null and then skipped.
                spec.messageView = messageView
                if (messageView != null) {
                    ViewText.setText(messageView, spec.message as String?)
                }
                val progressBar = view.findViewById<ProgressBar>(com.instabug.library.R.id_2.ib_progress_bar)
                spec.progressBar = progressBar
                if (progressBar != null) {
                    // The tint is applied only when the bar has an indeterminate drawable.
                    if (progressBar.indeterminateDrawable != null) {
                        DrawableTint.setTint(progressBar.indeterminateDrawable, spec.progressColor)
                    }
                }
                // Returns the created dialog, not Unit.
                builder.create()
            }
            3 -> {
                // Kind 3 reaches performAction's selection branch.
                performAction()
                Unit
            }
            4 -> {
                // Kind 4 cancels the queued task whose key is the receiver string, then notifies
                // the job that it was cancelled, in that order.
                ServiceRegistry.taskQueue.cancel(receiver as String)
                UploadJob.onCancelled(argument as UploadJob)
                Unit
            }
            5 -> {
                runSideEffect()
                Unit
            }
            6 -> {
                runSideEffect()
                Unit
            }
            7 -> {
                runSideEffect()
                Unit
            }
            8 -> {
                runSideEffect()
                Unit
            }
            9 -> {
                runSideEffect()
                Unit
            }
            10 -> {
                runSideEffect()
                Unit
            }
            11 -> {
                runSideEffect()
                Unit
            }
            12 -> {
                // Kind 12 resolves a function by name and JVM signature. The name "<init>" selects
                // the container's constructors instead of its functions.
                val function = receiver as ReflectFunction
                val container = function.container
                val name = argument as String
                val signature = function.signature
                val candidates: Collection<*> = if (name == "<init>") {
                    container.constructorDescriptors().toList()
                } else {
                    container.functionsByName(Name.identifier(name))
                }
                // A candidate matches when its mapped signature string equals the stored signature
                // exactly.
                val matching = candidates.filter {
                    SignatureMapper.mapSignature(it as FunctionDescriptor).asString() == signature
                }
                // Exactly one match is required. Zero or several matches throw an error that lists
                // every candidate, or says " no members found" when there were no candidates.
                if (matching.size != 1) {
                    val allMembers = candidates.joinToString("\n", transform = DescriptorRenderers.DESCRIPTION)
                    val message = a_2.o("Function '", name, "' (JVM signature: ", signature, ") not resolved in ")
                        .append(container)
                        .append(':')
                        .append(if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                        .toString()
                    throw ReflectionResolutionError(message)
                }
                matching.single() as FunctionDescriptor
            }
            13 -> buildList()
            14 -> {
                // Kind 14 renders an annotation as "@", then the canonical name, then the entries.
                // With two entries the result is "@p.Ann(e1, e2)", where each entry is drawn by
                // AnnotationRenderers.ENTRY. An empty map gives "@p.Ann()".
                val annotationClass = receiver as Class<*>
                val values = argument as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                values.entries.joinTo(builder, ", ", "(", ")", transform = AnnotationRenderers.ENTRY)
                builder.toString()
            }
            15 -> {
                // Kind 15 builds an abstract interface descriptor whose only supertype is the
                // module's Any type. Its member scope is a CloneableScope over the same storage
                // manager.
                val factory = receiver as BuiltInClassFactory
                val computeContainingDeclaration = factory.computeContainingDeclaration
                val module = factory.module
                val containingDeclaration = computeContainingDeclaration.invoke(module) as DeclarationDescriptor
                val storageManager = argument as StorageManager
                val classDescriptor = ClassDescriptorImpl(
                    containingDeclaration,
                    BuiltInClassFactory.CLASS_NAME,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(module.builtIns().anyType()),
                    storageManager,
                )
                classDescriptor.initialize(CloneableScope(storageManager, classDescriptor), emptySet(), null)
                classDescriptor
            }
            16 -> {
                // Kind 16 builds the JVM built-ins settings, passing an initializer that is built
                // around the built-ins object with 0.
                val builtIns = receiver as JvmBuiltIns
                val builtInsModule = builtIns.builtInsModule()
                val storageManager = argument as StorageManager
                val settingsInitializer = SettingsInitializer(builtIns, 0)
                JvmBuiltInsSettings(builtInsModule, storageManager, settingsInitializer)
            }
            // Kind 17 reaches computeDefaultType's own branch.
            17 -> computeDefaultType()
            18 -> {
                // Kind 18 copies every component of the old context into a new components object,
                // in the same order. The new context reuses the old type-parameter resolver and
                // qualifiers delegate, so only the components object itself is new.
                val javaClassDescriptor = receiver as JavaClassDescriptor
                val classDescriptor = argument as ClassDescriptor
                val context = javaClassDescriptor.context
                val components = context.components as ResolverComponents
                // Rebuilds the components for the new descriptor's context.
                val newComponents = ResolverComponents(
                    components.storageManager,
                    components.classFinder,
                    components.kotlinClassFinder,
                    components.descriptorResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.propertyInitializer,
                    components.samResolver,
                    components.sourceElementFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.supertypeLoopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.qualifierResolver,
                    components.signatureEnhancement,
                    components.classesTracker,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.moduleResolver,
                )
                val newContext = ResolverContext(
                    newComponents,
                    context.typeParameterResolver as TypeParameterResolver,
                    context.qualifiersDelegate as Lazy<*>,
                )
                val containingDeclaration = javaClassDescriptor.containingDeclaration()
                JavaClassDescriptor(newContext, containingDeclaration, javaClassDescriptor.jClass, classDescriptor)
            }
            // Kind 20 reaches computeDefaultType's else branch.
            20 -> computeDefaultType()
            21 -> {
                // Kind 21 reads the annotations from the argument. It forces the context's default
                // qualifiers and extends them with those annotations.
                val context = receiver as ResolverContext
                val additionalAnnotations = (argument as Annotated).annotations()
                (context.components as ResolverComponents).qualifierResolver.extractDefaultQualifiers(
                    (context.defaultQualifiers as Lazy<*>).value as QualifierDefaults,
                    additionalAnnotations,
                )
            }
            22 -> {
                // Kind 22 works like kind 21 but takes the annotation set directly from the
                // argument.
                val context = receiver as ResolverContext
                val additionalAnnotations = argument as AnnotationSet
                (context.components as ResolverComponents).qualifierResolver.extractDefaultQualifiers(
                    (context.defaultQualifiers as Lazy<*>).value as QualifierDefaults,
                    additionalAnnotations,
                )
            }
            23 -> {
                // Kind 23 creates a new package fragment on every call, with the provider's
                // context.
                val context = (receiver as PackageFragmentProvider).context
                val jPackage = argument as JavaPackageModel
                JavaPackageFragment(context, jPackage)
            }
            // Kind 24 reaches buildList's constructor branch.
            24 -> buildList()
            25 -> {
                val classFinder = ((receiver as ResolverContext).components as ResolverComponents).classFinder
                val packageFqName = (argument as JavaPackageScope).packageFragment.fqName
                // No package is found for this name.
                null
            }
            26 -> buildList()
            // Kind 27 reaches buildList's member-annotation branch. Kind 28, on the next line,
            // reaches its supertype-refinement branch.
            27 -> buildList()
            28 -> buildList()
            else -> (receiver as TypeRefiner).refine((argument as LazyWrappedType).computation.invoke() as TypeMarker)
        }
    }
}

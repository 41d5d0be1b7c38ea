/*
 * Runs one of several unrelated one-argument bodies, chosen by kind, with four untyped captured
 * values that each body casts to the types it needs. Kind 0 syncs a coerced value between two
 * states, kind 3 adds a navigator entry, kind 4 launches image-load error handling, kind 5 starts
 * recording for an environment, and kinds 1 and 2 build disposable effects through
 * createDisposableEffect; any other kind runs a type-refiner check. A capture of the wrong type
 * fails with ClassCastException only when invoke runs, not at construction.
 */
package app.state2

import a2.InputOptions
import a2.InputService
import a2.InputValue
import android.os.Bundle
import b60.ClassIdResolver
import b70.MainDispatcherHolder
import app.imageloader.ImageLoadBlock
import app.imageloader.ImageLoaderHost
import com.gallevo.sdk.core.EnvironmentStateUpdater
import app.bindings.TextFieldState
import app.brilaro.CoroutineLauncher
import app.sorting.EffectResult
import app.sorting.EffectScope
import app.sorting.MutableValueState
import app.sorting.NeverEqualPolicy
import app.sorting.ReadOnlyState
import app.sorting.ReferentialPolicy
import app.sorting.StructuralPolicy
import app.lifecycle2.AppInfoProvider
import i40.BooleanHolder
import kotlin.jvm.internal.Lambda
import io.heap.core.Options
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.io.IOException
import java.util.Date
import lorravo.EnvironmentStateBuilder
import m60.DefaultTypeRefiner
import m60.TypeRefiner
import app.compat.AppUtils
import q0.SaveableRegistry
import q0.UnregisterOnDispose
import q0.ValueProvider
import app.logging.Logger
import q6.BackStackEntry
import q6.Destination
import q6.Navigator
import app.session2.PlaceholderSessionInitializer
import app.session2.SessionManager2
import state.update.Outcomes
import state.update.State
import t20.EnvironmentStore
import app.dispatch5.EmptyDisposable
import drive.data.BundleUtils
import w40.ClassDescriptorRef
import x.SessionLambda

// kind selects which of the merged lambda bodies this instance runs
class ActionLambda(
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val first: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reorders its arguments for kind 3: navigator becomes second, destination third, args fourth
     * and the flag first.
     */
    constructor(flag: BooleanHolder, navigator: Navigator, destination: Destination, args: Bundle?) :
            this(navigator, destination, args, flag, 3)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val focusable = p1 as ActivityReflection
                val focusState = second as AnrStorage

                BundleUtils.applyState(focusable, focusState.state)

                val valueState = focusable.valueState
                // coerceValue derives the target from the current value; when it differs, it is
                // written to both states, the callback runs, the animation is cancelled and the
                // flag is raised, otherwise only the callback runs.
                val newState = AnrStorage.coerceValue(focusState, valueState.value)
                val callback = fourth as Function1<Any?, Any?>?
                if (newState != valueState.value) {
                    focusState.state.valueState.value = newState
                    (third as BaseTitleBinding).valueState.value = newState
                    callback?.invoke(focusState)
                    focusable.cancelAnimation()
                    (first as BooleanHolder).element = true
                } else {
                    callback?.invoke(focusState)
                }
                return Unit
            }

            // Kinds 1 and 2 share one entry point; createDisposableEffect switches on kind again.
            1 -> {
                return createDisposableEffect(p1 as EffectScope)
            }

            2 -> {
                return createDisposableEffect(p1 as EffectScope)
            }

            3 -> {
                // The flag is raised before addEntry, so it is set even if addEntry throws.
                val entry = p1 as BackStackEntry
                (first as BooleanHolder).element = true
                (second as Navigator).addEntry(third as Destination, fourth as Bundle?, entry, emptyList())
                return Unit
            }

            4 -> {
                val error = p1 as Throwable
                val scope = (second as ImageLoaderHost).scopeHolder.scope
                // The coroutine runs on the host's scope with the main dispatcher's immediate
                // variant, and receives this lambda and the error.
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher.immediate(), null, ImageLoadBlock(this, error, null), 2)
                return Unit
            }

            5 -> {
                val state = p1 as State
                val events = Outcomes()
                val envId = second as String
                // An empty environment ID returns empty outcomes without touching state.
                if (envId.isEmpty()) {
                    Logger.debug("Empty environment ID. Recording will not proceed.")
                    return events
                }
                val currentEnvId = state.environment.w()
                // A repeat call with the same ID and equal options is ignored, so a live recording
                // is not reset.
                if (envId == currentEnvId &&
                        third as Options == state.options) {
                    Logger.debug("startRecording called with same environment ID and options. Ignoring duplicate start call.")
                    return events
                }

                // The previous user ID, anonymous ID and last pageview are captured first because
                // state.reset() below discards them; the anonymous ID is kept only when
                // environment.D() is true.
                val lastEnvUserId = state.environment.B()
                val lastAnonymousId = if (state.environment.D()) state.environment.x() else null
                val lastPageview: PageviewInfo = state.lastPageviewInfo
                state.reset()
                val options = third as Options
                state.options = options
                val thisTime = first as Date
                val sessionManager = fourth as SessionManager2

                // Environment state comes from the in-memory cache, else from the per-environment
                // file read under EnvironmentStore.LOCK; use closes the stream.
                var stored = sessionManager.environmentCache.get(envId) as EnvironmentState?
                if (stored == null) {
                    val store = sessionManager.stateStore as EnvironmentStore
                    stored = try {
                        synchronized(EnvironmentStore.LOCK) {
                            store.context.openFileInput(EnvironmentStore.fileNameFor(envId)).use { stream ->
                                EnvironmentState.H(stream)
                            }
                        }
                    } catch (e: IOException) {
                        // Only IOException, as for a missing file, becomes null; a fresh builder
                        // then starts with just the ID.
                        Logger.debug("No environment state found for envId $envId", throwable = e)
                        null
                    }
                }

                val envStateBuilder: EnvironmentStateBuilder =
                    (stored?.toBuilder() as EnvironmentStateBuilder?) ?: EnvironmentState.G().apply {
                        setEnvId(envId)
                    }

                // IDs carry over only when the same environment restarts with new options:
                // restarting "a" while on "a" keeps them, switching to "b" does not.
                if (envId == currentEnvId) {
                    envStateBuilder.setUserId(lastEnvUserId)
                    lastAnonymousId?.let { id ->
                        envStateBuilder.setAnonymousId(id)
                    }
                }

                val builtEnvironment: EnvironmentState = envStateBuilder.build()
                state.environment = builtEnvironment

                if (!builtEnvironment.F()) {
                    EnvironmentStateUpdater.f(state, events, null)
                }

                val options2 = third as Options
                // Three session paths: with option i() set and environment.A() at or after the
                // current time, SessionLambda is passed to s and sessionResumed is set; without
                // j(), and with the app inactive or the last pageview failing t(), a placeholder
                // session is installed; otherwise the policy's e runs.
                if (options2.i() && state.environment.A() >= thisTime.time) {
                    EnvironmentStateUpdater.s(state, SessionLambda(state, 9))
                    if (options2.j()) {
                        EnvironmentStateUpdater.i(
                            SessionManager2.policy,
                            state,
                            thisTime,
                            events,
                            sessionManager.tracker
                        )
                    }
                    events.sessionResumed = true
                } else if (!options2.j() && (!AppInfoProvider.isActive() || !lastPageview.t())) {
                    EnvironmentStateUpdater.s(state, PlaceholderSessionInitializer.placeholderSession)
                } else {
                    SessionManager2.policy.e(state, events, thisTime, sessionManager.tracker, false)
                }
                Logger.debug("Recording started with environment ID: $envId.")
                Logger.debug("Recording started with options: $options2.")
                // Every path past the duplicate check ends with recordingStarted set.
                events.recordingStarted = true
                return events
            }

            else -> {
                // Any other kind lands here and always returns null; when the descriptor resolves
                // to a class ID, the refiner must be a DefaultTypeRefiner or the cast throws.
                val refiner = p1 as TypeRefiner
                val descriptor = second as? ClassDescriptorRef
                if (descriptor != null) {
                    val classId = ClassIdResolver.classIdOf(descriptor)
                    if (classId != null) {
                        // the default refiner finds no class across module dependencies
                        refiner as DefaultTypeRefiner
                    }
                }
                return null
            }
        }
    }

    /**
     * Runs the effect body for kind 1 or, for any other kind, the saveable registration.
     */
    fun createDisposableEffect(scope: EffectScope): EffectResult {
        when (kind) {
            1 -> {
                val inputService = second as InputService?
                if (inputService != null) {
                    val state = third as TextFieldState
                    // A text input session starts only when an input service exists and the field
                    // is focused; the result is stored in textLayoutState.
                    if (state.isFocusedState()) {
                        state.textLayoutState = AppUtils.createTextInputSession(
                            inputService,
                            fourth as InputValue,
                            state.textInputSession,
                            first as InputOptions,
                            state.onMeasured,
                            state.onPositioned
                        )
                    }
                }
                // Nothing is held, so disposal has nothing to undo.
                return EmptyDisposable()
            }

            else -> {
                val registry = second as SaveableRegistry
                val provider = ValueProvider(fourth as ReadOnlyState, first as ReadOnlyState, registry)
                // The current value is checked before registering, so a value the registry cannot
                // save throws IllegalArgumentException and is never registered.
                val value = provider.invoke()
                if (value != null && !registry.canBeSaved(value)) {
                    val message = if (value is MutableValueState) {
                        val policy = value.policy
                        // A MutableValueState with a policy other than the three built-in ones
                        // gets the custom-saver message; other MutableValueState values name their
                        // content.
                        if (policy !== StructuralPolicy && policy !== ReferentialPolicy && policy !== NeverEqualPolicy) {
                            "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                        } else {
                            "MutableState containing " + value.value +
                                    " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                        }
                    } else {
                        "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                    }
                    throw IllegalArgumentException(message)
                }
                // The provider is registered under the key in third; disposing the returned effect
                // unregisters that entry.
                val entry = registry.registerProvider(third as String, provider)
                return UnregisterOnDispose(entry)
            }
        }
    }

}

/*
 * Turns a set of entered and exited components into a tracked transition event, in two queued
 * stages. An instance built with update results first applies that update through the state
 * manager, which returns an event transformer. It then submits a second instance, built with that
 * transformer, to the manager's event publisher. That second instance assembles the track message
 * from the environment, device info, contexts, pageview and session. It wraps the message in a
 * SessionEventAction with kind 1 and hands it to the persistence executor, so applying the update
 * always comes before building and storing the event.
 */
package app.report

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos.ComponentTransition
import io.heap.core.common.proto.TrackProtos.Event
import io.heap.core.common.proto.TrackProtos.Message
import java.util.Date
import kotlin.jvm.internal.Lambda
import app.transform.EventTransformer
import app.geo.ComponentDescriptor
import app.lifecycle2.AppInfoProvider
import app.util.DeviceInfo
import app.util.PlatformInfo
import app.util.ProtoConverters
import state.update.UpdateResults

/**
 * Holds everything either stage needs. kind selects the stage, and payload carries that stage's
 * input: an EventTransformer when kind is 0, or UpdateResults when kind is 1. The private
 * constructor keeps the two in step, because dispatch and buildAndSendEvent cast payload to the
 * type their kind implies.
 */
class ComponentTransitionAction private constructor(
    private val kind: Int,
    private val heap: EnvironmentStateManager,
    private val environment: EnvironmentState,
    private val timestamp: Date,
    private val libraryInfo: LibraryInfo?,
    private val contexts: List<ComponentDescriptor>?,
    private val pageviewInfo: PageviewInfo,
    private val enterComponents: List<ComponentDescriptor>,
    private val exitComponents: List<ComponentDescriptor>,
    private val session: SessionInfo,
    private val payload: Any?
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Builds the message-building stage (kind 0) when a transformer is already in hand.
     */
    constructor(
        heap: EnvironmentStateManager,
        environment: EnvironmentState,
        timestamp: Date,
        libraryInfo: LibraryInfo?,
        contexts: List<ComponentDescriptor>?,
        pageviewInfo: PageviewInfo,
        enterComponents: List<ComponentDescriptor>,
        exitComponents: List<ComponentDescriptor>,
        session: SessionInfo,
        transformer: EventTransformer
    ) : this(
        0,
        heap,
        environment,
        timestamp,
        libraryInfo,
        contexts,
        pageviewInfo,
        enterComponents,
        exitComponents,
        session,
        transformer
    )

    /**
     * Builds the update-applying stage (kind 1). The parameter order differs from the kind 0
     * constructor: the update results come second and the environment comes after the timestamp.
     */
    constructor(
        heap: EnvironmentStateManager,
        updateResults: UpdateResults,
        timestamp: Date,
        environment: EnvironmentState,
        libraryInfo: LibraryInfo?,
        contexts: List<ComponentDescriptor>?,
        pageviewInfo: PageviewInfo,
        enterComponents: List<ComponentDescriptor>,
        exitComponents: List<ComponentDescriptor>,
        session: SessionInfo
    ) : this(
        1,
        heap,
        environment,
        timestamp,
        libraryInfo,
        contexts,
        pageviewInfo,
        enterComponents,
        exitComponents,
        session,
        updateResults
    )

    /**
     * Lets the instance be submitted as a plain no-argument task; running it is the same as
     * calling dispatch.
     */
    override fun invoke() = dispatch()

    fun dispatch() {
        when (kind) {
            0 -> buildAndSendEvent()
            else -> {
                // Applies the update first, then publishes the event with the resulting transformer
                val updateResults = payload as UpdateResults
                // The follow-up task stores its message with the transformer returned here, so the
                // update has to be applied before the event is built.
                val transformer = heap.applyUpdateResults(updateResults, timestamp, null)
                // The follow-up is a kind 0 instance that carries the same environment, timestamp,
                // components and session captured in this instance's fields.
                heap.eventPublisher.submit(
                    ComponentTransitionAction(
                        heap,
                        environment,
                        timestamp,
                        libraryInfo,
                        contexts,
                        pageviewInfo,
                        enterComponents,
                        exitComponents,
                        session,
                        transformer
                    )
                )
            }
        }
    }

    /**
     * This is only reached for kind 0, so the later cast of payload to EventTransformer matches
     * what the constructor stored.
     */
    private fun buildAndSendEvent() {
        val builder = Message.newBuilder().apply {
            setProjectId(PlatformInfo.newId())
            setEventName(environment.envId)
            setSourceId(environment.userId)
            // The user id is set only when this environment check passes; otherwise the field
            // stays unset.
            if (environment.D()) {
                setUserId(environment.x())
            }
            setTimestamp(
                ProtoConverters.toTimestamp(Timestamp.newBuilder(), timestamp)
            )
            // Library metadata, application info and device info all come from the manager's info
            // builder, which must be a DeviceInfo or the cast throws ClassCastException.
            setLibraryMetadata((heap.getInfoBuilder() as DeviceInfo).buildLibraryMetadata())
            setApplicationInfo((heap.getInfoBuilder() as DeviceInfo).buildApplicationInfo())
            setDeviceInfo((heap.getInfoBuilder() as DeviceInfo).buildDeviceInfo())
            // Library info and contexts are optional. A null value leaves the field out, while an
            // empty contexts list adds nothing.
            libraryInfo?.let { setLibraryInfo(it) }
            if (contexts != null) {
                addAllContexts(
                    contexts.map { it.toProto() }
                )
            }
            setSessionInfo(environment.t())
            setPageviewInfo(pageviewInfo)
            // The environment's properties are converted by ProtoConverters and copied onto the
            // message.
            val stateProps = environment.propertiesMap
            putAllProperties(
                ProtoConverters.toPropertiesMap(stateProps)
            )
        }

        builder.setEvent(
            Event.r().apply {
                i(AppInfoProvider.instance.getAppVisibility())
                j(
                    ComponentTransition.m().apply {
                        // Entered components feed the transitions setter and exited components
                        // feed the elements setter, each converted with toProto in list order.
                        setTransitions(
                            enterComponents.map { it.toProto() }
                        )
                        setElements(
                            exitComponents.map { it.toProto() }
                        )
                    }.build()
                )
            }.build()
        )

        // With kind 1 the message goes down the same storage branch as kinds 0 and 2; the kind is
        // also passed into the trace entry.
        val action = SessionEventAction(
            heap,
            environment,
            session,
            timestamp,
            builder,
            payload as EventTransformer,
            1
        )
        // Storage runs on the persistence executor, not on the publisher that ran this task.
        heap.persistenceExecutor.submit(action)
    }
}

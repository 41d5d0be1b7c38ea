/*
 * Builds a custom track event from a caller-given name and properties and queues it for storage.
 * When invoked, it fills a track message with the environment's ids, the timestamp, device,
 * application and library data, session and pageview info, and the environment's properties. It
 * then adds the custom event body and passes the finished builder to a SessionEventAction with
 * kind 0, which the state manager's persistence executor runs.
 */
package app.report

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos.Event
import io.heap.core.common.proto.TrackProtos.Message
import java.util.Date
import kotlin.jvm.internal.Lambda
import app.transform.EventTransformer
import app.lifecycle2.AppInfoProvider
import app.util.DeviceInfo
import app.util.PlatformInfo
import app.util.ProtoConverters

/**
 * The transformer is not used here and is passed through to storage unchanged. eventName is
 * nullable and is handed on without any check in this class.
 */
class CustomEventAction(
    private val heap: EnvironmentStateManager,
    private val environment: EnvironmentState,
    private val timestamp: Date,
    private val libraryInfo: LibraryInfo?,
    private val pageviewInfo: PageviewInfo,
    private val eventName: String?,
    private val properties: Map<String, Any?>,
    private val session: SessionInfo,
    private val transformer: EventTransformer
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val builder = Message.newBuilder().apply {
            setProjectId(PlatformInfo.newId())
            setEventName(environment.envId)
            setSourceId(environment.userId)
            if (environment.D()) {
                setUserId(environment.x())
            }
            setTimestamp(
                ProtoConverters.toTimestamp(Timestamp.newBuilder(), timestamp)
            )
            setLibraryMetadata((heap.getInfoBuilder() as DeviceInfo).buildLibraryMetadata())
            setApplicationInfo((heap.getInfoBuilder() as DeviceInfo).buildApplicationInfo())
            setDeviceInfo((heap.getInfoBuilder() as DeviceInfo).buildDeviceInfo())
            // A null libraryInfo leaves that field unset; unlike component transitions, no
            // contexts are attached.
            libraryInfo?.let { setLibraryInfo(it) }
            setSessionInfo(environment.t())
            setPageviewInfo(pageviewInfo)
            // Two property sets go into the message. The environment's map is set on the message
            // itself, and the caller's map is converted the same way and handed to the custom body
            // builder.
            val stateProps = environment.propertiesMap
            putAllProperties(
                ProtoConverters.toPropertiesMap(stateProps)
            )
        }

        builder.setEvent(
            Event.r().apply {
                i(AppInfoProvider.instance.getAppVisibility())
                k(
                    Event.Custom.m().apply {
                        j(eventName)
                        i(
                            ProtoConverters.toPropertiesMap(properties)
                        )
                    }.build()
                )
            }.build()
        )

        // Kind 0 selects SessionEventAction's plain storage branch, which stores the builder under
        // the environment, user and session ids.
        val action = SessionEventAction(
            heap,
            environment,
            session,
            timestamp,
            builder,
            transformer,
            0
        )
        // The task is queued on the persistence executor, so storage happens after invoke returns.
        heap.persistenceExecutor.submit(action)
    }
}

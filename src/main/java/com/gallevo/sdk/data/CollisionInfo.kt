/*
 * Builds a collision record from an SDK Event. The event is converted to the native
 * collision-event form, the native library validates it, and each impact measurement and enum is
 * then read through JNI getters and mapped onto SDK types. The upload map nests the source event's
 * own map and drops the timestamp key. Null is returned whenever the event is filtered out or
 * rejected.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.cdetectorlib.CCollisionEvent
import com.gallevo.sdk.cdetectorlib.Sensitivity as b_2
import com.gallevo.sdk.cdetectorlib.ImpactSide as c_2
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.core.EventType as ed_2
import com.gallevo.sdk.core.DataPoint
import com.gallevo.sdk.core.CollisionEventUtils
import com.gallevo.sdk.core.VehicleKind as sc_2
import com.gallevo.sdk.core.ConfidenceLevel as y1_2
import com.gallevo.sdk.core.DirectionOfImpact
import com.gallevo.sdk.core.NativeVehicleType as y8_2

/**
 * Values are taken at impact. currentSpeed holds the speed at impact, gForce the maximum g-force
 * near impact, and heading the heading near impact, as createCollisionInfoForEvent fills them in.
 */
internal class CollisionInfo (
    val accidentEvent: Event,
    val currentSpeed: Double,
    val gForce: Double,
    val heading: Double,
    val decelerationRate: Double,
    val brakeDistance: Double,
    val airbagDeployed: Boolean,  // True if Airbag was deployed.
    val vehicleType: sc_2,
    val collisionSeverity: y1_2,
    val directionOfImpact: DirectionOfImpact
) : DataPoint() {
    companion object {
        @JvmStatic
        fun createCollisionInfoForEvent(event: Event): CollisionInfo? {
            // Only accident events, or those that CollisionEventUtils.isHighConfidenceNearAccident
            // accepts, can produce collision info.
            // Everything else gives null.
            if (event.eventType != ed_2.Accident &&
                !CollisionEventUtils.isHighConfidenceNearAccident(event)) {
                return null
            }

            val cEvent = CCollisionEvent(CollisionEventUtils.toCEvent(event))
            // Even an Accident event gives null here if the native library rejects the converted
            // event, so callers must handle null for every event type.
            if (!cdetectorlibJNI.CCollisionEvent_isValidCollisionEvent(cEvent.a, cEvent)) {
                return null
            }

            var vehicleType: sc_2
            // Only MOTORCYCLE maps to Motorcycle. Every other native vehicle type becomes Car.
            when (y8_2.swigToEnum(cdetectorlibJNI.CCollisionEvent_vehicleType_get(cEvent.a, cEvent))) {
                y8_2.MOTORCYCLE -> {
                    vehicleType = sc_2.Motorcycle
                }
                else -> {
                    vehicleType = sc_2.Car
                }
            }


            var collisionSeverity: y1_2
            // HIGH and LOW map across, and any other native severity is reported as Unknown.
            when (b_2.swigToEnum(cdetectorlibJNI.CCollisionEvent_collisionSeverity_get(cEvent.a, cEvent))) {
                b_2.HIGH -> {
                    collisionSeverity = y1_2.High
                }
                b_2.LOW -> {
                    collisionSeverity = y1_2.Low
                }
                else -> {
                    collisionSeverity = y1_2.Unknown
                }
            }

            var directionOfImpact : DirectionOfImpact
            // FRONT, REAR and BROADSIDE map one to one, and any other side becomes Unknown.
            when (c_2.swigToEnum(cdetectorlibJNI.CCollisionEvent_directionOfImpact_get(cEvent.a, cEvent))) {
                c_2.FRONT -> {
                    directionOfImpact = DirectionOfImpact.Front
                }
                c_2.REAR -> {
                    directionOfImpact = DirectionOfImpact.Rear
                }
                c_2.BROADSIDE -> {
                    directionOfImpact = DirectionOfImpact.Broadside
                }
                else -> {
                    directionOfImpact = DirectionOfImpact.Unknown
                }
            }

            val speedAtImpact = cdetectorlibJNI.CCollisionEvent_speedAtImpact_get(cEvent.a, cEvent)
            val maxGForceNearCollision = cdetectorlibJNI.CCollisionEvent_maxGForceNearImpact_get(cEvent.a, cEvent)
            val headingNearCollision = cdetectorlibJNI.CCollisionEvent_headingNearImpact_get(cEvent.a, cEvent)
            val decelerationRateAtCollision = cdetectorlibJNI.CCollisionEvent_decelerationRateAtImpact_get(cEvent.a, cEvent)
            val brakeDistance = cdetectorlibJNI.CCollisionEvent_brakeDistanceAtImpact_get(cEvent.a, cEvent)
            val airbagDeployed = cdetectorlibJNI.CCollisionEvent_airbagDeployedAtImpact_get(cEvent.a, cEvent)

            // The arguments are positional and several of them are Double, so swapping gForce and
            // heading would still compile. The order must follow the constructor.
            return CollisionInfo(
                event,
                speedAtImpact,  // currentSpeed
                maxGForceNearCollision,  // gForce
                headingNearCollision.toDouble(),  // heading
                decelerationRateAtCollision,  // decelerationRate
                brakeDistance,  // brakeDistance
                airbagDeployed,  // airbagDeployed
                vehicleType, // vehicleType
                collisionSeverity,
                directionOfImpact
            )
        }
    }

    override fun asMapForUpload(): MutableMap<String, Any> {
        val result = super.asMapForUpload()
        // The source event is nested as its own upload map, and the top-level timestamp key is
        // removed. remove does nothing if the base map has no such key.
        result["accidentEvent"] = accidentEvent.asMapForUpload()
        result.remove("timestamp")
        return result
    }

    /**
     * For example, an event reporting 120 bytes gives 173 here.
     */
    override fun uploadSizeBytes(): Int {
        // Fixed-size collision fields plus the nested accident event.
        return accidentEvent.uploadSizeBytes() + 53
    }
}

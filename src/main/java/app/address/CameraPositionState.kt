/*
 * Camera event that carries the position the map should move to.
 */
package app.address

import com.gm.guardian.data.local.CameraPosition

internal class CameraPositionState(val position: CameraPosition) :
    CameraState()

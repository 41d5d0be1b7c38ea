/*
 * Event carrying the camera position the map should move to.
 */
package app.dispatch6

import com.gm.guardian.data.local.CameraPosition

class CameraMoved(val cameraPosition: CameraPosition) : MapEvent() {

}

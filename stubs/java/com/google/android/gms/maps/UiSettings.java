// Stand-in for the Google Maps SDK (not served here): the map's control and gesture switches.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true;
    private boolean zoomControls = false, zoomGestures = true, scrollGestures = true, rotateGestures = true, tiltGestures = true;
    private boolean scrollDuringRotateOrZoom = true;

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) { scrollDuringRotateOrZoom = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

    public boolean isAllGesturesEnabled() {
        return zoomGestures && scrollGestures && rotateGestures && tiltGestures;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
        scrollGestures = enabled;
        rotateGestures = enabled;
        tiltGestures = enabled;
    }
}

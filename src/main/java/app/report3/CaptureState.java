/*
 * Lists the capture and lifecycle states of the reporting feature, from BUILDING through DISABLED
 * and NOT_BUILT.
 */
package app.report3;

public enum CaptureState {
    BUILDING,
    ENABLED,
    INVOKED,
    TAKING_SCREENSHOT,
    TAKING_SCREENSHOT_FOR_CHAT,
    IMPORTING_IMAGE_FROM_GALLERY_FOR_CHAT,
    IMPORTING_IMAGE_FROM_GALLERY_FOR_BUG,
    RECORDING_VIDEO,
    RECORDING_VIDEO_FOR_CHAT,
    DISABLED,
    NOT_BUILT
}

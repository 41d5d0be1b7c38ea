/*
 * Static one-line wrappers around platform calls. Most of them forward a single value to a
 * RenderNode setter. One turns force-dark off for a View, and four promote a service to the
 * foreground with the location service type. Callers pass in the node, view or service, and no
 * state is kept between calls.
 */
package app.background;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.View;

import com.gm.guardian.service.ActiveCallService;
import com.gm.guardian.service.BootstrapService;
import com.gm.guardian.service.GuardianTripService;
import com.gm.guardian.service.LocationUpdateService;

public abstract class ForegroundCompat {

    public static void setScaleX(final RenderNode renderNode, final float f) {
        renderNode.setScaleX(f);
    }

    public static void setRotationY(final RenderNode renderNode, final float f) {
        renderNode.setRotationY(f);
    }

    public static void setPivotX(final RenderNode renderNode, final float f) {
        renderNode.setPivotX(f);
    }

    public static void setScaleY(final RenderNode renderNode, final float f) {
        renderNode.setScaleY(f);
    }

    public static void setTranslationX(final RenderNode renderNode, final float f) {
        renderNode.setTranslationX(f);
    }

    public static void setAmbientShadowColor(final RenderNode renderNode, final int n) {
        renderNode.setAmbientShadowColor(n);
    }

    public static void setOutline(final RenderNode renderNode, final Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void setClipToBounds(final RenderNode renderNode, final boolean b) {
        renderNode.setClipToBounds(b);
    }

    /**
     * Always passes false, so the view is excluded from force-dark; there is no parameter to turn
     * it back on.
     */
    public static void setForceDarkAllowed(final View view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * Uses fixed notification id 1003, so a later startForeground with the same id updates this
     * notification in place.
     */
    public static void startCallForeground(final ActiveCallService service, final Notification notification) {
        service.startForeground(1003, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    /**
     * Fixed id 50001, which differs from the call service's 1003, so the two foreground
     * notifications do not replace each other.
     */
    public static void startBootstrapForeground(final BootstrapService service, final Notification notification) {
        service.startForeground(50001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    /**
     * Unlike the call and bootstrap wrappers, this one takes the notification id n from the
     * caller.
     */
    public static void startTripForeground(final GuardianTripService service, final int n, final Notification notification) {
        service.startForeground(n, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    /**
     * Same as startTripForeground, but for the location service; the id n again comes from the
     * caller.
     */
    public static void startLocationForeground(final LocationUpdateService service, final int n, final Notification notification) {
        service.startForeground(n, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    public static void setPivotY(final RenderNode renderNode, final float f) {
        renderNode.setPivotY(f);
    }

    public static void setSpotShadowColor(final RenderNode renderNode, final int n) {
        renderNode.setSpotShadowColor(n);
    }

    /**
     * Despite the name, this sets overlapping rendering to true on every call and returns the
     * setter's result, which reports whether the value changed.
     */
    public static boolean hasOverlappingRendering(final RenderNode renderNode) {
        return renderNode.setHasOverlappingRendering(true);
    }

    public static void setRotationZ(final RenderNode renderNode, final float f) {
        renderNode.setRotationZ(f);
    }

    /**
     * Shifts the node's top and bottom by n pixels together, which moves it vertically without
     * resizing it.
     */
    public static void offsetTopAndBottom(final RenderNode renderNode, final int n) {
        renderNode.offsetTopAndBottom(n);
    }

    public static void setTranslationY(final RenderNode renderNode, final float f) {
        renderNode.setTranslationY(f);
    }

    /**
     * Shifts the node's left and right by n pixels together, which moves it horizontally without
     * resizing it.
     */
    public static void offsetLeftAndRight(final RenderNode renderNode, final int n) {
        renderNode.offsetLeftAndRight(n);
    }

    /**
     * Alpha is expected in the range 0 to 1, where 0 is fully transparent.
     */
    public static void setAlpha(final RenderNode renderNode, final float f) {
        renderNode.setAlpha(f);
    }

    public static void setRotationX(final RenderNode renderNode, final float f) {
        renderNode.setRotationX(f);
    }
}

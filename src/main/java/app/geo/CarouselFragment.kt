package app.geo

/**
 * A notification interaction the notification source reports when recording starts, with the
 * [properties] tracked for it.
 */
class CarouselFragment(val properties: Map<String, Any?> = emptyMap())

/*
 * Wraps a member guid as an AbstractMarker, the selection type that getMarkerAlpha receives.
 */
package app.home

class MemberGuidFilter(override val guid: String) : AbstractMarker()

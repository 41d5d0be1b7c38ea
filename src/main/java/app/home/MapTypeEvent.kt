/*
 * Screen state event that carries a MapType value.
 */
package app.home

class MapTypeEvent(val mapType: MapType) : ScreenStateBase()

package app.home

class SelfGuidFilter(override val guid: String) : AbstractMarker()

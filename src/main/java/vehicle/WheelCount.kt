package vehicle

/** The vehicle-info binding's name for the wheel-count choice, [roadside.GroupSize]. */
typealias WheelCount = roadside.GroupSize

package v2

// The platform's time interpolator under the name its implementers use.
typealias Clock3 = android.animation.TimeInterpolator

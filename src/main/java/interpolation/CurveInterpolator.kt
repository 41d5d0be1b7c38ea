package interpolation

// The platform's animation interpolator under the name its implementers use.
typealias CurveInterpolator = android.view.animation.Interpolator

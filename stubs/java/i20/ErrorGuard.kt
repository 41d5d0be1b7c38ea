// The analytics SDK's instrumentation switch under its compiled name: the autocapture's guard
// app.safety.ErrorGuard, which the app's own capture hooks use.
package i20

typealias ErrorGuard = app.safety.ErrorGuard

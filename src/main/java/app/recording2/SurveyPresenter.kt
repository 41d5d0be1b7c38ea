package app.recording2

// The presenter waiting for a screen recording: active until it is finished; recording holds the
// finished recording.
open class SurveyPresenter {
    var isActive = true
    var recording: Any? = null

    open fun finish() {
        isActive = false
    }
}

package app.features

/** Presents the SDK events pipeline's settings: [presenterService] holds the configs it reads. */
class OnboardingPresenter {
    var presenterService: Any? = null
}

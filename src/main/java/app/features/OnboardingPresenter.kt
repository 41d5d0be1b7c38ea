package app.features

/** Presents the SDK events pipeline's settings: [presenterService] holds the configs it reads. */
class OnboardingPresenter {
    var presenterService: Any? = null

    /** The weak listener that `compat.CompatHelper` created for this presenter. */
    var listener: androidx.databinding.s_2? = null
}

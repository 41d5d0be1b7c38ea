package app.surveys.ui

/** The survey screen's pager, once its view is made; [viewPager] moves it on (y = to the next page). */
class HeapSdkHolder(@JvmField var viewPager: Pager? = null) {
    interface Pager {
        fun y()
    }
}

package app.widget

/** Hears a pager settle into a scroll state and select a page. */
interface UploadConfig {
    fun onPageScrollStateChanged(state: Int)

    fun onPageSelected(position: Int)
}

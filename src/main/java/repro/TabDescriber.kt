package repro

import app.executor.PendingResult2
import com.google.android.material.tabs.TabLayout

/**
 * Waits for the tab that a tap on [tabLayout] selects, describes it and completes [result] with the
 * description; then stops listening.
 */
class TabDescriber(
    private val tabLayout: TabLayout,
    private val result: PendingResult2,
    private val info: DescriptionBuilder,
    private val describerFactory: DescriberFactory
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        tabLayout.removeOnTabSelectedListener(this)
        val title = tab.text
        val icon = tab.icon
        when {
            !title.isNullOrEmpty() -> info.text = String.format("the tab \"%s\"", title)
            icon != null -> {
                info.text = "a tab"
                describerFactory.describeDrawable(info, tab.view, icon)
            }
            else -> info.text = "a tab"
        }
        result.complete(info)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}

/*
 * Reacts to observed values for the family screen, with type choosing what each value means. Type
 * 0 takes a List<Member> and rebuilds the family list's layout manager and adapter; type 1 takes a
 * Boolean that shows or dismisses the fragment's bottom sheet; any other type navigates up,
 * whatever the value.
 */
package evremex

import androidx.lifecycle.Observer
import app.binding2.EvreMexBinding3 as EvreMexBinding
import com.gm.guardian.ui.evreMex.EvreMexFragment
import com.google.android.flexbox.FlexboxLayoutManager
import app.family.Member
import androidx.navigation.fragment.NavHostFragment as a_2

class FamilyObserver(
    private val fragment: EvreMexFragment,
    private val type: Int
) : Observer<Any> {

    private fun toggleSheet(show: Boolean) {
        when (type) {
            1 -> when {
                show -> fragment.bottomSheetDialog?.show()
                else -> fragment.bottomSheetDialog?.dismiss()
            }
            else -> a_2.findNavController(fragment).navigateUp()
        }
    }

    override fun onChanged(list: Any) {
        when (type) {
            0 -> {
                // A new layout manager and adapter are built on every change, so the list is fully
                // rebuilt each time.
                val manager : FlexboxLayoutManager = FlexboxLayoutManager(fragment.context).apply {
                    this.flexDirection = 0
                    // update the stored option only when it changes, then relayout
                    if (this.justifyContent != 2) {
                        this.justifyContent = 2
                        this.requestLayout()
                    }
                }

                (fragment.dataBinding as EvreMexBinding).familyList.layoutManager = manager

                (fragment.dataBinding as EvreMexBinding).familyList.adapter =
                    FamilyMemberAdapter().apply adapter@ {
                        this.members = emptyList()
                        // setHasStableIds must run before the adapter is attached to the
                        // RecyclerView, which is why it happens here, before assignment.
                        this@adapter.setHasStableIds(true)
                    }.apply {
                        this.members = list as List<Member>
                    }.also {
                        it.notifyDataSetChanged()
                    }
            }
            // Both Boolean branches cast, so a non-Boolean value throws ClassCastException.
            1 -> toggleSheet(list as Boolean)
            else -> toggleSheet(list as Boolean)
        }
    }
}

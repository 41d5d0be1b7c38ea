package evremex

import androidx.lifecycle.Observer
import binding2.EvreMexBinding
import com.gm.guardian.ui.evreMex.EvreMexFragment
import com.google.android.flexbox.FlexboxLayoutManager
import family.Member
import app.diagnostics2.a_2

/**
 * type 0 expects a List<Member> and rebuilds the list; any other type expects a Boolean.
 */
class FamilyObserver(
    private val fragment: EvreMexFragment,
    private val type: Int
) : Observer<Any> {

    /**
     * Only type 1 looks at the show flag; other types take the same path whatever the value.
     */
    private fun toggleSheet(show: Boolean) {
        when (type) {
            1 -> when {
                show -> fragment.bottomSheetDialog.show()
                else -> fragment.bottomSheetDialog.dismiss()
            }
            else -> a_2.A(fragment).k()
        }
    }

    override fun onChanged(list: Any) {
        when (type) {
            0 -> {
                val manager : FlexboxLayoutManager = FlexboxLayoutManager(fragment.context).apply {
                    this.Y0(0)
                    // update the stored option only when it changes, then relayout
                    if (this.r != 2) {
                        this.r = 2
                        this.p0()
                    }
                }

                (fragment.dataBinding as EvreMexBinding).familyList.layoutManager = manager

                (fragment.dataBinding as EvreMexBinding).familyList.adapter =
                    FamilyMemberAdapter().apply adapter@ {
                        // members gets a value before anything else touches the adapter, so the
                        // lateinit field is never read unset.
                        this.members = emptyList()
                        this@adapter.q(true)
                    }.apply {
                        // A value that is not a List fails here with ClassCastException.
                        this.members = list as List<Member>
                    }.also {
                        it.f()
                    }
            }
            1 -> toggleSheet(list as Boolean)
            else -> toggleSheet(list as Boolean)
        }
    }
}

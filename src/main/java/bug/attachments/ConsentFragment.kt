package bug.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.background2.SwitchClickListener

/** The report's consent row: tapping it flips its check box (SwitchClickListener kind 12). */
open class ConsentFragment : Fragment() {
    lateinit var consentCheckBox: CompoundButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        consentCheckBox = CheckBox(inflater.context)
        consentCheckBox.setOnClickListener(SwitchClickListener(this, 12))
        return consentCheckBox
    }
}

package app.recording2

import androidx.fragment.app.Fragment

/** A screen of the recording flow whose close button goes back (SwitchClickListener kind 9). */
open class BackPressFragment : Fragment()

package survey

import androidx.fragment.app.Fragment

/** A survey's question screen, shown in the survey activity; its close button ends the survey (SwitchClickListener kind 13). */
open class SurveyFragment : Fragment()

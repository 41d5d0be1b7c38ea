package surveyback

import androidx.fragment.app.Fragment

/** A survey screen with a back button that steps the survey activity back (SwitchClickListener's default kind). */
open class SurveyBackFragment : Fragment()

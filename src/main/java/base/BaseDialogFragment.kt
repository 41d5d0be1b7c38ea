package base

import androidx.fragment.app.DialogFragment

/** The base of the app's dialogs: a DialogFragment whose content view the subclass builds. */
abstract class BaseDialogFragment : DialogFragment()

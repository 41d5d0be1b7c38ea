package app.state3

import androidx.fragment.app.Fragment

/** Hands the activity lifecycle steps on to the SDK screen ([baseFragment]) it wraps. */
class EventEnvelope(val baseFragment: Fragment)

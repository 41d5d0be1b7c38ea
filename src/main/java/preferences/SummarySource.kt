package preferences

import androidx.preference.Preference

// A preference's summary provider (androidx.preference), under the name its implementers use.
typealias SummarySource = Preference.SummaryProvider<Preference>

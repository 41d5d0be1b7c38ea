package analytics

import com.onstar.guardian.R

/** The attribute sets the roadside form views read from their layouts. */
object RoadsideServiceFormStyleable {
    /** RoadsideServiceForm: 0 advisor reason, 1 detail, 2 and 3 the radio options. */
    val FORM: IntArray = R.styleable.RoadsideServiceForm

    /** RoadsideServiceTypeView: 0 title, 1 icon, 2 value, 3 subtitle. */
    val TYPE: IntArray = R.styleable.RoadsideServiceTypeView
}

package app.binding2

import android.widget.TextView

/** The view binding of member_list_header: the layout is one TextView, root and text alike. */
class MemberListHeaderBinding(val root: TextView, val textHeader: TextView)

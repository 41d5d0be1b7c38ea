package app.home

/**
 * The map selection: the guid of the selected member; the subtype tells the user (SelfGuidFilter)
 * from another member (MemberGuidFilter).
 */
abstract class AbstractMarker {
    abstract val guid: String
}

package app.geo

/**
 * One component of a captured view hierarchy: a view, the fragment root it stands for or the
 * activity at the top. Blank texts are stored as null.
 */
data class ComponentDescriptor(
    val name: String,
    val text: String?,
    val styleClass: String?,
    val resourceId: String?,
    val href: String?,
    val accessibilityLabel: String?,
    val referencingPropertyName: String?,
    val attributes: Map<String, String>
)

package app.geo

/** A captured class's components and inner classes, which the remapper renames in place. */
class ClassInfo(var components: List<ComponentDescriptor>?, var innerClasses: List<ComponentDescriptor>?)

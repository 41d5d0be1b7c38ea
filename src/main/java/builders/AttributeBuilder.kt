package builders

/** Collects the attributes a metrics supplier adds to an event, by attribute key. */
class AttributeBuilder : LinkedHashMap<String, Any>()

package app.surveys

/** A request to resolve the user's country for surveys; [listener] hears the resolved country. */
class CountryResolveRequest(@JvmField val listener: Any?)

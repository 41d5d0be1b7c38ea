package enumentries

/** An enum's constants as a list, in declaration order (what Kotlin's `entries` gives an enum). */
class EnumEntryList(values: Array<out Enum<*>>) : List<Enum<*>> by values.toList()

/*
 * Converts between a list of strings and one comma-joined byte array. decode escapes each item and
 * encode splits on unescaped commas, then reverses the escapes; empty bytes give an empty list.
 */
package stringlist

import transforms.BidirectionalTransformer

class StringListConverter: BidirectionalTransformer {
    override fun encode(o: Any?): Any {
        val encodeE = o as ByteArray
        if (encodeE.isEmpty()) return emptyList<String>()
        val category = String(encodeE)
        return category.split(commaRegex).map { it.replace("\\,",",").replace("\\/\\","\\")}
    }

    override fun decode(o: Any?): Any {
        val decodeE = o as List<*>
        return decodeE.joinToString(",") {
            // Backslashes are escaped first so that the comma escapes stay intact.
            it.toString().replace("\\", "\\/\\").replace(",", "\\,")
        }.toByteArray()
    }

    companion object {
        // Splits on commas that are not escaped, or that follow an escaped backslash
        @JvmField
        val commaRegex = "((?<!\\\\),)|((?<=\\\\/\\\\),)".toRegex()
    }
}

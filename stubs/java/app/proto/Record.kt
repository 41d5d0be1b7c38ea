// Stand-in for kotlin-reflect's metadata record of a property (obfuscated app.proto.Record).
package app.proto

data class Record(val name: String)

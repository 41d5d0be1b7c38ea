// Stand-in for kotlin-reflect's type (kotlin-reflect's internals are not served here): a type and how its Java type is computed (may be null).
package reflection

class TypeRef(val type: Any?, val computeJavaType: (() -> java.lang.reflect.Type)?)

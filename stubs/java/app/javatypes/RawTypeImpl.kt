// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// flexible type of a raw Java type.
package app.javatypes

import app.types.FlexibleType
import app.types.RawType
import app.types.SimpleType

class RawTypeImpl(lowerBound: SimpleType, upperBound: SimpleType) : FlexibleType(lowerBound, upperBound), RawType

// Stand-in for kotlin-reflect's getter of a property with 0 receiver(s) (kotlin-reflect's internals are not served here).
package reflection

class Property0Getter(val property: Property0)

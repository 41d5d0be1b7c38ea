// Stand-in for kotlin-reflect's getter of a property with 2 receiver(s) (kotlin-reflect's internals are not served here).
package reflection

class Property2Getter(val property: Property2)

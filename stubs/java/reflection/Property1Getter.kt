// Stand-in for kotlin-reflect's getter of a property with 1 receiver(s) (kotlin-reflect's internals are not served here).
package reflection

class Property1Getter(val property: Property1)

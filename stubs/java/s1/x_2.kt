// Stand-in for a Compose UI semantics internal (obfuscated s1.x_2): the receiver a semantics
// block writes its properties into.
package s1

class x_2 : k_2()

// Stand-in for a Compose UI focus internal (obfuscated w0.b_2): the class whose onFocusEvent a
// function reference names.
package w0

class b_2

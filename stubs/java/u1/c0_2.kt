// Stand-in for a Compose UI text internal (obfuscated u1.c0_2): the class whose getWordBoundary a
// function reference names.
package u1

class c0_2

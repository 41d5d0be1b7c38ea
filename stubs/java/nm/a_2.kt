// Stand-in for a bug-report SDK internal (obfuscated nm.a_2): the class whose
// escapeSpecialCharacters a function reference names.
package nm

class a_2

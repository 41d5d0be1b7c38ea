// Stand-in for a bug-report SDK internal (obfuscated mw.d_2): the class whose
// escapeSpecialCharacters a function reference names.
package mw

class d_2

// Stand-in for a bug-report SDK internal (obfuscated wz.d_2): the class whose getScheduledExecutor
// a function reference names.
package wz

class d_2

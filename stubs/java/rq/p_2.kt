// Stand-in for a bug-report SDK internal (obfuscated rq.p_2): the class whose getScheduledExecutor
// a function reference names.
package rq

class p_2

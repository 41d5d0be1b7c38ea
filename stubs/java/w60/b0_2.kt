// The coroutines library's CoroutineScope under the obfuscated name the code uses.
package w60

typealias b0_2 = kotlinx.coroutines.CoroutineScope

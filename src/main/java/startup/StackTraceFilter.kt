/*
 * Keeps stack trace elements whose class name lacks the case-sensitive text IBGDiagnostics,
 * through one shared instance.
 */
package startup

class StackTraceFilter : Function1<StackTraceElement, Boolean> {

    override fun invoke(element: StackTraceElement): Boolean {
        val className = element.className
        return className.contains("IBGDiagnostics", ignoreCase = false).not()
    }

    companion object {
        @JvmField
        val instance = StackTraceFilter()
    }
}

package filters

/**
 * Savitzky-Golay smoothing: a least-squares polynomial of the given order fitted over a centred
 * window of windowSize values (odd), evaluated at each point; the window is shifted inwards at
 * the ends. Lists shorter than the window come back unchanged.
 */
class SmoothingFilter(private val windowSize: Int, private val polynomialOrder: Int) {
    fun smooth(values: List<*>): List<Double> {
        val input = values.map { (it as Number).toDouble() }
        val n = input.size
        if (n < windowSize) {
            return input
        }
        val half = windowSize / 2
        val order = minOf(polynomialOrder, windowSize - 1)
        val out = ArrayList<Double>(n)
        for (i in 0 until n) {
            val start = (i - half).coerceIn(0, n - windowSize)
            out.add(fitAt(input, start, i - start, order))
        }
        return out
    }

    private fun fitAt(values: List<Double>, start: Int, at: Int, order: Int): Double {
        val m = order + 1
        // Normal equations of the least-squares fit, x measured from the evaluated point.
        val a = Array(m) { DoubleArray(m + 1) }
        for (k in 0 until windowSize) {
            val x = (k - at).toDouble()
            val y = values[start + k]
            val powers = DoubleArray(2 * m)
            powers[0] = 1.0
            for (p in 1 until 2 * m) powers[p] = powers[p - 1] * x
            for (r in 0 until m) {
                for (c in 0 until m) a[r][c] += powers[r + c]
                a[r][m] += powers[r] * y
            }
        }
        // Gaussian elimination with partial pivoting; the value at x = 0 is the constant term.
        for (col in 0 until m) {
            var pivot = col
            for (r in col + 1 until m) if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) pivot = r
            val tmp = a[col]; a[col] = a[pivot]; a[pivot] = tmp
            if (a[col][col] == 0.0) continue
            for (r in 0 until m) {
                if (r != col) {
                    val f = a[r][col] / a[col][col]
                    for (c in col..m) a[r][c] -= f * a[col][c]
                }
            }
        }
        return if (a[0][0] == 0.0) values[start + at] else a[0][m] / a[0][0]
    }

    companion object {
        /** The middle value; the mean of the two middle values for an even count. */
        @JvmStatic
        fun median(values: List<Double>): Double {
            val sorted = values.sorted()
            val mid = sorted.size / 2
            return if (sorted.size % 2 == 1) sorted[mid] else (sorted[mid - 1] + sorted[mid]) / 2.0
        }
    }
}

/*
 * Formats byte counts in steps of 1024 with one decimal. Both forms share scale, which divides
 * until the value is below 1024 or the unit reaches E.
 */
package unnamed

object ByteFormatter {
    private const val UNITS = "KMGTPE"

    /** Binary units with one decimal, e.g. 1610612736 gives "1.5 GB"; below 1024 "512 B". */
    fun humanReadableByteCountBin(bytes: Long): String {
        if (bytes in 0 until 1024) return "$bytes B"
        val (value, unit) = scale(bytes)
        // The decimal separator follows the default locale.
        return "%.1f %sB".format(value, unit)
    }

    /** Same without space and "B", e.g. "1.5G"; below 1024 "512B". */
    fun humanReadableByteCountBinCompact(bytes: Long): String {
        if (bytes in 0 until 1024) return "${bytes}B"
        val (value, unit) = scale(bytes)
        return "%.1f%s".format(value, unit)
    }

    private fun scale(bytes: Long): Pair<Double, Char> {
        var value = Math.abs(bytes.toDouble())
        var index = -1
        // For 1610612736 the loop divides three times, leaving 1.5 with index 2, which picks G.
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024
            index++
        }
        // The sign is dropped for the division and restored afterwards: -2048 gives -2.0 with K.
        return Pair(if (bytes < 0) -value else value, UNITS[maxOf(index, 0)])
    }
}

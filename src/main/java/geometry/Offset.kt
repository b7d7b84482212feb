package geometry

inline class Offset internal constructor(
    val packedValue: Long
) {

    /** The x component, kept in the high 32 bits. */
    val x: Float
        get() {
            // Compared as packed bits, because a float comparison with NaN is always false.
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /** The y component, kept in the low 32 bits. */
    val y: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            // The mask keeps only the low 32 bits, so x's bits never leak into y.
            return Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        }

    companion object {
        val Zero = packOffset(0f, 0f)

        val Infinite = packOffset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        /**  Represents an unspecified [Offset] value. Reading [x] or [y] of it throws an
         * [IllegalStateException].
         */
        val Unspecified = packOffset(Float.NaN, Float.NaN)
    }
}

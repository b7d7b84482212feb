package geometry

/**
 * Packs [x] into the high 32 bits and [y] into the low 32 bits of an [Offset].
 */
fun packOffset(x: Float, y: Float): Offset =
    Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

/*
 * Decodes big-endian ints and longs from a byte array starting at index i, which needs 4 or 8
 * bytes available from there.
 */
package binary

fun readInt(bytes: ByteArray, i: Int): Int {
    // Infix calls group left to right, so each byte is masked to 0..255 before shifting; bytes 00
    // 00 01 02 give 258.
    var result = (bytes[i].toInt() and 0xFF shl 24)
    result = result or (bytes[i + 1].toInt() and 0xFF shl 16)
    result = result or (bytes[i + 2].toInt() and 0xFF shl 8)
    return result or (bytes[i + 3].toInt() and 0xFF)
}

fun readLong(bytes: ByteArray, i: Int): Long {
    var result = (bytes[i].toLong() and 0xFF shl 56)
    result = result or (bytes[i + 1].toLong() and 0xFF shl 48)
    result = result or (bytes[i + 2].toLong() and 0xFF shl 40)
    result = result or (bytes[i + 3].toLong() and 0xFF shl 32)
    result = result or (bytes[i + 4].toLong() and 0xFF shl 24)
    result = result or (bytes[i + 5].toLong() and 0xFF shl 16)
    result = result or (bytes[i + 6].toLong() and 0xFF shl 8)
    return result or (bytes[i + 7].toLong() and 0xFF)
}

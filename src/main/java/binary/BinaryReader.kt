/*
 * Reads bytes, ints and longs in sequence from a window of size bytes that starts at offset in
 * data, and checks each read against that window.
 */
package binary

class BinaryReader(
    private val data: ByteArray,
    private val offset: Int,
    size: Int,
    private val bigEndian: Boolean
) {
    private var position = 0
    /**
     * A read of n bytes at index p passes only if p + n <= size; with size 10, readInt at 6 passes
     * and readInt at 7 throws.
     */
    private val limit = size - 1

    fun readByte(): Byte {
        val currentIndex = position
        // Position advances before the check, so a failed read still moves it.
        position += 1
        checkValues(currentIndex)
        return data[offset + currentIndex]
    }

    fun readLong(): Long {
        return if (bigEndian) {
            readLongBigEndian()
        } else {
            // Without bigEndian only four bytes are consumed, and they are sign-extended.
            readInt().toLong()
        }
    }

    fun readInt(): Int {
        val currentIndex = position
        position += 4
        checkValues(currentIndex, 4)
        return readInt(data, offset + currentIndex)
    }

    fun readLongBigEndian(): Long {
        val currentIndex = position
        position += 8
        checkValues(currentIndex, 8)
        return readLong(data, offset + currentIndex)
    }

    // Reads a big-endian unsigned value spanning byteCount bytes
    fun readLongOfSize(byteCount: Int): Long {
        val currentIndex = position
        position += byteCount
        checkValues(currentIndex, byteCount)
        var arrayIndex = offset + currentIndex
        // For byteCount 3 and bytes 01 02 03, shifts 16 and 8 are applied and then the last byte
        // is added, giving 66051.
        var shift = (byteCount - 1) * 8
        var value = 0L
        while (shift >= 8) {
            value = value or ((data[arrayIndex].toLong() and 0xFFL) shl shift)
            shift -= 8
            arrayIndex++
        }
        value = value or (data[arrayIndex].toLong() and 0xFFL)
        return value
    }

    private fun checkValues(currentIndex: Int, bytesNeeded: Int = 1) {
        require(currentIndex >= 0 && currentIndex <= limit - (bytesNeeded - 1)) { "Index $currentIndex should be between 0 and ${limit - (bytesNeeded - 1)}" }
    }
}

/*
 * Walks one heap record body field by field, decoding ids, booleans, ints and longs into
 * ImageMessageData and skipping the other primitives by their byte width. A single cursor is
 * shared by all reads, so readField must be called once per field in the record's layout order.
 */
package binary

import app.heap.HeapNode
import heap.ImageMessageData
import heap.PrimitiveType

class RecordFieldReader(
    private val record: HeapNode.Hprof.Record.Body,
    private val idLength: Int
) {
    /**
     * With fields int, char, long, the cursor goes 0, 4, 6, 14.
     */
    private var cursor = 0

    private fun readBoolean(): Boolean {
        // Reads one byte; any nonzero value is true.
        return record.bytes()[cursor++].toInt() != 0
    }

    private fun readId(): Long {
        // Only 4 and 8 are handled; any other idLength throws.
        return when (idLength) {
            4 -> readIntValue().toLong()
            8 -> readLongValue()
            else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
        }
    }

    private fun readIntValue(): Int {
        val int = readInt(record.bytes(), cursor)
        cursor += 4
        return int
    }

    private fun readLongValue(): Long {
        val long = readLong(record.bytes(), cursor)
        cursor += 8
        return long
    }

    fun readField(field: HeapNode.Hprof.Record.Layout.Field): ImageMessageData? {
        return when (field.type()) {
            // type 2 holds an object id
            2 -> ImageMessageData.Id(readId())
            booleanType -> ImageMessageData.Bool(readBoolean())
            // null.apply runs the skip for its side effect and yields null, so fields that are not
            // decoded still advance the cursor.
            charType -> null.apply { skipChar() }
            floatType -> null.apply { skipFloat() }
            doubleType -> null.apply { skipDouble() }
            byteType -> null.apply { skipByte() }
            shortType -> null.apply { skipShort() }
            intType -> ImageMessageData.IntValue(readIntValue())
            longType -> ImageMessageData.LongValue(readLongValue())
            else -> error("Unknown type ${field.type()}")
        }
    }

    private fun skipByte() {
        cursor += 1
    }

    private fun skipChar() {
        cursor += 2
    }

    private fun skipShort() {
        cursor += 2
    }

    private fun skipFloat() {
        cursor += 4
    }

    private fun skipDouble() {
        cursor += 8
    }

    companion object {
        /**
         * Looked up once, so each readField compares against cached codes.
         */
        private val booleanType = PrimitiveType.BOOLEAN.typeCode()
        private val charType = PrimitiveType.CHAR.typeCode()
        private val floatType = PrimitiveType.FLOAT.typeCode()
        private val doubleType = PrimitiveType.DOUBLE.typeCode()
        private val byteType = PrimitiveType.BYTE.typeCode()
        private val shortType = PrimitiveType.SHORT.typeCode()
        private val intType = PrimitiveType.INT.typeCode()
        private val longType = PrimitiveType.LONG.typeCode()
    }
}

package app.heap

/**
 * A record read from an hprof heap dump.
 */
sealed class HeapNode {

    sealed class Hprof : HeapNode() {

        sealed class Record : Hprof() {

            /**
             * An instance dump: the values of the object's fields, packed in the order of its
             * class layout.
             */
            class Body(private val fieldValues: ByteArray) : Record() {
                fun bytes(): ByteArray = fieldValues
            }

            /**
             * A class dump's field layout.
             */
            class Layout : Record() {

                /**
                 * One field of the layout; type is the hprof basic type code.
                 */
                class Field(private val type: Int) {
                    fun type(): Int = type
                }
            }
        }
    }
}

package cn.velmeria.common

/** 负数取 0, e.g. an empty list's lastIndex (-1) gives 0 */
val Int.minZero: Int
    @JvmName("minZero") get() = if (this < 0) 0 else this

@JvmName("getMinZeroOf")
fun Int.getMinZero(): Int = minZero

fun getMinZero(value: Int): Int = value.minZero

/** 占 total 的比例, e.g. 51.percentF(255) = 0.2 */
fun Int.percentF(total: Int): Float = toFloat() / total

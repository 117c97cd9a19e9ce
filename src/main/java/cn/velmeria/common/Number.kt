package cn.velmeria.common

/** 负数取 0, e.g. an empty list's lastIndex (-1) gives 0 */
val Int.minZero: Int
    @JvmName("minZero") get() = if (this < 0) 0 else this

@JvmName("getMinZeroOf")
fun Int.getMinZero(): Int = minZero

fun getMinZero(value: Int): Int = value.minZero

package cn.velmeria.lmkit.extend

/** 负数取 0 */
fun Long.getPositiveNumber(): Long = if (this < 0L) 0L else this

fun Int.getPositiveNumber(): Int = if (this < 0) 0 else this

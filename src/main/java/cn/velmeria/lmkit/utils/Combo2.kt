package cn.velmeria.lmkit.utils

/**
 * Two values carried together.
 */
data class Combo2<A, B>(val v1: A, val v2: B)

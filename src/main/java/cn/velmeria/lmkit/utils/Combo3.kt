package cn.velmeria.lmkit.utils

/**
 * Three values carried together.
 */
data class Combo3<A, B, C>(val v1: A, val v2: B, val v3: C)

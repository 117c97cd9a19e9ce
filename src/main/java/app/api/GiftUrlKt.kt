/*
 * Builds gift, product and sound resource URLs by appending path segments to the configured gift
 * host, and reads a size-specific price from product objects. Both price functions map the keys
 * "l", "m" and "s" to three of the object's fields and fall back to the first non-zero value when
 * the size is not one of those keys.
 */
package app.api

import app.config.ServerConfig
import app.gift.ProductDetail
import app.gift.ProductInfo

fun giftUrl(giftId: String, size: String, timestamp: Long): String = ServerConfig.getGiftHost() + "/gift/gift/2/$giftId/$size/$timestamp"

fun animateProductUrl(productId: String, format: String, timestamp: Long): String   = ServerConfig.getGiftHost() + "/gift/product/2/animate/$productId/${format}/$timestamp"

fun staticProductUrl(productId: String, size: String, timestamp: Long): String = ServerConfig.getGiftHost() + "/gift/product/2/static/$productId/$size/$timestamp"

fun soundUrl(productId: String, timestamp: Long): String = ServerConfig.getGiftHost() + "/gift/sound/2/$productId/$timestamp"

private val sizeKeys = listOf("l", "m", "s")

// 多尺寸对象通用方法
fun ProductInfo.getGiftPrice(size: String): Long {
    // Key order l, m, s matters, because the fallback scans the values in this order.
    val sizeToPrice = sizeKeys.map { key ->
        key to when (key) {
            "l" -> expireTime
            "m" -> renewTime
            "s" -> startTime
            else -> 0L
        }
    }.toMap()
    // A known size returns its field even when it is 0. Any other size takes the first non-zero
    // value. For example, "xl" with expireTime 0 and renewTime 5 gives 5. If every field is 0, the
    // result is 0.
    return sizeToPrice[size] ?: sizeToPrice.values.firstOrNull { it != 0L } ?: 0L
}

fun ProductDetail.getProductPrice(size: String) : Long {
    val sizeToPrice = sizeKeys.map { key ->
        key to when (key) {
            "l" -> updateTime
            "m" -> endTime
            "s" -> startTime
            else -> 0L
        }
    }.toMap()
    // Same lookup and fallback as getGiftPrice, but with updateTime, endTime and startTime.
    return sizeToPrice[size] ?: sizeToPrice.values.firstOrNull { it != 0L } ?: 0L
}

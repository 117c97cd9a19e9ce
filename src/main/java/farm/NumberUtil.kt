package farm

/**
 * Reads the result codes the game servers answer with: 0 means success.
 */
object NumberUtil {

    @JvmStatic
    fun isSuccess(code: Int) = code == 0

    @JvmStatic
    fun isZero(code: Int) = code == 0
}

/*
 * Holds playback, scaling and per-frame layout settings, where only url, isAutoPlay and the scale
 * type can be changed from outside. Frame data counts only when mode equals 1, which both
 * hasFrames and hasRects check first. FloatRect turns integer [x, y, width, height] arrays into
 * float edges and scales, offsets or flips them in place. Element accepts only type and fitType
 * values of 0 or 1, and two frames of exactly four entries each.
 */
package app.display

class ViewConfig {
    var url = ""
    var isAutoPlay = false

    var scaleType = ScaleType2.ScaleAspectFill
        private set

    /**
     * The int-to-enum mapping, including what an unknown value gives, is decided by
     * ScaleType2.fromValue.
     */
    fun setScaleType(type: Int) {
        scaleType = ScaleType2.fromValue(type)
    }


    var totalFrames = 0
        private set
    var frameWidth: Int = 0
        private set
    var frameHeight: Int = 0
        private set

    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    var mode = 0
        private set

    var frameMap: Map<String, Map<String, Element>>? = null
        private set

    var sourceRect: FloatRect? = null
        private set

    var renderRect: FloatRect? = null
        private set

    fun hasFrames(): Boolean {
        // A non-null but empty map still returns false, as does any mode other than 1.
        return mode == 1 && frameMap != null && frameMap!!.isNotEmpty()
    }

    fun hasRects(): Boolean {
        return mode == 1 && renderRect != null && sourceRect != null
    }


    class FloatRect(var left: Float, var top: Float, var right: Float, var bottom: Float) {

        fun getHeight(): Float {
            return bottom - top
        }

        fun getWidth(): Float {
            return right - left
        }

        /**
         * Equal edges pass, so a zero-width or zero-height rectangle counts as valid.
         */
        fun isValid(): Boolean {
            return left <= right && top <= bottom
        }

        /**
         * Mirrors the rectangle across the x axis: top 2 and bottom 5 become -2 and -5, after
         * which isValid returns false.
         */
        fun flip() {
            top = -top
            bottom = -bottom
        }

        /**
         * Each edge is divided by its axis scale, so (10, 20, 30, 40) with scaleX 2 and scaleY 4
         * gives (5, 5, 15, 10). A zero scale returns the rectangle unchanged instead of dividing
         * by zero.
         */
        operator fun set(l: Float, t: Float, r: Float, b: Float, scaleX: Float, scaleY: Float): FloatRect {
            if (scaleX == 0f || scaleY == 0f) return this

            left = l / scaleX
            top = t / scaleY
            right = r / scaleX
            bottom = b / scaleY
            return this
        }

        /**
         * Reads rect as [x, y, width, height], so [10, 20, 30, 40] with sx and sy of 2 gives left
         * 5, top 10, right 20, bottom 30. A null array, an array without exactly four entries, or
         * a zero scale leaves the rectangle as it was.
         */
        fun setScaledArea(rect: IntArray?, sx: Float, sy: Float): FloatRect {
            if (sx == 0f || sy == 0f) {
                return this
            }

            return if (rect != null && rect.size == 4) {
                this.set(
                    rect[0].toFloat(), rect[1].toFloat(),
                    (rect[0] + rect[2]).toFloat(), (rect[1] + rect[3]).toFloat(),
                    sx, sy
                )
            } else this
        }

        fun offset(l: Float, t: Float) {
            left += l
            top += t
            right += l
            bottom += t
        }

        /**
         * Uses the same [x, y, width, height] layout without scaling or a size check, so an array
         * shorter than four entries throws.
         */
        fun set(rect: IntArray) = apply {
            left = rect[0].toFloat()
            top = rect[1].toFloat()
            right = (rect[0] + rect[2]).toFloat()
            bottom = (rect[1] + rect[3]).toFloat()
        }

        fun scale(scale: Float) {
            scaleX(scale)
            scaleY(scale)
        }

        /**
         * Multiplies rather than divides, unlike set, and a factor of exactly 1 skips the work.
         */
        fun scaleX(scale: Float) {
            if (scale != 1f) {
                left *= scale
                right *= scale
            }
        }

        fun scaleY(scale: Float) {
            if (scale != 1f) {
                top *= scale
                bottom *= scale
            }
        }

        /**
         * Divides the current edges in place and returns this same instance, not a copy.
         */
        fun scaledBy(sx: Float, sy: Float): FloatRect {
            return if (sx == 0f || sy == 0f) this else this.set(left, top, right, bottom, sx, sy)
        }
    }

    class Element {
        private var type: Int = 0
        var fitType = 0
            private set
        var sourceFrame: IntArray? = null
            private set
        var renderFrame: IntArray? = null
            private set

        /**
         * The checks run in order and stop at the first one that fails.
         */
        val isValid: Boolean
            get() {
                if (type != 0 && type != 1) {
                    return false
                }

                if (fitType != 0 && fitType != 1) {
                    return false
                }

                return if (sourceFrame == null || sourceFrame!!.size != 4) {
                    false
                } else renderFrame != null && renderFrame!!.size == 4
            }

        /**
         * IntArray fields are joined with their default toString, so the frames print as array
         * identities, not their values.
         */
        override fun toString(): String {
            return "Element{" +
                    "type=" + type +
                    ", fitType=" + fitType +
                    ", sourceFrame=" + sourceFrame +
                    ", renderFrame=" + renderFrame +
                    '}'.toString()
        }
    }

}

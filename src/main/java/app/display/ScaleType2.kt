package app.display

/**
 * How an animation frame fits its view, by the integer the animation config carries: 0 stretches
 * to fill, 1 fits inside keeping the aspect ratio, 2 fills keeping the aspect ratio (cropping).
 */
enum class ScaleType2(val value: Int) {
    ScaleToFill(0),
    ScaleAspectFit(1),
    ScaleAspectFill(2);

    companion object {
        /**
         * An unknown value gives ScaleAspectFill, the config's default.
         */
        @JvmStatic
        fun fromValue(value: Int): ScaleType2 = values().firstOrNull { it.value == value } ?: ScaleAspectFill
    }
}

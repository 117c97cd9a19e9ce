package common.audio.audioroute

/**
 * The defaults are an unknown module, speaker on, and a listener that never starts SCO.
 */
data class AudioRouteParam(
    val module: AudioModule = AudioModule.MODULE_UNKNOWN,
    val defaultSpeakerOn: Boolean = true,
    val startScoListener: StartScoListener = DisabledScoListener()
) {

    interface StartScoListener {

        /**
         * Determine if SCO need to be started
         * @return use SCO when true
         */
        fun shouldStartSco(): Boolean
    }

    /**
     * Always declines SCO.
     */
    class DisabledScoListener : StartScoListener {
        override fun shouldStartSco(): Boolean = false
    }
}

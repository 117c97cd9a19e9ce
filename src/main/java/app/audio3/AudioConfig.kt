/*
 * Holds module configurations keyed by integer and builds a default set: key 0 is the default
 * module config, and key 1 is a copy of it with opModule 1 and stream type 3.
 */
package app.audio3

data class AudioConfig constructor(
    private var token: Int = 0x278,
    val moduleConfigs: MutableMap<Int, ModuleConfig> = mutableMapOf<Int, ModuleConfig>()
) {
    companion object {
        fun createDefault() : AudioConfig {
            return AudioConfig().apply {
                this.addDefaultConfig()
                this.addModeConfig()
            }
        }

        fun AudioConfig?.getModuleConfig() : ModuleConfig {
            return this?.moduleConfigs?.get(0) ?: ModuleConfig.createDefault()
        }
    }

    private fun AudioConfig.addDefaultConfig() {
        // The map is still empty here, so getModuleConfig falls back to a freshly built default.
        moduleConfigs[0] = getModuleConfig()
    }

    private fun AudioConfig.addModeConfig() {
        // This reads the entry that addDefaultConfig stored at key 0, so it must run after it; the
        // data-class copy shares that entry's operation map.
        val baseConfig = getModuleConfig().copy(opModule = 1, streamType = 3)
        moduleConfigs[1] = baseConfig
    }
}

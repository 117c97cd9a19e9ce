/*
 * Per-module audio settings plus a table of named operations, each an ordered sequence of audio
 * functions. createDefault fills the table with speakerOn, speakerOff and reset. addOperation
 * stores each operation under its own name, so a later operation with the same name replaces the
 * earlier one.
 */
package app.audio3

data class ModuleConfig constructor(
    private var opModule:Int = 0,
    private val operationMap: MutableMap<String,AudioOperation> = mutableMapOf<String, AudioOperation>(),
    private var ringStreamType:Int = 0,
    private var streamType:Int = 0,
    private var recordSourceType:Int = 1,
    private var sampleRates: String = "",
    private var equalizerValue: String = "2:6:7:2:0:0:4:-1:0:0",
    private var alarmType:Int = 0,
    private var alarmInterval:Int = 60,
    private var useBluetoothScoRecord:Int = 0,
    private var enableAgc:Int = 0,
    private var useWebRTCAec:Int = 3,
    private var ecTailMs:Int = 20
) {
    companion object {
        fun createDefault() : ModuleConfig{
            return ModuleConfig().apply {
                // speakerOn and speakerOff differ only in the value passed to setSpeakerphoneOn: 1
                // turns the speakerphone on and 0 turns it off.
                val speakerOn = AudioOperation(
                    name = "speakerOn"
                ).apply {
                    addFunction(AudioFunctionFactory.create("setSpeakerphoneOn",1))
                }
                this.addOperation(speakerOn)
                val speakerOff = AudioOperation(
                    name = "speakerOff"
                ).apply {
                    addFunction(AudioFunctionFactory.create("setSpeakerphoneOn",0))
                }
                this.addOperation(speakerOff)
                // reset first sets mode 0 and then turns the speakerphone off, because functions
                // keep their insertion order.
                val reset = AudioOperation(
                    name = "reset"
                ).apply {
                    addFunction(AudioFunctionFactory.create("setMode",0))
                    addFunction(AudioFunctionFactory.create("setSpeakerphoneOn",0))
                }
                this.addOperation(reset)
            }
        }
    }

    private fun putOperation(name: String, operation: AudioOperation) {
        this.operationMap[name] = operation
    }

    /**
     * A null operation is ignored without error.
     */
    fun addOperation(operation: AudioOperation?) {
        if(operation!=null) {
            this.putOperation(operation.name,operation)
        }
    }
}

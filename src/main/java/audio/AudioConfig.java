/*
 * Holds the audio settings an AudioAdapter works with: a map from group name to that group's
 * ordered actions, plus scalar settings. The scalar settings cover stream types, record source,
 * sampling rates, equalizer, alarm, echo-cancellation and pipeline options. The constructor fills
 * in defaults, and AudioConfigParser overwrites only the settings its XML names, so anything
 * absent keeps its default. The functions read streamType back from here when they run.
 */
package audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import java.util.HashMap;

public class AudioConfig {

    /**
     * Keyed by group name; adding a group whose name is already present replaces the earlier
     * group.
     */
    private final HashMap<String, AudioFunctionGroup> groups;

    private int ringStreamType;
    private int streamType;
    private int recordSourceType;
    private String samplingRates;
    private int token;
    private String equalizer;
    private int alarmType;
    private int alarmInterval;
    private int ecTailMs;
    private int enableAgc;
    private int useWebRtcAec;
    private int useBluetoothScoRecord;
    private boolean usePipeline;

    /**
     * Protected, so only code in this package or a subclass builds configs; AudioAdapter and
     * AudioConfigParser both start from these defaults.
     */
    protected AudioConfig() {
        groups = new HashMap<>();
        ringStreamType = 0;
        // The stream that the focus-request and stream-solo functions act on when they run.
        streamType = AudioManager.STREAM_VOICE_CALL;
        recordSourceType = MediaRecorder.AudioSource.MIC;
        samplingRates = "";
        token = 632;
        equalizer = "2:6:7:2:0:0:4:-1:0:0";
        alarmType = 0;
        alarmInterval = 60;
        ecTailMs = 20;
        enableAgc = 0;
        useWebRtcAec = 3;
        useBluetoothScoRecord = 0;
        usePipeline = true;
    }

    /**
     * Returns the stored group, or a fresh empty group when the name is absent. That fresh group
     * is not put into the map, so each miss returns a new instance, and applying it does nothing.
     */
    public AudioFunctionGroup getOrCreateGroup(String group) {
        AudioFunctionGroup module = groups.get(group);
        if (module == null) {
            module = new AudioFunctionGroup(group);
        }
        return module;
    }

    public void addGroup(AudioFunctionGroup group) {
        // The group's own name is the key, so a group created with a null name is stored under the
        // null key, which HashMap permits.
        groups.put(group.getName(), group);
    }

    public int getAlarmInterval() {
        return alarmInterval;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getEcTailMs() {
        return ecTailMs;
    }

    public int getEnableAgc() {
        return enableAgc;
    }

    public String getEqualizer() {
        return equalizer;
    }

    public int getRecordSourceType() {
        return recordSourceType;
    }

    public int getRingStreamType() {
        return ringStreamType;
    }

    public String getSamplingRates() {
        return samplingRates;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getToken() {
        return token;
    }

    public int getUseWebRtcAec() {
        return useWebRtcAec;
    }

    /**
     * Setters store values as given, with no range checks; the parser is the main caller.
     */
    public void setAlarmInterval(int alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setEcTailMs(int ecTailMs) {
        this.ecTailMs = ecTailMs;
    }

    public void setEnableAgc(int enableAgc) {
        this.enableAgc = enableAgc;
    }

    public void setEqualizer(String equalizer) {
        this.equalizer = equalizer;
    }

    public void setRecordSourceType(int recordSourceType) {
        this.recordSourceType = recordSourceType;
    }

    public void setRingStreamType(int ringStreamType) {
        this.ringStreamType = ringStreamType;
    }

    public void setSamplingRates(String samplingRates) {
        this.samplingRates = samplingRates;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public void setUseBluetoothScoRecord(int useBluetoothScoRecord) {
        this.useBluetoothScoRecord = useBluetoothScoRecord;
    }

    public void setUsePipeline(boolean usePipeline) {
        this.usePipeline = usePipeline;
    }

    public void setUseWebRtcAec(int useWebRtcAec) {
        this.useWebRtcAec = useWebRtcAec;
    }

    @Override
    public String toString() {
        // Groups print as their function lists through AudioFunctionGroup.toString. ecTailMs,
        // enableAgc, useWebRtcAec and useBluetoothScoRecord are not included in the output.
        return "AudioConfig: " +
                "Ttoken:" + token +
                ", RingStreamType:" + ringStreamType +
                ", StreamType:" + streamType +
                ", RecordSourceType:" + recordSourceType +
                ", samplingRates:" + samplingRates +
                ", EqualizerValue:" + equalizer +
                ", alarmType:" + alarmType +
                ", alarmInterval:" + alarmInterval +
                ", modules:" + groups +
                ", usePipeline:" + usePipeline;
    }

}

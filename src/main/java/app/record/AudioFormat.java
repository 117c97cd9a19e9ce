package app.record;

/**
 * What a PcmRecorder writes: AMR-NB (8 kHz, the voice messages), or the compressed format of the
 * voice notes (named MP3 by the callers; Android has no MP3 encoder, so AAC in ADTS frames is
 * written).
 */
public enum AudioFormat {
    FORMAT_AMRNB,
    FORMAT_MP3
}

/*
 * Holds one recording session at a time. record checks storage, opens the microphone as 16-bit
 * mono PCM at 8000 Hz (AMR-NB) or 16000 Hz (otherwise), then loops feeding PCM into the encoder
 * and draining its output to the file and the callback. stop only raises a flag; the loop turns it
 * into an end-of-stream input and keeps draining until the encoder echoes that flag back. Every
 * PCM block fed to the encoder is also copied into a ring buffer that read serves to another
 * thread, with pcmTap as both lock and wait monitor. Call setListener before record so that
 * microphone and encoder errors reach the listener.
 */
package app.record;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Records the microphone (AudioRecord) and encodes it while recording (MediaCodec) into a file,
 * handing each encoded chunk to the callback too, so it can be uploaded while the user speaks.
 * record blocks until stop is called.
 */
public class PcmRecorder {

    /**
     * record returns 0 on success or one of these; only -3 and -4 are also sent to the listener,
     * while a storage failure is only returned.
     */
    public static final int ERROR_NO_STORAGE = -2;
    public static final int ERROR_ENCODER = -3;
    public static final int ERROR_INIT = -4;

    /**
     * ADTS sampling-frequency table: a rate's position is the index written into the frame header,
     * so 16000 Hz gives index 8.
     */
    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};

    private final int audioSource;
    private final AudioFormat format;
    private final int sampleRate;
    private PcmRecorderListener listener;
    private int eventInterval;
    /**
     * Volatile because stop and isRecording run on other threads than the one blocked inside
     * record.
     */
    private volatile boolean recording;
    private volatile boolean stopRequested;
    // Raw PCM of the running recording, kept for read() (oldest bytes dropped when full)
    private final byte[] pcmTap = new byte[64 * 1024];
    /**
     * tapStart is the index of the oldest buffered byte and tapSize the byte count; both are
     * changed only while holding pcmTap.
     */
    private int tapStart;
    private int tapSize;

    public PcmRecorder(int audioSource) {
        this(audioSource, AudioFormat.FORMAT_AMRNB);
    }

    public PcmRecorder(int audioSource, AudioFormat format) {
        this.audioSource = audioSource;
        this.format = format;
        // AMR-NB encodes only 8 kHz audio; the 16 kHz rate also has to stay in ADTS_SAMPLE_RATES,
        // or the header falls back to index 8.
        this.sampleRate = format == AudioFormat.FORMAT_AMRNB ? 8000 : 16000;
    }

    /**
     * Nothing is held between recordings; each record opens and closes the microphone.
     */
    public void init() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public void setListener(PcmRecorderListener listener, int eventInterval) {
        this.listener = listener;
        this.eventInterval = eventInterval;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        stopRequested = true;
    }

    /**
     * Records into directory/fileName until stop. 0 when done, -2 without storage, -4 when the
     * microphone can't be opened, -3 when the encoder fails.
     */
    public int record(String directory, String fileName, RecordCallback callback) {
        File dir = new File(directory);
        // && binds tighter than ||, so this fails when the directory can't be created, or when
        // external storage isn't mounted and the directory isn't writable.
        if (!dir.exists() && !dir.mkdirs() || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !dir.canWrite()) {
            return ERROR_NO_STORAGE;
        }
        String path = new File(dir, fileName).getAbsolutePath();
        // getMinBufferSize can return a negative error code; Math.max then still gives the
        // recorder a 4096-byte buffer.
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096));
        } catch (RuntimeException e) {
            notifyEvent(ERROR_INIT);
            return ERROR_INIT;
        }
        // A recorder that failed to initialise is released here so the microphone isn't held.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            notifyEvent(ERROR_INIT);
            return ERROR_INIT;
        }
        MediaCodec codec;
        try {
            codec = createEncoder();
        } catch (IOException | RuntimeException e) {
            audioRecord.release();
            notifyEvent(ERROR_ENCODER);
            return ERROR_ENCODER;
        }

        // Clears bytes left over from an earlier recording so read never returns them.
        synchronized (pcmTap) {
            tapStart = 0;
            tapSize = 0;
        }
        stopRequested = false;
        // Set only after the microphone and encoder have opened, so isRecording stays false on the
        // early error returns.
        recording = true;
        long startMs = System.currentTimeMillis();
        int status = 0;
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            if (format == AudioFormat.FORMAT_AMRNB) {
                // The AMR storage-format magic header, without which players can't recognise the
                // raw AMR frames that follow.
                out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            }
            audioRecord.startRecording();
            codec.start();
            if (callback != null) {
                callback.onStart(path);
            }
            byte[] pcm = new byte[Math.max(minBuffer, 2048)];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // The 10 ms timeouts let one thread alternate between feeding input and
                    // draining output without stalling on either side.
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inIndex);
                        input.clear();
                        // The read is capped at the input buffer's free space, so input.put below
                        // can't overflow it.
                        int read = audioRecord.read(pcm, 0, Math.min(pcm.length, input.remaining()));
                        // Presentation time in microseconds from wall-clock elapsed time: 250 ms
                        // after start gives 250000.
                        long ptsUs = (System.currentTimeMillis() - startMs) * 1000L;
                        // A stop request or read error queues an empty end-of-stream buffer;
                        // output keeps being drained until that flag comes back, so the encoder's
                        // last frames still reach the file.
                        if (stopRequested || read < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            input.put(pcm, 0, read);
                            offerPcm(pcm, read);
                            codec.queueInputBuffer(inIndex, 0, read, ptsUs, 0);
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    // Codec-config buffers are skipped because the frames written carry their own
                    // format (ADTS header or AMR frame), and empty buffers add nothing.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        byte[] chunk = frame(codec.getOutputBuffer(outIndex), info);
                        out.write(chunk);
                        if (callback != null) {
                            callback.onRecording(path, chunk, chunk.length);
                        }
                    }
                    // Every dequeued output buffer must be released, including skipped ones, or
                    // the encoder runs out of buffers and the loop stalls.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // A failure here reports -3 through the listener and onError; onStop is then not
            // called.
            status = ERROR_ENCODER;
            notifyEvent(ERROR_ENCODER);
            if (callback != null) {
                callback.onError(path);
            }
        } finally {
            // Cleared before waking readers, so a waiting read drains what is left and then
            // returns -1.
            recording = false;
            synchronized (pcmTap) {
                pcmTap.notifyAll();
            }
            try {
                // stop can throw when recording never started, for example when opening the file
                // failed; it is ignored so the release calls still run.
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            audioRecord.release();
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (status == 0 && callback != null) {
            // The duration is wall-clock time since the start, including opening the file.
            callback.onStop(path, (int) (System.currentTimeMillis() - startMs), 0);
        }
        return status;
    }

    /**
     * Appends to the ring buffer, dropping the oldest bytes once 65536 are held: at 8000 Hz 16-bit
     * mono (16000 bytes per second) that is about 4 seconds, at 16000 Hz about 2.
     */
    private void offerPcm(byte[] pcm, int length) {
        synchronized (pcmTap) {
            for (int i = 0; i < length; i++) {
                if (tapSize == pcmTap.length) {
                    tapStart = (tapStart + 1) % pcmTap.length;
                    tapSize--;
                }
                // The write slot is the one just past the newest byte, wrapping at the array end.
                pcmTap[(tapStart + tapSize) % pcmTap.length] = pcm[i];
                tapSize++;
            }
            // Wakes any read waiting for data.
            pcmTap.notifyAll();
        }
    }

    /**
     * Reads raw PCM of the running recording; waits while recording and nothing is buffered,
     * -1 once the recording has ended and everything was read.
     */
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        synchronized (pcmTap) {
            // A loop rather than an if, so a wakeup with still no data and recording still running
            // waits again.
            while (tapSize == 0 && recording) {
                try {
                    pcmTap.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and reports end of data, just as for a finished
                    // recording.
                    Thread.currentThread().interrupt();
                    return -1;
                }
            }
            if (tapSize == 0) {
                return -1;
            }
            // Returns at most byteCount bytes, so the caller's buffer needs that much room from
            // byteOffset.
            int n = Math.min(byteCount, tapSize);
            for (int i = 0; i < n; i++) {
                buffer[byteOffset + i] = pcmTap[(tapStart + i) % pcmTap.length];
            }
            tapStart = (tapStart + n) % pcmTap.length;
            tapSize -= n;
            return n;
        }
    }

    /**
     * AMR-NB at 12200 bps (its highest mode), AAC-LC at 32000 bps; the codec is only configured
     * here and record starts it.
     */
    private MediaCodec createEncoder() throws IOException {
        MediaFormat mediaFormat;
        if (format == AudioFormat.FORMAT_AMRNB) {
            mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, sampleRate, 1);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        } else {
            mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
        }
        MediaCodec codec = MediaCodec.createEncoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    /**
     * AMR frames go out as they are; each AAC frame gets its ADTS header so the file plays alone.
     */
    private byte[] frame(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Narrows the buffer to the valid bytes the encoder reported.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        if (format == AudioFormat.FORMAT_AMRNB) {
            byte[] chunk = new byte[info.size];
            buffer.get(chunk);
            return chunk;
        }
        // 7 header bytes without CRC (0xF1 marks protection absent); the frame length written into
        // the header includes them.
        int length = info.size + 7;
        byte[] chunk = new byte[length];
        int rateIndex = 8;
        for (int i = 0; i < ADTS_SAMPLE_RATES.length; i++) {
            if (ADTS_SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        int profile = 2;
        int channels = 1;
        chunk[0] = (byte) 0xFF;
        chunk[1] = (byte) 0xF1;
        // Profile 2 (AAC-LC) goes in as profile - 1; with index 8 this byte is (1 << 6) + (8 << 2)
        // = 96.
        chunk[2] = (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2));
        // The 13-bit frame length spans bytes 3 to 5: for 200 encoded bytes the length is 207, so
        // byte 3 is 0x40, byte 4 is 207 >> 3 = 25, byte 5 is (7 << 5) + 0x1F = 255.
        chunk[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        chunk[4] = (byte) ((length & 0x7FF) >> 3);
        // 0x1F here and 0xFC next set buffer fullness to 0x7FF (variable bitrate) and declare one
        // raw AAC block per frame.
        chunk[5] = (byte) (((length & 7) << 5) + 0x1F);
        chunk[6] = (byte) 0xFC;
        buffer.get(chunk, 7, info.size);
        return chunk;
    }

    private void notifyEvent(int error) {
        if (listener != null) {
            listener.onEvent(error);
        }
    }
}

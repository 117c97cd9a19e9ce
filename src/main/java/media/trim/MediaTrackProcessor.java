/*
 * Shared state for processing media tracks: the trim start and duration in microseconds come from
 * the constructor, and the formats, size, buffer and input-size limit are filled in later by the
 * setters. Track indices start at -1, and the buffer stays null until allocateBuffer runs.
 */
package media.trim;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class MediaTrackProcessor
{
    protected MediaFormat inputFormat = null;
    protected MediaFormat outputFormat = null;
    protected int width = 0;
    protected int height = 0;
    protected int videoTrackIndex = -1;
    protected int audioTrackIndex = -1;

    protected WeakReference<MediaExtractor> extractorRef;

    protected long startUs;
    protected long durationUs;
    protected long timeOffset = 0;

    protected ByteBuffer buffer = null;
    protected int maxInputSize = 0;

    public MediaTrackProcessor(MediaExtractor extractor, MediaMuxer muxer, long startUs, long durationUs)
    {
        // A weak reference lets the extractor be collected, so get() can return null; the muxer
        // argument is not kept.
        this.extractorRef = new WeakReference<>(extractor);
        this.durationUs = durationUs;
        this.startUs = startUs;
    }

    public void setFormats(MediaFormat input, MediaFormat output, int w, int h)
    {
        inputFormat = input;
        outputFormat = output;
        width = w;
        height = h;
    }

    public void allocateBuffer(int capacity)
    {
        buffer = ByteBuffer.allocate(capacity);
    }

    public void setMaxInputSize(int size)
    {
        this.maxInputSize = size;
    }
}

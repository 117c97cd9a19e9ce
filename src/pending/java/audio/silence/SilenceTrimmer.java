/*
 * Removes long silent stretches from 16-bit little-endian PCM, keeps short silent pads next to
 * sound, and counts the frames it skips. d runs a three-state loop over each input buffer. State 0
 * passes audio through until a window holds no sound, and state 1 collects that silence in
 * searchBuffer, releasing it if sound returns before the buffer fills. State 2 drops silence while
 * overlapBuffer holds its latest overlap bytes, which are emitted as padding once sound resumes. h
 * sizes both buffers and resets the state, so setActive(true) must precede it; i flushes any
 * partly filled searchBuffer.
 */
package audio.silence;

import java.nio.ByteBuffer;

import audio.silence.g_2;
import audio.silence.s_2;
import yd.h0_2;

public final class SilenceTrimmer extends s_2
{
    private static final int SILENCE_THRESHOLD_LEVEL = 4;

    /**
     * h turns these into byte counts through usToSamples times the frame size; e.g. with b.a 48000
     * and b.d 4 they give 28800 and 3840 bytes.
     */
    private static final long MINIMUM_SILENCE_DURATION_US = 150000;
    private static final long PADDING_SILENCE_US = 20000;
    /**
     * d picks handlers by these numbers, not their names: 0 runs trimLeadingSilence, 1
     * collectSpeech, 2 trimTrailingSilence.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_NOISY = 1;
    private static final int STATE_SILENT = 2;
    private int state;
    private boolean active;
    private int frameSize;
    private int outputPos;
    private long processedFrames;
    private int overlap;
    private boolean hasOutput;
    private byte[] searchBuffer = h0_2.f;
    private byte[] overlapBuffer=searchBuffer;

    public SilenceTrimmer()
    {
    }

    /**
     * Steps back two bytes at a time from the last byte, so with frame-aligned bounds it reads
     * each sample's high byte. It returns the end of the frame holding the last sound, or position
     * if there is none; e.g. frameSize 4 and a hit at index 9 give 12.
     */
    private int findLastSound(ByteBuffer input)
    {
        //Read 2 byte  little endian (lsb, msb)
        for (int i = input.limit() - 1; i >= input.position(); i -= 2)
        {
            if (Math.abs((int) input.get(i) /*get msb*/) > SILENCE_THRESHOLD_LEVEL)
            {
                return frameSize
                        * (i / frameSize) + frameSize;
            }
        }
        return input.position();
    }

    /**
     * Returns the start of the frame holding the first sound, e.g. index 9 with frameSize 4 gives
     * 8, or limit if the range is all silent.
     */
    private int findFirstSound(ByteBuffer input)
    {
        for (int i = input.position() + 1; i < input.limit(); i += 2)
        {
            if (Math.abs((int) input.get(i)) > SILENCE_THRESHOLD_LEVEL)
            {
                return frameSize
                        * (i / frameSize);
            }
        }
        return input.limit();
    }

    private void queueBuffer(ByteBuffer inputBuffer)
    {
        int outputSize = inputBuffer.remaining();
        ByteBuffer outputBuffer = k(outputSize);
        outputBuffer.put(inputBuffer);
        outputBuffer.flip();
        if (outputSize > 0)
        {
            hasOutput = true;
        }
    }

    private void queueBytes(byte[] buffer, int size)
    {
        ByteBuffer output = this.k(size);
        output.put(buffer, 0, size);
        output.flip();
        if (size > 0)
        {
            hasOutput = true;
        }
    }

    private void trimTrailingSilence(ByteBuffer input)
    {
        int limit = input.limit();
        int noisePos = findFirstSound(input);
        input.limit(noisePos);
        processedFrames += (input.remaining() / frameSize);
        copyTail(input, overlapBuffer, overlap);
        if (noisePos < limit)
        {
            queueBytes(overlapBuffer, overlap);
            state = 0;
            input.limit(limit);
        }
    }

    private void trimLeadingSilence(ByteBuffer input)
    {
        int limit = input.limit();
        input.limit(Math.min(limit, input.position() + searchBuffer.length));
        int noisePos = findLastSound(input);
        if (noisePos == input.position())
        {
            state = STATE_NOISY;
        }
        else
        {
            input.limit(noisePos);
            queueBuffer(input);
        }
        input.limit(limit);
    }


    private void collectSpeech(ByteBuffer input)
    {
        int limit = input.limit();
        int noisePos = findFirstSound(input);
        int inputSize = noisePos - input.position();
        int partialSize = searchBuffer.length - outputPos;
        // Sound found within the free space ends the candidate silence: the collected bytes are
        // queued, and state 0 then handles the still-unread silence and sound.
        boolean hitSilence = noisePos < limit && inputSize < partialSize;
        if (hitSilence)
        {
            queueBytes(searchBuffer, outputPos);
            outputPos = 0;
            state = 0;
        }
        else
        {
            int bytesToWrite = Math.min(inputSize, partialSize);
            input.limit(input.position() + bytesToWrite);
            input.get(searchBuffer, outputPos, bytesToWrite);
            outputPos += bytesToWrite;

            // The window is full of silence. After earlier output, its first overlap bytes go out
            // as trailing padding and both pads are left out of the skipped count, e.g. (28800 -
            // 2*3840) / 4 = 5280 frames.
            if (outputPos == searchBuffer.length)
            {
                if (hasOutput)
                {
                    queueBytes(searchBuffer, overlap);
                    processedFrames += ((outputPos - overlap * 2) / frameSize);
                }
                else
                {
                    processedFrames += ((outputPos - overlap) / frameSize);
                }
                copyTail(input, searchBuffer, outputPos);
                outputPos = 0;
                state = STATE_SILENT;
            }
            input.limit(limit);
        }
    }

    /**
     * Puts the last overlap bytes of source[0, offset) plus input's remaining bytes into
     * overlapBuffer, taking as much as possible from input, and moves input to its limit; e.g.
     * overlap 3840 with 1000 bytes left takes 2840 from source ending at offset, then those 1000.
     */
    private void copyTail(ByteBuffer input, byte[] source, int offset)
    {
        int fromInput = Math.min(input.remaining(), this.overlap);
        int fromSource = this.overlap - fromInput;
        System.arraycopy(source, offset - fromSource, this.overlapBuffer, 0, fromSource);
        input.position(input.limit() - fromInput);
        input.get(this.overlapBuffer, fromSource, fromInput);
    }

    @Override
    public void d(ByteBuffer inputBuffer)
    {
        while (inputBuffer.hasRemaining() && !f())
        {
            switch (state)
            {
                case STATE_NOISY:
                    collectSpeech(inputBuffer);
                    break;
                case STATE_SILENT:
                    trimTrailingSilence(inputBuffer);
                    break;
                case STATE_NONE:
                    trimLeadingSilence(inputBuffer);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public g_2.a_2 g(g_2.a_2 inputAudioFormat) throws g_2.b_2
    {
        // only 16-bit PCM input is accepted
        if (inputAudioFormat.c != 2)
        {
            throw new g_2.b_2(inputAudioFormat);
        }
        return active ? inputAudioFormat : g_2.a_2.e;
    }

    @Override
    protected void h()
    {
        if (active)
        {
            frameSize = b.d;
            int minBufferSize = usToSamples(MINIMUM_SILENCE_DURATION_US)
                    * frameSize;
            if (searchBuffer.length != minBufferSize)
            {
                searchBuffer = new byte[minBufferSize];
            }
            overlap = usToSamples(PADDING_SILENCE_US) * frameSize;

            if (overlapBuffer.length != overlap)
            {
                overlapBuffer = new byte[overlap];
            }
        }
        state = STATE_NONE;
        processedFrames = 0;
        outputPos = 0;
        hasOutput = false;
    }

    @Override
    protected void i()
    {
        if (outputPos > 0)
        {
            queueBytes(searchBuffer, outputPos);
        }
        if (!hasOutput)
        {
            processedFrames += ((overlap / frameSize));
        }
    }

    @Override
    protected void j()
    {
        // Clearing active means setActive(true) must be called again before h resizes the buffers.
        active = false;
        overlap = 0;
        searchBuffer = overlapBuffer = h0_2.f;
    }

    private int usToSamples(long durationUs)
    {
        return (int) (durationUs * b.a / 1000000);
    }


    @Override
    public boolean isActive()
    {
        return active;
    }

    public long getProcessedFrames()
    {
        return processedFrames;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}

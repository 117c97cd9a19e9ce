/*
 * Decodes PGS bitmap subtitles into cue lists. Each decode call resets the section parser, may
 * inflate the payload, and then reads segments in a loop. Palette, object data and presentation
 * composition segments fill PgsSectionParser's fields, and each end-of-set segment builds a cue
 * and resets the parser. build expands run-length coded palette indices into an ARGB Bitmap placed
 * as fractions of the video size, and the cues are returned unmodifiable inside a PgsSubtitle.
 */
package pgs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import md.Cue;
import md.SimpleSubtitleDecoder;
import md.Subtitle;

import yd.ParsableByteArray;
import yd.Util;

public final class PgsDecoder extends SimpleSubtitleDecoder {
  private final ParsableByteArray inputBuffer = new ParsableByteArray();
  private final ParsableByteArray outputBuffer = new ParsableByteArray();
  private final PgsSectionParser sectionParser = new PgsSectionParser();

  /**
   * Created on first use and kept for later calls.
   */
  private @Nullable Inflater inflater;

  public PgsDecoder() {
    super("PgsDecoder");
  }

  @Override
  protected Subtitle decode(byte[] data, int size, boolean reset) {
    inputBuffer.J(data, size);
    inflatePayload(inputBuffer);
    sectionParser.reset();
    List<Cue> cues = new ArrayList<>();
    while (inputBuffer.a() >= 3) {
      @Nullable Cue cue = readSegment(inputBuffer, sectionParser);
      if (cue != null) {
        cues.add(cue);
      }
    }
    return new PgsSubtitle(Collections.unmodifiableList(cues));
  }

  private void inflatePayload(ParsableByteArray buffer) {
    // Payloads passing the 0x78 check go through Util.X with the shared Inflater; on a false
    // result inputBuffer is left as it was.
    if (buffer.a() > 0 && buffer.f() == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (Util.X(buffer, outputBuffer, inflater)) {
        buffer.J(outputBuffer.a, outputBuffer.d());
      }
    }
  }

  @Nullable
  private static Cue readSegment(ParsableByteArray buffer, PgsSectionParser sectionParser) {
    int limit = buffer.d();
    int segmentType = buffer.y();
    int segmentLength = buffer.E();
    int nextSegmentPosition = buffer.c() + segmentLength;

    Cue cue = null;
    // A segment whose length reaches past limit is not parsed and yields no cue.
    if (nextSegmentPosition > limit) {
      buffer.L(limit);
      return null;
    }
    switch (segmentType) {
      case 20: // palette
        sectionParser.readPalette(buffer, segmentLength);
        break;
      case 21: // object data
        sectionParser.readObjectData(buffer, segmentLength);
        break;
      case 22: // presentation composition
        sectionParser.readPresentationComposition(buffer, segmentLength);
        break;
      case 128: // end of the set: emit the collected cue
        cue = sectionParser.build();
        sectionParser.reset();
        break;
      default:
        break;
    }

    // Moving to nextSegmentPosition after every type, listed or not, keeps the next read aligned
    // even when a sub-parser returns early or reads less than segmentLength.
    buffer.L(nextSegmentPosition);
    return cue;
  }

  private static final class PgsSectionParser {
    private final ParsableByteArray objectData = new ParsableByteArray();
    private final int[] palette = new int[256];
    private boolean hasPalette;
    private int videoWidth;
    private int videoHeight;
    private int cropX;
    private int cropY;
    private int objectWidth;
    private int objectHeight;

    public PgsSectionParser() {}

    @Nullable
    public Cue build() {
      // Returns null unless the video size, the object size and the palette were all set since the
      // last reset and the object data checks pass, so an end segment without complete data yields
      // no cue.
      if (videoWidth == 0
          || videoHeight == 0
          || objectWidth == 0
          || objectHeight == 0
          || objectData.d() == 0
          || objectData.c() != objectData.d()
          || !hasPalette) {
        return null;
      }

      objectData.L(0);

      int[] argbPixels = new int[objectWidth * objectHeight];

      // Run-length decoding of palette indices.
      int pixelIndex = 0;
      // A non-zero byte is one pixel of that palette entry. A zero byte starts a run described by
      // the next byte. Its bit 64 selects a 14-bit length with the following byte as the low half;
      // otherwise the low 6 bits are the length. Its bit 128 selects a palette color read next;
      // otherwise the color is 0. For example, 0xC5 then 0x10 gives a run of 0x510 = 1296 pixels.
      // A zero second byte adds nothing.
      while (pixelIndex < argbPixels.length) {
        int byteValue = objectData.y();
        if (byteValue != 0) {
          argbPixels[pixelIndex++] = palette[byteValue];
        } else {
          int switchBits = objectData.y();
          if (switchBits != 0) {
            int runLength;
            int color;
            if ((switchBits & 64) == 0) {
              runLength = switchBits & 63;
            } else {
              int nextByte = objectData.y();
              runLength = ((switchBits & 63) << 8) | nextByte;
            }

            if ((switchBits & 128) == 0) {
              color = 0;
            } else {
              color = palette[objectData.y()];
            }

            // The fill is capped at the array end; pixelIndex can then pass the length, which ends
            // the loop.
            Arrays.fill(
                argbPixels, pixelIndex, Math.min(pixelIndex + runLength, argbPixels.length), color);
            pixelIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbPixels, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);

      // Position and size are fractions of the video size; for example, cropX 480 with videoWidth
      // 1920 gives 0.25.
      return new Cue(
          bitmap,
          (float) cropX / videoWidth,
          0,
          (float) cropY / videoHeight,
          0,
          (float) objectWidth / videoWidth,
          (float) objectHeight / videoHeight);
    }

    /**
     * Clears the sizes, the position and the palette flag; the palette entries stay until the next
     * palette segment.
     */
    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      cropX = 0;
      cropY = 0;
      objectWidth = 0;
      objectHeight = 0;
      objectData.H(0);
      hasPalette = false;
    }

    private void readObjectData(ParsableByteArray data, int length) {
      if (length < 4) {
        return;
      }
      data.M(3);

      boolean isFirstSequenceInSegment = (data.y() & 0x80) != 0;
      length -= 4;

      int bufferPosition;
      if (isFirstSequenceInSegment) {
        if (length < 7) {
          return;
        }
        // Only the first fragment carries totalObjectDataLength and the object size.
        // bufferPosition 7 keeps those header bytes from counting as pixel data.
        int totalObjectDataLength = data.B();
        if (totalObjectDataLength < 4) {
          return;
        }
        objectWidth = data.E();
        objectHeight = data.E();
        objectData.H(totalObjectDataLength - 4);
        bufferPosition = 7;
      } else {
        bufferPosition = 0;
      }

      int dataPosition = objectData.c();
      int bytesToWriteCount = objectData.d() - dataPosition;
      if (dataPosition < objectData.d() && length > bufferPosition) {
        // bytesToRead is capped by the room left after dataPosition. For example, a first fragment
        // with length 996 and 500 bytes of room reads min(989, 500) = 500.
        int bytesToRead = Math.min(length - bufferPosition, bytesToWriteCount);
        data.h(objectData.a, dataPosition, bytesToRead);
        objectData.L(dataPosition + bytesToRead);
      }
    }

    private void readPresentationComposition(ParsableByteArray data, int length) {
      if (length < 19) {
        return;
      }
      videoWidth = data.E();
      videoHeight = data.E();
      data.M(11);
      cropX = data.E();
      cropY = data.E();
    }

    private void readPalette(ParsableByteArray data, int length) {
      // length must be 2 more than a multiple of 5; for example, 12 gives two five-byte entries.
      // Other lengths leave the palette untouched.
      if ((length % 5) != 2) {
        return;
      }

      data.M(2);
      // Zeroing first gives every index not listed in this segment the fully transparent color 0.
      Arrays.fill(palette, 0);

      int entryCount = length / 5;

      // Each entry: index, Y, Cr, Cb, alpha; converted to ARGB.
      for (int i = 0; i < entryCount; i++) {
        int index = data.y();
        int y = data.y();
        int cr = data.y();
        int cb = data.y();
        int alpha = data.y();

        // For example, Y 235 with Cr and Cb both 128 gives 235 for each of red, green and blue.
        double r = (y + (1.402 * (cr - 128)));
        double g = (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
        double b = (y + (1.772 * (cb - 128)));

        palette[index] =
            (alpha << 24)
                | (Util.n((int) r, 0, 255) << 16)
                | (Util.n((int) g, 0, 255) << 8)
                | Util.n((int) b, 0, 255);
      }
      hasPalette = true;
    }
  }
}

/*
 * Immutable snapshot of a partial encoding: the last op in a chain, the current mode, the length
 * of a pending byte run owed as one copy op, and the total bit cost so far. Every add method
 * returns a new state, so a caller can keep several candidates side by side and compare them with
 * isCheaperThan. serialize flushes any pending run, walks the chain back to ROOT, and writes the
 * ops in forward order.
 */
package compression;

import java.util.Deque;
import java.util.LinkedList;

import bits.BitOutput;

final class EncodeState {
  /**
   * Starts in mode 0 with no ops, no pending run and zero bits.
   */
  static final EncodeState INITIAL = new EncodeState(EncodeOp.ROOT, 0, 0, 0);

  private final EncodeOp lastOp;

  private final int mode;

  /**
   * Number of bytes in the pending run; a nonzero value means a copy op is still owed.
   */
  private final int length;

  private final int bits;

  private EncodeState(EncodeOp lastOp, int mode, int length, int bits) {
    this.lastOp = lastOp;
    this.mode = mode;
    this.length = length;
    this.bits = bits;
  }

  EncodeState addLiteral(int position) {
    EncodeOp resultOp = lastOp;
    int resultMode = mode;
    int resultBits = bits;
    int requiredMode;

    // Modes 4 and 2 switch to mode 0 before a byte joins the run; any other mode stays as it is.
    if (resultMode == 4 || resultMode == 2) {
      requiredMode = 0;
    } else {
      requiredMode = resultMode;
    }
    if (resultMode != requiredMode) {
      // Each table entry packs the bits to write in its low 16 bits and their count in the high
      // bits.
      int modeChange = EncodeTables.LATCH_TABLE[resultMode][requiredMode];
      int changeBits = modeChange >> 16;
      resultOp = resultOp.appendLiteral(modeChange & 0xFFFF, changeBits);
      resultBits += changeBits;
      resultMode = 0;
    }

    int bitDelta;

    // Per-byte cost is 18 bits when the run length is 0 or 31, 9 at 62, and 8 otherwise. For
    // example, a fresh run costs 18 for its first byte and 8 for its second.
    if (length == 0 || length == 31) {
      bitDelta = 18;
    } else if (length == 62) {
      bitDelta = 9;
    } else {
      bitDelta = 8;
    }
    EncodeState result = new EncodeState(resultOp, resultMode, length + 1, resultBits + bitDelta);
    // the pending copy has reached its maximum length, so it is written out
    return (result.length == 63 + 2015) ? result.flushCopy(position + 1) : result;
  }

  EncodeState flushCopy(int position) {
    if (length == 0) {
      return this;
    }
    // The copy covers the run that ends at position; for example, position 10 with length 3 starts
    // at 7. Bits stay the same because the cost was added byte by byte.
    EncodeOp resultOp = lastOp.appendCopy(position - length, length);
    return new EncodeState(resultOp, mode, 0, bits);
  }

  /**
   * Adds the latch cost into other's mode, plus 10 when other has a pending run that this state
   * lacks or exceeds. True means that even with these penalties this state costs no more than
   * other.
   */
  boolean isCheaperThan(EncodeState other) {
    int resultBits = bits;
    resultBits += EncodeTables.LATCH_TABLE[mode][other.mode] >> 16;
    if (other.length > 0 && (length == 0 || length > other.length)) {
      resultBits += 10;
    }
    return resultBits <= other.bits;
  }

  /**
   * Writes code in 4 bits for mode 2 and 5 bits otherwise, after any latch. Length is set to 0
   * without emitting a copy op.
   */
  EncodeState addMatch(int resultMode, int code) {
    int resultBits = bits;
    EncodeOp resultOp = lastOp;
    if (resultMode != mode) {
      int modeChange = EncodeTables.LATCH_TABLE[mode][resultMode];
      int changeBits = modeChange >> 16;
      resultOp = resultOp.appendLiteral(modeChange & 0xFFFF, changeBits);
      resultBits += changeBits;
    }
    int modeBits = (resultMode == 2 ? 4 : 5);
    resultOp = resultOp.appendLiteral(code, modeBits);
    return new EncodeState(resultOp, resultMode, 0, resultBits + modeBits);
  }

  /**
   * Writes the SHIFT_TABLE code for source in the current mode's width, then distance in 5 bits;
   * the mode does not change.
   */
  EncodeState addDistanceCode(int source, int distance) {
    int resultBits = bits;
    EncodeOp resultOp = lastOp;
    int sourceBits = (mode == 2 ? 4 : 5);
    resultOp = resultOp.appendLiteral(EncodeTables.SHIFT_TABLE[mode][source], sourceBits);
    resultOp = resultOp.appendLiteral(distance, 5);
    return new EncodeState(resultOp, mode, 0, resultBits + sourceBits + 5);
  }

  BitOutput serialize(byte[] data) {
    Deque<EncodeOp> ops = new LinkedList<>();
    // Flushing first ends the final run at data.length. Walking the previous links yields the
    // newest op first, so addFirst restores the original order.
    for (EncodeOp resultOp = flushCopy(data.length).lastOp;  resultOp != null; resultOp = resultOp.getPrevious()) {
      ops.addFirst(resultOp);
    }
    BitOutput resultOutput = new BitOutput();
    for (EncodeOp op : ops) {
      op.writeTo(resultOutput, data);
    }
    return resultOutput;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", EncodeTables.MODE_NAMES[mode], bits, length);
  }

  int getLength() {
    return length;
  }

  int getBits() {
    return bits;
  }

  int getMode() {
    return mode;
  }
}

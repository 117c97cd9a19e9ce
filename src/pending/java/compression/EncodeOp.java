/*
 * Immutable singly linked chain of encoding steps in which each node holds its predecessor.
 * Appending creates a new node and never changes an existing one, so several states can share a
 * common prefix. ROOT, a zero-length literal with no predecessor, serves as the chain start.
 */
package compression;

import bits.BitOutput;

abstract class EncodeOp {

  static final EncodeOp ROOT = new LiteralOp(null, 0, 0);

  private final EncodeOp previous;

  EncodeOp(EncodeOp previous) {
    this.previous = previous;
  }

  final EncodeOp appendLiteral(int bits, int length) {
    return new LiteralOp(this, bits, length);
  }

  final EncodeOp appendCopy(int distance, int length) {
    return new CopyOp(this, distance, length);
  }

  abstract void writeTo(BitOutput output, byte[] data);

  final EncodeOp getPrevious() {
    return previous;
  }
}

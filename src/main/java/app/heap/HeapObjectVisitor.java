/*
 * Callback taking an object id and its HeapNode; EMPTY holds the EmptyHolder singleton, not a
 * visitor.
 */
package app.heap;

import org.jetbrains.annotations.NotNull;

public interface HeapObjectVisitor {
  void visit(long objectId, @NotNull HeapNode node);
  final class EmptyHolder {
    static final EmptyHolder INSTANCE = new EmptyHolder();
    private EmptyHolder() {}
  }
  EmptyHolder EMPTY = EmptyHolder.INSTANCE;
}

/*
 * Query interface over heap objects: id lookups, object count, lazy Kotlin Sequences of class,
 * instance and array dumps, GC roots and the analysis context. getObject and findClassByName lack
 * the @NotNull that findObject carries.
 */
package app.heap;

import java.util.List;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public interface HeapGraph {
  boolean containsObject(long objectId);

  int getObjectCount();

  @NotNull
  HeapObject findObject(long objectId);

  HeapObject getObject(long objectId);

  @NotNull
  Sequence<HeapObject.ArrayDump> getArrayObjects();

  HeapObject.ClassRef findClassByName(@NotNull String className);

  @NotNull
  Sequence<HeapObject.ClassDump> getClassObjects();

  @NotNull
  List<GcRoot> getGcRoots();

  @NotNull
  AnalysisContext getContext();

  @NotNull
  Sequence<HeapObject.InstanceDump> getInstanceObjects();
}

/*
 * Listener called through onProgress with one AnalysisStep; the enum names nine analysis stages,
 * from parsing the heap dump to reporting.
 */
package app.heap;

import org.jetbrains.annotations.NotNull;

public interface ProgressListener {
  void onProgress(@NotNull AnalysisStep step);

  enum AnalysisStep {
    PARSING_HEAP_DUMP,
    EXTRACTING_METADATA,
    FINDING_RETAINED_OBJECTS,
    FINDING_PATHS_TO_RETAINED_OBJECTS,
    FINDING_DOMINATORS,
    COMPUTING_NATIVE_RETAINED_SIZE,
    COMPUTING_RETAINED_SIZE,
    BUILDING_LEAK_TRACES,
    REPORTING_HEAP_ANALYSIS,
  }
}

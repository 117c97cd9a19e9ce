/*
 * Callback interface that receives a heap dump file, which the annotation marks as non-null.
 */
package oom;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface DumpFileCallback {

    void onFileReady(@NotNull File hprofFile);
}

// Stands in for KOOM's heap-dump upload hook (com.kwai.koom.javaoom.report), which Maven doesn't serve.
// a() and b() keep their short names: the tree's oom.HeapDumpReporter overrides them.
package com.kwai.koom.javaoom.report;

import java.io.File;

public interface HeapDumpUploader {
    /** Uploads one finished hprof file. */
    void a(File hprof);

    /** Whether the hprof file is deleted once uploaded. */
    boolean b();

    /** The default answer to b(): uploaded dumps are deleted. */
    static boolean deleteWhenUploaded(HeapDumpUploader uploader) {
        return true;
    }
}

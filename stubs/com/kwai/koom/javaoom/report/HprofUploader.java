// Stands in for KOOM's hprof upload hook (com.kwai.koom.javaoom.report.HprofUploader), which Maven
// doesn't serve: it is handed each finished heap dump, and says whether the dump is deleted after.
package com.kwai.koom.javaoom.report;

import java.io.File;

public interface HprofUploader {
    /** Uploads one finished hprof file. */
    void upload(File hprof);

    /** Whether the hprof file is deleted once uploaded; by default it is. */
    default boolean deleteWhenUploaded() {
        return true;
    }
}

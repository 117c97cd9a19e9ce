/*
 * Passes each heap dump file from the KOOM uploader hook to UploadManager, tagged with the class
 * given at construction; whether the file is deleted afterwards is left to the interface default.
 */
package oom;

import com.kwai.koom.javaoom.report.HprofUploader;

import java.io.File;

public final class HeapDumpReporter implements HprofUploader {
    public final Class dumpClass;

    public HeapDumpReporter(Class clz) {
        dumpClass = clz;
    }

    @Override
    public final void upload(File hprofFile) {
        UploadManager.upload(dumpClass, hprofFile);
    }

    @Override
    public boolean deleteWhenUploaded() {
        // Returns the uploader default for this reporter.
        return HprofUploader.super.deleteWhenUploaded();
    }
}

package oom;

import com.kwai.koom.javaoom.report.HeapDumpUploader;

import java.io.File;

/**
 * Uploads each dump tagged with the class given at construction.
 */
public final class HeapDumpReporter implements HeapDumpUploader {
    public final Class dumpClass;

    public HeapDumpReporter(Class clz) {
        dumpClass = clz;
    }

    @Override
    public final void a(File hprofFile) {
        // The class stored at construction is passed through so the upload stays tagged with it.
        UploadManager.upload(dumpClass, hprofFile);
    }

    @Override
    public boolean b() {
        // Returns the uploader default for this reporter.
        return HeapDumpUploader.deleteWhenUploaded(this);
    }
}

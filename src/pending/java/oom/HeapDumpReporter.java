package oom;

import com.kwai.koom.javaoom.report.e_2;

import java.io.File;

/**
 * Uploads each dump tagged with the class given at construction.
 */
public final class HeapDumpReporter implements e_2 {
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
        // Returns whatever b_2.a decides for this reporter.
        return com.kwai.koom.javaoom.report.b_2.a(this);
    }
}

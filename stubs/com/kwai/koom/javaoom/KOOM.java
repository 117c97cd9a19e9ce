// Stands in for KOOM (com.kwai.koom.javaoom.KOOM), which Maven doesn't serve. The heap monitor that
// forks the process to dump the heap is native and can't be had: this keeps the root directory
// (the app's cache/koom unless set to an existing directory) and the hprof uploader, and never
// dumps, so the uploader is never called.
package com.kwai.koom.javaoom;

import android.app.Application;

import com.kwai.koom.javaoom.report.HprofUploader;

import java.io.File;

public class KOOM {
    private static KOOM instance;

    private String rootDir;
    private HprofUploader hprofUploader;

    private KOOM(Application application) {
        rootDir = application.getCacheDir().getAbsolutePath() + File.separator + "koom";
    }

    public static synchronized void init(Application application) {
        if (instance == null) instance = new KOOM(application);
    }

    public static KOOM getInstance() {
        return instance;
    }

    /** Returns false, keeping the old one, when rootDir does not exist. */
    public boolean setRootDir(String rootDir) {
        if (!new File(rootDir).exists()) return false;
        this.rootDir = rootDir;
        return true;
    }

    public String getHprofDir() {
        return rootDir + File.separator + "hprof";
    }

    public void setHprofUploader(HprofUploader hprofUploader) {
        this.hprofUploader = hprofUploader;
    }
}

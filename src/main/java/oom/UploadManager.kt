/*
 * Sets up KOOM heap dump monitoring under a given root directory and hands dump files to
 * DumpFileCallback implementations.
 */
package oom

import android.app.Application
import com.kwai.koom.javaoom.KOOM
import java.io.File

object UploadManager {

    private fun uploadFileWith(
        uploader: Class<out DumpFileCallback>,
        file: File
    ) {
        // Creates a new callback through its no-argument constructor on every call, so no instance
        // is reused between uploads.
        uploader.newInstance().onFileReady(file)
    }

    fun uploadDefault(uploader: Class<out DumpFileCallback>) {
        uploader.newInstance().onFileReady(File(KOOM.getInstance().hprofDir))
    }

    fun init(application: Application, rootDir: String, uploader: Class<out DumpFileCallback>) {
        KOOM.init(application)
        KOOM.getInstance().setRootDir(rootDir)

        KOOM.getInstance().setHprofUploader(HeapDumpReporter(uploader))
    }

    @JvmStatic
    fun upload(uploader: Class<out DumpFileCallback>, file: File) {
        uploadFileWith(uploader, file)
    }
}

package oom

import android.app.Application
import heapdump.DumpManager
import dumpconfig.HeapConfig
import java.io.File

object UploadManager {

    private fun uploadFileWith(
        uploader: Class<out DumpFileCallback>,
        file: File
    ) {
        // Each call builds a fresh uploader by reflection, so the class needs an accessible
        // no-argument constructor, and no instance is reused between uploads.
        uploader.newInstance().onFileReady(file)
    }

    fun uploadDefault(uploader: Class<out DumpFileCallback>) {
        uploader.newInstance().onFileReady(File(DumpManager.get().dumpPath))
    }

    fun init(application: Application, rootDir: String, uploader: Class<out DumpFileCallback>) {
        DumpManager.init(application)
        DumpManager.get().config =
            HeapConfig.Builder().setRootDir(rootDir).build()

        DumpManager.get().callback = HeapDumpReporter(uploader)
    }

    @JvmStatic
    fun upload(uploader: Class<out DumpFileCallback>, file: File) {
        uploadFileWith(uploader, file)
    }
}

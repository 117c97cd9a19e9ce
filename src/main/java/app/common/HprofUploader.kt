/*
 * Receives heap dump output from the OOM dump callback, logs a description of each file, then
 * requests a log upload and writes an error-level summary.
 */
package app.common

import android.annotation.SuppressLint
import app.maintenance.DiagnosticLogger
import app.message2.LogReporter
import app.log.Log2
import app2.FileInfoHelper
import oom.DumpFileCallback
import java.io.File

class HprofUploader : DumpFileCallback {

    @SuppressLint("WrongConstant")
    override fun onFileReady(hprof: File) {
        if (!hprof.exists()) return

        // For a directory every entry is described and a single upload covers them all; if
        // listFiles returns null, nothing is logged or uploaded.
        if (hprof.isDirectory) {
            val files: Array<File>? = hprof.listFiles()
            if (files != null) {
                var str = "upload dir:${hprof.name} "
                for (file in files) {
                    DiagnosticLogger.logOom(FileInfoHelper.describe(file))
                    str += "name:${file.name} len:${file.length()}"
                }
                LogReporter.startLogUpload(10002)
                Log2.error("HprofUploader", str)
            }
        } else {
            DiagnosticLogger.logOom(FileInfoHelper.describe(hprof))
            LogReporter.startLogUpload(10002)
            Log2.error("HprofUploader", "upload name:${hprof.name} len:${hprof.length()}")
        }
    }
}

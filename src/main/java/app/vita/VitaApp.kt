/*
 * Keeps a single process-wide VitaApp that initialize creates and getInstance hands out.
 */
package app.vita

import android.app.Application

/**
 * The process-wide Vita instance, made once by startVita with the application.
 */
class VitaApp private constructor(val application: Application) {

    companion object {
        @Volatile
        private var instance: VitaApp? = null

        @JvmStatic
        fun initialize(application: Application) {
            synchronized(this) {
                // Only the first call creates the instance; the application passed to any later
                // call is ignored.
                if (instance == null) instance = VitaApp(application)
            }
        }

        @JvmStatic
        fun getInstance(): VitaApp = instance ?: throw IllegalStateException("startVita() has not run")
    }
}

/*
 * Plays a sequence of image frames by passing messages back and forth between a worker thread and
 * the main thread. start posts a load to the worker's handler; handleMessage decodes the frame at
 * index into currentFrame and schedules a message on mainHandler; mainHandler gives currentFrame
 * to onFrame and, while running, posts the next load back. Message what 0 carries an Array<File>
 * and what 1 an IntArray of raw resource ids. FrameLoaderBuilder calls setup, which assigns files,
 * before start reads them.
 */
package query.builder

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.NonNull
import java.io.File

/**
 * type selects the source: 0 plays files, 1 plays resArray, and any other value makes start post
 * nothing.
 */
class FrameLoader(private var type: Int) : FrameHandlerThread.MessageListener {

    private var useCache = false
    private var loop = false

    /**
     * 帧间隔（毫秒）
     */
    @Volatile
    private var frameDelay: Float = 0f

    @Volatile
    private var index: Int = 0

    /**
     * 当前帧
     */
    @Volatile
    private var currentFrame: BitmapDrawable? = null

    private lateinit var files: Array<File>
    private lateinit var resArray: IntArray
    private var bitmapCache: BitmapCache? = null
    private var callback: LoadCallback? = null
    private val workerThread: FrameHandlerThread
    private val mainHandler: Handler
    private var resources: Resources? = null
    private var reqWidth: Int = 0
    private var reqHeight: Int = 0
    private var running: Boolean = false
    private fun postResourceLoad(resIds: IntArray) {
        var mg = Message.obtain()
        mg.obj = resIds
        mg.what = 1
        val handler = workerThread.getHandler()!!
        handler.sendMessage(mg)
    }

    private fun postFileLoad(files: Array<File>) {
        var mg = Message.obtain()
        mg.obj = files
        mg.what = 0
        val handler = workerThread.getHandler()!!
        handler.sendMessage(mg)
    }

    private fun loadFileFrame(files: Array<File>) {
        if (index < files.size) {
            val file = files[index]
            // Entries that are not regular files or lack a png/jpg suffix are skipped by recursing
            // with the next index.
            if (!file.isFile || !isImageFile(file)) {
                index++
                loadFileFrame(files)
                return
            }
            try {
                currentFrame =
                    BitmapDecoder.loadFile(file.absolutePath, reqWidth, reqHeight,
                        bitmapCache!!, useCache)
            } catch (e: Exception) {
                // A decode failure ends playback: release and onFinish run on the main thread.
                mainHandler.post(Runnable {
                    release()
                    callback?.onFinish()
                })
                return
            }
            var mg = Message.obtain()
            mg.what = 0
            mg.obj = files
            // Index 0 is scheduled at time 0 and so is delivered at once; every later frame waits
            // frameDelay milliseconds, truncated.
            mainHandler.sendMessageAtTime(
                mg, if (index == 0) 0L else {
                    SystemClock.uptimeMillis() + frameDelay.toLong()
                })
            index++
        } else {
            // Wrapping resets index and decodes frame 0 at once, so the first frame of each new
            // round also shows without a delay.
            if (loop) {
                index = 0
                loadFileFrame(files)
                return
            } else {
                // No frame message is sent here, so onFrame never gets the cleared frame; onFinish
                // runs on the main thread, which then marks the loader stopped and drops the
                // callback.
                index++
                currentFrame = null
                frameDelay = 0f
                if (callback != null) {
                    mainHandler.post(Runnable {
                        callback!!.onFinish()
                        running = false
                        callback = null
                    })
                }
            }
        }
    }

    private fun loadResourceFrame(resIds: IntArray) {
        if (index < resIds.size) {
            //加载图片
            val resourceId = resIds[index]
            currentFrame = BitmapDecoder.loadResource(resources!!, resourceId,
                reqWidth, reqHeight, bitmapCache!!, useCache)
            var mg = Message.obtain()
            mg.what = 1
            mg.obj = resIds
            mainHandler.sendMessageAtTime(
                mg, if (index == 0) 0L else {
                    SystemClock.uptimeMillis() + frameDelay.toLong()
                })
            index++
        } else {
            if (loop) {
                index = 0
                loadResourceFrame(resIds)
                return
            } else {
                index++
                currentFrame = null
                frameDelay = 0f
                if (callback != null) {
                    mainHandler.post(Runnable {
                        callback!!.onFinish()
                        running = false
                        callback = null
                    })
                }
            }
        }
    }

    /**
     * Called on the worker thread for each posted message; what selects the source and obj carries
     * the same array round after round.
     */
    override fun handleMessage(message: Message?) {
        if (message?.what == 1) {
            loadResourceFrame((message?.obj) as IntArray)
        } else if (message?.what == 0) {
            loadFileFrame((message?.obj) as Array<File>)
        }
    }

    /**
     * Clears pending loads and deliveries. A decode already in progress still posts its frame,
     * which onFrame receives before the running check ends the chain.
     */
    fun stop() {
        running = false
        val handler: Handler = workerThread.getHandler()!!
        handler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun start() {
        if (!running) {
            running = true
            when (type) {
                0 -> {
                    postFileLoad(files)
                }

                1 -> {
                    postResourceLoad(resArray)
                }
            }
        }
    }

    companion object

    interface LoadCallback {
        fun onFrame(frame: BitmapDrawable?)
        fun onFinish()
    }

    init {
        // Runs on the main looper: delivers currentFrame first, then, unless stopped, asks the
        // worker for the next frame with the same array.
        mainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                callback?.onFrame(currentFrame)
                if (!running) {
                    return
                }
                when (msg.what) {
                    0 -> {
                        postFileLoad((msg.obj) as Array<File>)
                    }

                    1 -> {
                        postResourceLoad((msg.obj) as IntArray)
                    }
                }
            }
        }
        bitmapCache = BitmapCache.cache
        workerThread = FrameHandlerThread()
    }

    /**
     * Clears both queues, unregisters from the worker and quits and interrupts its thread; any
     * exception during this is ignored.
     */
    fun release() {
        try {
            val handler: Handler? = workerThread.getHandler()
            handler?.removeCallbacksAndMessages(null)
            workerThread.removeListener(this)
            workerThread.quit()
            workerThread.interrupt()
            mainHandler.removeCallbacksAndMessages(null)
            resources = null
            running = false
        } catch (e: Exception) {

        }
    }

    /**
     * 设置帧率
     */
    fun setFrameRate(frameRate: Int) {
        // Example: 30 fps gives 1000/30 + 0.5 = 33.83 ms, which scheduling truncates to 33.
        frameDelay = 1000.0f / frameRate + 0.5f
    }

    /**
     * 设置加载回调
     */
    fun setCallback(callback: LoadCallback?) {
        this.callback = callback
    }

    private fun setup(
        files: Array<File>,
        reqWidth: Int,
        reqHeight: Int,
        frameRate: Int,
        callback: LoadCallback?
    ) {
        this.reqWidth = reqWidth
        this.reqHeight = reqHeight
        if (null == bitmapCache) {
            bitmapCache = BitmapCache.cache
        }
        this.callback = callback
        this.frameDelay = 1000.0f / frameRate + 0.5f
        // Removing before adding keeps a repeated setup from registering this loader twice.
        workerThread.removeListener(this)
        workerThread.addListener(this)
        this.files = files
    }

    private fun isImageFile(file: File): Boolean {
        // The check is case-sensitive and covers only png and jpg endings, so names such as .PNG
        // or .jpeg are skipped.
        if (!file.name.endsWith("png") && !file.name.endsWith("jpg")) {
            return false
        }
        return true
    }


    /**
     * Builds a FrameLoader of type 0 from existing paths; setLimit stores the target height and
     * setOffset the target width, both passed on to the decoder.
     */
    class FrameLoaderBuilder(@NonNull files: MutableList<String>) : QueryBuilder {
        private var reqWidth: Int = 0
        private var reqHeight: Int = 0
        private var files: Array<File>
        private var fps: Int = 30
        private var callback: LoadCallback? = null
        private var loader: FrameLoader? = null
        private var rangeStart = 0
        private var rangeEnd = 0

        init {
            // Only an empty input list is rejected; if every path is blank or missing, files is
            // empty and playback goes straight to onFinish.
            if (files.isEmpty()) throw IllegalArgumentException("fileDir is not empty")
            val childFiles: MutableList<File> = mutableListOf();
            files.forEach { filePath ->
                if (!TextUtils.isEmpty(filePath)) {
                    val file = File(filePath)
                    if (file.exists()) {
                        childFiles.add(file)
                    }
                }
            }

            this.files = childFiles.toTypedArray()
            createLoader()
        }

        private fun createLoader() {
            if (loader == null) {
                loader = FrameLoader(0)
            }
        }

        override fun build(): FrameLoader? {
            if (loader == null) createLoader()
            // A running loader keeps its setup; only a frame-rate change reaches it, through
            // setFps.
            if (!loader!!.running) {
                trimFiles().apply {
                    loader?.setup(files, reqWidth, reqHeight, fps, callback)
                }
            }
            return loader
        }

        fun trimFiles(): QueryBuilder {
            // The range applies only when 0 <= rangeStart < rangeEnd; with both at 0 the files
            // stay whole.
            if (rangeStart >= 0 && rangeEnd > 0 && rangeStart < rangeEnd) {
                files = subFiles(files, rangeStart, rangeEnd)
            }
            return this
        }

        override fun setLimit(limit: Int): QueryBuilder {
            this.reqHeight = limit
            return this
        }

        override fun setOffset(offset: Int): QueryBuilder {
            this.reqWidth = offset
            return this
        }

        fun setFps(fps: Int): QueryBuilder {
            this.fps = fps
            this.loader?.setFrameRate(fps)
            return this
        }

        /**
         * Copies the half-open range from start to end; end must not exceed resArray.size.
         */
        fun subFiles(resArray: Array<File>, start: Int, end: Int): Array<File> {
            val files = arrayOfNulls<File>(end - start)
            var index: Int = 0;
            for (i in start until end) {
                files[index++] = resArray[i]
            }
            return files.requireNoNulls()
        }

    }
}

/*
 * Saves images, audio and video into shared storage, and maps MIME types or file names to a media
 * kind that carries a file extension. saveMedia picks one of two routes: on Android Q and later
 * without legacy storage it inserts a pending MediaStore row, writes through the resolver stream
 * and then clears the pending flag; otherwise saveMediaLegacy writes a plain file under a public
 * directory and asks the media scanner to index it. Both routes run the caller's write action
 * first, then the shared appendAction hook for images. Other helpers resolve URIs to paths, check
 * readability and build content URIs.
 */
package cn.velmeria.lmkit.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.WorkerThread
import androidx.core.content.contentValuesOf

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.log.Log2

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Locale

/**
 * Marked for worker threads because every save does blocking resolver or file I/O.
 */
@WorkerThread
object MediaUtil {

    const val OPEN_CAMERA_REQUEST_CODE = 0x7FFD
    /**
     * Subfolder name shared by the legacy absolute path and the MediaStore RELATIVE_PATH, so both
     * routes land in e.g. Pictures/Lemo.
     */
    const val LEMO_PATH = "Lemo"
    private const val TAG = "MediaUtil"

    /**
     * Integer flags written to the IS_PENDING column.
     */
    private const val TRUE = 1
    private const val FALSE = 0

    /**
     * The kind selects the collection, public directory and MIME top-level type; extension feeds
     * the MIME subtype and file name, and an empty one falls back to the kind's default.
     */
    sealed class MediaType(val extension: String = "") {
        class Image(extension: String) : MediaType(extension)
        class Audio(extension: String) : MediaType(extension)
        class Video(extension: String) : MediaType(extension)
    }

    val defaultMediaTypeImage = MediaType.Image("jpg")
    val defaultMediaTypeAudio = MediaType.Audio("mp3")
    val defaultMediaTypeVideo = MediaType.Video("mp4")

    /**
     * Global hook that both save routes call on the still-open stream after saveAction, only for
     * images and whatever saveAction returned; it is not reset after use, so a value set once
     * applies to every later image save.
     */
    var appendAction: (OutputStream) -> Unit = {}

    /**
     * The MIME type wins over the file name, and the file name is used only when the MIME lookup
     * yields null. E.g. ("application/pdf", "a.mp4") gives Video("mp4"), and (null, null) gives
     * Image(""), which later gets the "jpg" default.
     */
    fun obtainMediaType(mimeType: String?, fileName: String?): MediaType {
        return (mimeType?.let { mimeTypeToMediaType(it) }
            ?: fileName?.let { fileNameToMediaType(it) }
            ?: MediaType.Image(""))
    }

    /**
     * Returns false both when createNewFile throws and when it reports that the file already
     * exists.
     */
    fun File.createNewFileQuietly(): Boolean {
        return try {
            this.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("Recycle")
    fun toFilePath(uri: Uri?, context: Context): String {
        if (uri == null) return ""
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
        ) ?: return ""
        val filePath = try {
            cursor.use {
                if (it.moveToFirst()) {
                    val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (it.isNull(column)) "" else it.getString(column) ?: ""
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Log2.logException(e, "Closeable Use", true)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        return filePath ?: ""
    }

    /**
     * Success means the uri could be opened for reading; the descriptor is closed at once and only
     * its openability is reported, with a null descriptor giving false.
     */
    fun isMediaFileExsist(uri: Uri?, context: Context): Boolean {
        return openFileDescriptor(uri, context)?.let { descriptor ->
            try {
                descriptor.use {
                    true
                }
            } catch (e: Exception) {
                Log2.logException(e, "Closeable Use", true)
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        } ?: false
    }

    /**
     * Only FileNotFoundException is turned into null; the caller owns and must close the returned
     * descriptor.
     */
    fun openFileDescriptor(uri: Uri?, context: Context): ParcelFileDescriptor? {
        if (uri == null) return null
        val contentResolver = context.contentResolver
        return try {
            contentResolver.openFileDescriptor(uri, "r")
        } catch (e: FileNotFoundException) {
            null
        }
    }

    /**
     * Builds a content URI by appending this id to the collection of the given kind, e.g. an id
     * and Image give an item under the images collection of the current volume.
     */
    fun Long.toMediaUri(mediaType: MediaType): Uri {
        val baseContentUri = obtainContentUri(mediaType)
        return ContentUris.withAppendedId(baseContentUri, this)
    }

    /**
     * The default saveAction treats displayName as a source path and copies that file's bytes, so
     * callers saving generated content pass their own writer returning true on success.
     */
    @JvmOverloads
    @Throws(FileNotFoundException::class)
    fun saveMedia(
        context: Context,
        displayName: String,
        mediaType: MediaType,
        saveAction: (OutputStream) -> Boolean = { writeFile(displayName, it) }
    ): Uri? {
        val sdkInt = Build.VERSION.SDK_INT
        // The scoped route needs both Q or later and non-legacy storage; an app still on legacy
        // storage takes the file route even on Q.
        if (sdkInt >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            val contentResolver = context.applicationContext.contentResolver
            val collection = obtainContentUri(mediaType)
            val contentValues = obtainContentValues(displayName, mediaType)
            // The row is inserted with IS_PENDING set, so other apps do not see it until the
            // update below clears it.
            val itemUri = contentResolver.insert(collection, contentValues) ?: return null
            val outputStream = contentResolver.openOutputStream(itemUri) ?: return null
            // The Boolean comes from saveAction; apply keeps it while running the image hook, and
            // any exception from either becomes null.
            val result = try {
                outputStream.use {
                    saveAction(it).apply {
                        if (mediaType is MediaType.Image) {
                            appendAction.invoke(it)
                        }
                    }
                }
            } catch (e: Exception) {
                Log2.logException(e, "Closeable Use", true)
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
            val isSuccessful = result ?: false
            if (sdkInt >= Build.VERSION_CODES.Q) {
                // The pending flag is cleared before a failed row is deleted, so the row leaves
                // the pending state on both outcomes.
                contentValues.put(MediaStore.Video.Media.IS_PENDING, FALSE)
                contentResolver.update(itemUri, contentValues, null, null)
            }
            if (!isSuccessful) contentResolver.delete(itemUri, null, null)
            // A null result means the row was removed or never created; callers get a URI only
            // after saveAction returned true.
            return if (!isSuccessful) null else itemUri
        }
        return saveMediaLegacy(context, displayName, mediaType, saveAction)
    }

    @Throws(FileNotFoundException::class)
    private fun saveMediaLegacy(
        context: Context,
        displayName: String,
        mediaType: MediaType,
        saveAction: (OutputStream) -> Boolean
    ): Uri? {
        // E.g. Image("png") with "a/b.png" gives <public Pictures>/Lemo/b.png.
        val path =
            "${obtainDirPathLegacy(mediaType)}/${polishDisplayName(displayName, mediaType)}"
        val pathFile = File(path)
        // An existing file is never overwritten: the name is replaced by the current time in
        // milliseconds, keeping the extension.
        val file = if (pathFile.exists()) {
            File(updatePath(path))
        } else {
            pathFile
        }
        val finalFile = file.ensureFileExist()
        if (finalFile == null || !finalFile.exists()) {
            "file save fail with not exist, file path=${file.absolutePath}".also {
                log(it)
                FirebaseCrashlytics.getInstance().recordException(FileNotFoundException(it))
            }
            return null
        }

        // May throw FileNotFoundException, which is why the function declares it instead of
        // returning null.
        val outputStream = FileOutputStream(finalFile)
        val result = try {
            outputStream.use {
                saveAction(it).apply {
                    if (mediaType is MediaType.Image) {
                        appendAction.invoke(it)
                    }
                }
            }
        } catch (e: Exception) {
            Log2.logException(e, "Closeable Use", true)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

        // Only an explicit true counts; false and a caught exception both give null, and the
        // written file is left on disk either way.
        return if (result == true) {
            Uri.parse("file://${finalFile.absolutePath}").apply {
                // The scan broadcast lets the gallery index a file written outside MediaStore.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, this))
            }
        } else {
            null
        }
    }

    /**
     * Returns false when the source is missing or copying throws; the input stream is closed in
     * every case, while the output stream stays open for the caller.
     */
    private fun writeFile(path: String, outputStream: OutputStream): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        val fileInputStream = FileInputStream(file)
        try {
            fileInputStream.copyTo(outputStream)
        } catch (e: Exception) {
            return false
        } finally {
            fileInputStream.close()
        }
        return true
    }

    /**
     * The extension is the lowercased subtype, e.g. "image/x-ms-bmp" gives "x-ms-bmp"; the match
     * itself is exact on the original string, so an unlisted spelling gives null.
     */
    private fun mimeTypeToMediaType(mimeType: String): MediaType? {
        val extension = mimeType.substringAfterLast('/').lowercase(Locale.ENGLISH)
        return when (mimeType) {
            "image/jpeg", "image/JPEG", "image/png", "image/PNG", "image/gif", "image/GIF",
            "image/webp", "image/WEBP", "image/bmp", "image/x-ms-bmp" -> MediaType.Image(extension)

            "video/mp4", "video/mpeg", "video/webm", "video/x-msvideo", "video/quicktime",
            "video/3gpp", "video/3gpp2", "video/3gp", "video/mp2ts", "video/avi", "video/flv",
            "video/mov", "video/x-matroska" -> MediaType.Video(extension)

            "audio/mpeg", "audio/mp4", "audio/aac", "audio/amr", "audio/lamr", "audio/3gpp",
            "audio/wav", "audio/x-wav", "audio/x-ms-wma", "audio/quicktime" -> MediaType.Audio(extension)

            else -> null
        }
    }

    /**
     * endsWith is case-sensitive and only the listed spellings match, so e.g. "CLIP.MOV" gives
     * null, while "a.JPG" gives Image("jpg").
     */
    private fun fileNameToMediaType(fileName: String): MediaType? {
        return if (!TextUtils.isEmpty(fileName)) {
            val extension = fileName.substringAfterLast('.').lowercase(Locale.ENGLISH)
            when {
                fileName.endsWith(".mov") || fileName.endsWith(".mp4") || fileName.endsWith(".avi") || fileName.endsWith(
                    ".264"
                ) || fileName.endsWith(
                    ".3gp"
                ) || fileName.endsWith(".flv") -> MediaType.Video(extension)

                fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(
                    ".bmp"
                ) || fileName.endsWith(
                    ".JPG"
                ) || fileName.endsWith(".PNG") || fileName.endsWith(".JPG") || fileName.endsWith(
                    ".BMP"
                ) -> MediaType.Image(extension)

                fileName.endsWith(".gif") || fileName.endsWith(".GIF") -> MediaType.Image(extension)
                else -> null
            }
        } else {
            null
        }
    }

    private fun polishDisplayName(displayName: String, mediaType: MediaType): String {
        // An empty name becomes the current time in milliseconds, and any directory part is
        // dropped so only the last segment is stored.
        val name = displayName.ifEmpty {
            System.currentTimeMillis().toString()
        }
        val fileName = name.substringAfterLast('/')
        return attachExtensionIfNeeded(fileName, mediaType)
    }

    private fun obtainDirPathLegacy(mediaType: MediaType): String {
        val directory = when (mediaType) {
            is MediaType.Image -> Environment.DIRECTORY_PICTURES
            is MediaType.Audio -> Environment.DIRECTORY_MUSIC
            is MediaType.Video -> Environment.DIRECTORY_MOVIES
        }
        // Builds the legacy target directory, e.g. Video gives <public Movies>/Lemo.
        return "${Environment.getExternalStoragePublicDirectory(directory).absolutePath}/$LEMO_PATH"
    }

    private val knownImageFileExtensions = listOf(
        "jpg", "png", "gif", "webp"
    )

    private fun attachExtensionIfNeeded(fileName: String, mediaType: MediaType): String {
        val index = fileName.indexOf('.')
        // Requires a dot that is neither first nor last; then a name ending in one of the listed
        // image extensions is kept as is, e.g. "photo.png".
        if (index in 1..(fileName.lastIndex - 1)) {
            val extension = fileName.substring(index + 1).lowercase(Locale.ENGLISH)
            if (extension in knownImageFileExtensions) return fileName
        }
        val extension = mediaType.toExtension()
        // Otherwise the part after the last dot is replaced, or the extension appended when there
        // is no dot, e.g. "photo" with Image("") gives "photo.jpg".
        return "${fileName.substringBeforeLast('.')}.$extension"
    }

    private fun MediaType.toExtension(): String {
        return extension.ifEmpty {
            obtainDefaultExtension(this)
        }
    }

    private fun obtainMimeSubType(mediaType: MediaType): String {
        return when (mediaType.extension.lowercase(Locale.ENGLISH)) {
            "jpg", "jpeg", "jepg" -> "jpeg"
            "png" -> "png"
            "gif" -> "gif"
            "mp3" -> "mpeg"
            "mp4" -> "mp4"
            else -> "*"
        }
    }

    private fun obtainVolumeName(): String {
        // Q and later target the primary external volume by name; older releases use the generic
        // external volume.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        } else {
            MediaStore.VOLUME_EXTERNAL
        }
    }

    private fun obtainContentUri(mediaType: MediaType): Uri {
        val volumeName = obtainVolumeName()
        return when (mediaType) {
            is MediaType.Image -> MediaStore.Images.Media.getContentUri(volumeName)
            is MediaType.Audio -> MediaStore.Audio.Media.getContentUri(volumeName)
            is MediaType.Video -> MediaStore.Video.Media.getContentUri(volumeName)
        }
    }

    private fun obtainContentValues(displayName: String, mediaType: MediaType): ContentValues {
        val primaryDirectory = obtainPrimaryDirectory(mediaType)
        // Carries the display name and MIME type; on Q and later it also sets IS_PENDING and the
        // relative path, e.g. "Pictures/Lemo".
        return contentValuesOf(
            MediaStore.MediaColumns.DISPLAY_NAME to polishDisplayName(displayName, mediaType),
            MediaStore.MediaColumns.MIME_TYPE to obtainMimeType(mediaType)
        ).also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.put(MediaStore.MediaColumns.IS_PENDING, 1)
                it.put(MediaStore.MediaColumns.RELATIVE_PATH, "$primaryDirectory/$LEMO_PATH")
            }
        }
    }

    private fun obtainMimeType(mediaType: MediaType): String {
        // image/png, image/jpeg, image/gif, video/mp4
        val mimeSubType = obtainMimeSubType(mediaType)
        return when (mediaType) {
            is MediaType.Image -> "image/$mimeSubType"
            is MediaType.Audio -> "audio/$mimeSubType"
            is MediaType.Video -> "video/$mimeSubType"
        }
    }

    private fun obtainPrimaryDirectory(mediaType: MediaType): String {
        return when (mediaType) {
            is MediaType.Image -> Environment.DIRECTORY_PICTURES
            is MediaType.Audio -> Environment.DIRECTORY_MUSIC
            is MediaType.Video -> Environment.DIRECTORY_MOVIES
        }
    }

    private fun obtainDefaultExtension(mediaType: MediaType): String {
        return when (mediaType) {
            is MediaType.Image -> DEFAULT_IMAGE_EXTENSION
            is MediaType.Audio -> DEFAULT_AUDIO_EXTENSION
            is MediaType.Video -> DEFAULT_VIDEO_EXTENSION
        }
    }

    /**
     * Returns "" when the last dot is the first or last character, e.g. ".nomedia" and "a." both
     * give "", while "a.tar.gz" gives "gz".
     */
    private fun obtainExtension(path: String): String {
        // 去掉目录部分
        val fileName = path.substringAfterLast('/')
        // 查找最后一个点的位置
        val lastDotIndex = fileName.lastIndexOf('.')
        if (lastDotIndex > 0 && lastDotIndex < fileName.lastIndex) {
            return fileName.substringAfterLast('.')
        }
        return ""
    }

    /**
     * Keeps the directory and extension and swaps the base name for the current millisecond time,
     * e.g. "/x/Lemo/a.jpg" becomes "/x/Lemo/<millis>.jpg".
     */
    private fun updatePath(path: String): String {
        val pathWithoutName = path.substringBeforeLast('/')
        val extension = obtainExtension(path)
        val currentMills = System.currentTimeMillis()
        return "$pathWithoutName/$currentMills.$extension"
    }

    private const val DEFAULT_IMAGE_EXTENSION: String = "jpg"
    private const val DEFAULT_AUDIO_EXTENSION: String = "mp3"
    private const val DEFAULT_VIDEO_EXTENSION: String = "mp4"

    private fun log(message: String) {
        Log2.error(TAG, message)
    }

}

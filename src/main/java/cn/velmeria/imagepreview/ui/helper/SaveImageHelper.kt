/*
 * Saves the image shown in a BigImageView to the gallery for an activity, first making sure write
 * access to external storage is granted. saveImageIntoGallery either saves at once, hands the
 * listener a rationale prompt, or stores the view and listener and asks for permission. The
 * activity must pass its permission result to onRequestPermissionsResult, which takes the stored
 * pair and then saves or reports denial. Save outcomes reach the listener through a callback set
 * on the view just before saving.
 */
package cn.velmeria.imagepreview.ui.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.bigimageview.view.ImageSaveCallback
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener

internal class SaveImageHelper(private val aty: Activity) {

    companion object {
        private const val WES_REQUEST_CODE = 10001
    }

    /**
     * Holds the one pending save between the permission request and its result; a second request
     * made before the result arrives overwrites the first.
     */
    private var saveImagePair: Pair<BigImageView, OnPreviewSavePicturesListener>? = null

    @SuppressLint("MissingPermission")
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        ImagePreview.getLogHelper().write("SaveImageHelper#onRequestPermissionsResult")
        if (requestCode == WES_REQUEST_CODE) {
            // With no pending save, the result is ignored; clearing the pair before acting makes
            // any repeat result with this code a no-op.
            val pairMap = saveImagePair ?: return
            saveImagePair = null
            // Only one permission is requested, so this normally runs once; an empty result array
            // drops the pending save without calling the listener.
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ImagePreview.getLogHelper().write("SaveImageHelper#onRequestPermissionsResult#success")
                    onSaveImageIntoGallery(pairMap.first, pairMap.second)
                } else {
                    ImagePreview.getLogHelper().write("SaveImageHelper#onRequestPermissionsResult#fail")
                    pairMap.second.onRequestPermissionDenied()
                }
            }
        }
    }

    @WorkerThread
    fun onSaveImageIntoGallery(view: BigImageView, listener: OnPreviewSavePicturesListener) {
        ImagePreview.getLogHelper().write("SaveImageHelper#onSaveImageIntoGallery")
        // The callback is installed before the save starts so its success or failure goes to this
        // listener.
        view.setImageSaveCallback(object : ImageSaveCallback {
            override fun onFail(t: Throwable?) {
                ImagePreview.getLogHelper().write("SaveImageHelper#onSaveImageIntoGallery#onFail: t=${t?.message}")
                listener.onFail(t)
            }

            override fun onSuccess(uri: String?) {
                ImagePreview.getLogHelper().write("SaveImageHelper#onSaveImageIntoGallery#onSuccess")
                listener.onSuccess(uri)
            }
        })
        try {
            view.saveImageIntoGallery()
        } catch (e: Exception) {
            ImagePreview.getLogHelper().write("SaveImageHelper#onSaveImageIntoGallery#onError: e=${e.message}")
        }
    }

    fun saveImageIntoGallery(view: BigImageView, listener: OnPreviewSavePicturesListener) {
        ImagePreview.getLogHelper().write("SaveImageHelper#saveImageIntoGallery")
        if (ContextCompat.checkSelfPermission(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // In this case nothing is stored and no request is made; the listener decides whether
            // to explain and retry.
            if (ActivityCompat.shouldShowRequestPermissionRationale(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ImagePreview.getLogHelper().write("SaveImageHelper#saveImageIntoGallery#onShowRequestPermissionRationale")
                listener.onShowRequestPermissionRationale()
            } else {
                ImagePreview.getLogHelper().write("SaveImageHelper#saveImageIntoGallery#requestPermissions")
                saveImagePair = Pair(view, listener)
                ActivityCompat.requestPermissions(aty, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WES_REQUEST_CODE)
            }
        } else {
            ImagePreview.getLogHelper().write("SaveImageHelper#saveImageIntoGallery#onSaveImageIntoGallery")
            onSaveImageIntoGallery(view, listener)
        }
    }
}

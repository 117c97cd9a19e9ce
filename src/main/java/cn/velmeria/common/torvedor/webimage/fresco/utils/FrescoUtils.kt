/*
 * Sets up the global Fresco image pipeline, maps the module's DisplayScaleType to Fresco scale
 * types, and pulls standalone bitmaps out of pipeline results. initialize builds one configuration
 * and passes it to Fresco.initialize; it must run before any Fresco view or pipeline request is
 * used. The bitmap helpers take ownership of the reference they are given and close it on every
 * path, returning a copy so the caller never holds pooled pipeline memory.
 */
package cn.velmeria.common.torvedor.webimage.fresco.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.debug.DebugConfig
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.network.http.Http
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.components.DraweeEventTracker
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.image.QualityInfo
import app.log.Log2
import java.io.File

class FrescoUtils {

    companion object {

        /**
         * 初始化
         */
        @JvmStatic
        fun initialize(context: Context, baseDirectoryPath: File) {
            val builder = OkHttpImagePipelineConfigFactory.newBuilder(context, Http.client())
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so decoded images
            // take half the memory but lose their alpha channel.
            builder.setBitmapsConfig(Bitmap.Config.RGB_565)

            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The memory cache limits are derived from the memory available on the device, read
            // through ActivityManager.
            builder.setBitmapMemoryCacheParamsSupplier(DefaultBitmapMemoryCacheParamsSupplier(manager))

            //设置图片磁盘缓存配置
            val diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(baseDirectoryPath)
                .setMaxCacheSize(512L * 1024 * 1024) // 设置最大磁盘缓存大小为512MB
                .build()

            builder.setMainDiskCacheConfig(diskCacheConfig)

            val memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance()
            // 内存紧张时清理资源
            memoryTrimmableRegistry.registerMemoryTrimmable { trimType: MemoryTrimType ->
                Log2.error("Fresco", "Fresco onCreate suggestedTrimRatio : %.2f"
                    .format(trimType.suggestedTrimRatio))
                // Matching is done on suggestedTrimRatio rather than on the enum value, so any
                // trim type whose ratio equals one of these three also clears the cache.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.suggestedTrimRatio == trimType.suggestedTrimRatio ||
                    MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.suggestedTrimRatio == trimType.suggestedTrimRatio ||
                    MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.suggestedTrimRatio == trimType.suggestedTrimRatio
                ) {
                    FrescoHelper.clearBitmapCache()
                }
            }

            builder.setProgressiveJpegConfig(object : ProgressiveJpegConfig {
                override fun getQualityInfo(scanNumber: Int): QualityInfo {
                    // The third argument marks no scan as full quality; from scan 5 onward a
                    // partial image is flagged as good enough.
                    val isGoodEnough = scanNumber >= 5
                    return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false)
                }

                override fun getNextScanNumberToDecode(scanNumber: Int): Int {
                    // Every other scan is decoded, for example 1, then 3, then 5, which is the
                    // first scan flagged as good enough.
                    return scanNumber + 2
                }
            })
            builder.setMemoryTrimmableRegistry(memoryTrimmableRegistry)
            // Downsampling lets the decoder produce bitmaps near the requested resize instead of
            // at full resolution.
            builder.setDownsampleEnabled(true)
            // Drawee event tracking stays on only when the debug config is enabled.
            if (!DebugConfig.isEnabled()) {
                DraweeEventTracker.disable()
            }

            Fresco.initialize(context, builder.build())
        }

        /**
         * 转换[ScalingUtils.ScaleType]
         */
        @JvmStatic
        fun convertScaleType(scaleType: DisplayScaleType): ScalingUtils.ScaleType {
            // The when is exhaustive over the enum, so adding a DisplayScaleType constant will not
            // compile until it is mapped here.
            return when (scaleType) {
                DisplayScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
                DisplayScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
                DisplayScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
                DisplayScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
                DisplayScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
                DisplayScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
                DisplayScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
            }
        }

        /**
         * get bitmap from DataSource safely
         */
        @JvmStatic
        fun safelyGetBitmapFromDataSource(dataSource: DataSource<CloseableReference<CloseableImage>>): Bitmap? =
            safelyGetBitmapFromCloseableReference(dataSource.result)

        /**
         * The caller's reference is always closed here, whether or not a bitmap is returned.
         */
        @JvmStatic
        fun safelyGetBitmapFromCloseableReference(ref: CloseableReference<CloseableImage>?): Bitmap? {
            if (ref != null && ref.get() is CloseableBitmap) {
                try {
                    val bitmap = (ref.get() as CloseableBitmap).underlyingBitmap
                    if (bitmap == null || bitmap.isRecycled) {
                        return null
                    }
                    // A copy is returned because the underlying bitmap may be reused or freed once
                    // the reference is closed.
                    return bitmap.copy(bitmap.config, bitmap.isMutable)
                } finally {
                    // finally closes the reference on the null or recycled return path and when
                    // copying throws.
                    CloseableReference.closeSafely(ref)
                }
            }
            // Reached when ref is null or holds a non-bitmap image; closeSafely accepts null.
            CloseableReference.closeSafely(ref)
            return null
        }
    }

}

/*
 * Handles shared resource bundles on three fronts. It fetches the bundle configuration from the
 * bundle host and caches its raw JSON, and it builds download URLs on the static-asset host. It
 * also maps resource type ids to local directories under the app's files root. The directory
 * helpers create a type's parent folder on each call and return an empty string for types they do
 * not handle.
 */
package app.resource

import app.api.CompletionCallback
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import app.context.FileUtils
import app.log.Log2
import app.settings.CacheSettings
import api.sync.GsonHolder
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.lmkit.utils.runQuietly
import common.res_dowload.model.ResourcesModel
import okhttp3.Headers
import org.json.JSONObject
import resource.ResourceType
import app.common.FilePaths

object ResourceStorage {

    /**
     * Built on every read, so a change to ServerConfig.bundleHost takes effect on the next
     * request.
     */
    private val bundleConfigUrl: String
        /**
         * 获取资源服务器接口
         *
         */
        get() = ServerConfig.bundleHost + "/static_asset/static_asset_bundles_cfg"


    /**
     * 获取通用资源包的配置文件
     *
     * @param callback 请求完成回调
     */
    @JvmStatic
    fun fetchConfig(callback: CompletionCallback<ResourcesModel>?) {
        // Starts as the failure result and is marked successful only after a parsed model with
        // code 0. The same object reaches the callback on both the response and failure paths.
        val result = HttpResult<ResourcesModel>()

        HttpBuilder(bundleConfigUrl)
            .getAsync(object : JsonCallback() {
                override fun onResponse(response: JSONObject, headers: Headers) {
                    Log2.error(
                        "ResCommonWebApi",
                        "  getConfig  response:$response"
                    )
                    // The raw body is cached before parsing, so the cache is written even when the
                    // code is nonzero. If runQuietly yields null, result stays unsuccessful.
                    val model = runQuietly {
                        val data = response.toString()
                        CacheSettings.setCommonResourceConfigCache(data)
                        GsonHolder.instance.gson.fromJson(data, ResourcesModel::class.java)
                    }
                    if (model != null && model.code == 0) {
                        result.`object` = model
                        result.isSuccess = true
                    }
                    callback?.onCompleted(result)
                }

                override fun onFailure(e: Exception) {
                    callback?.onCompleted(result)
                    Log2.error(
                        "ResCommonWebApi",
                        "  getConfig error$e"
                    )
                }
            })
    }

    // 不同业务类型文件下载目录
    @JvmStatic
    fun getTypeDir(type: Int): String {
        // Creates only the type's parent folder, then appends a subfolder that is not created
        // here; for example, beauty gives {root}/beauty/resources. Unknown types give an empty
        // string, so the file helpers would build a path like /name.
        if (type == ResourceType.RESOURCE_BEAUTY.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/beauty") + "/resources"
        }
        if (type == ResourceType.RESOURCE_ROOM_ACCOMPANY.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/accompany") + "/accompanyanim"
        }
        if (type == ResourceType.RESOURCE_LOTTIE_NOBLE.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/lottie_noble")
        }
        return ""
    }

    @JvmStatic
    fun getLottieNobleFile(name: String): String {
        return "${getTypeDir(ResourceType.RESOURCE_LOTTIE_NOBLE.value)}/${name}"
    }

    @JvmStatic
    fun ensureTypeDir(type: Int): String {
        // Uses the same type mapping as getTypeDir but returns the created parent folder itself,
        // without the resources or accompanyanim subfolder.
        if (type == ResourceType.RESOURCE_BEAUTY.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/beauty")
        }
        if (type == ResourceType.RESOURCE_ROOM_ACCOMPANY.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/accompany")
        }
        if (type == ResourceType.RESOURCE_LOTTIE_NOBLE.value) {
            return FileUtils.ensureDirExist("${FilePaths.getFilesRootPath()}/lottie_noble")
        }
        return ""
    }

    @JvmStatic
    fun getAccompanyFile(name: String): String {
        return "${
            getTypeDir(
                ResourceType.RESOURCE_ROOM_ACCOMPANY.value
            )
        }/${name}"
    }

    /**
     * 服务器接口返回的 Bundle 路径是 /static_asset/1/cea08a9558605a52daf97b745e4052d1
     * 这里返回拼接成 {staticAssetHost}/static_asset/1/cea08a9558605a52daf97b745e4052d1
     * 形式的路径
     *
     */
    fun getStaticAssetPath(bundleFileName: String): String {
        // Only the bundle file name is passed in, and the /static_asset/1/ segment is added here;
        // for example, abc becomes {staticAssetHost}/static_asset/1/abc.
        return ServerConfig.staticAssetHost + "/static_asset/1/" + bundleFileName
    }

    @JvmStatic
    fun getStickerResourceDir(): String {
        // Resolves to {root}/beauty/resources/StickerResource, but only the beauty folder is
        // created by this call.
        return getTypeDir(ResourceType.RESOURCE_BEAUTY.value) + "/StickerResource"
    }

    fun newZipPath(): String {
        // Names the archive by the current time in milliseconds, so two calls in the same
        // millisecond return the same path.
        return FilePaths.getCommonResourcePath() + "/" + System.currentTimeMillis() + ".zip"
    }
}

/*
 * Fetches the label configuration list asynchronously and turns it into groups of labels.
 * fetchLabelList starts a GET, and LabelListCallback parses the reply into LabelGroup objects,
 * each holding LabelItem children. Both paths hand one shared HttpResult to the listener. That
 * result starts unsuccessful and becomes successful only after a reply with code 0 has been
 * parsed, so a network error, a null body or any other code all reach the listener as a failure.
 */
package app.api

import app.config.ServerConfig
import app.label.LabelGroup
import app.label.LabelItem
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

object LabelRepository {

    /**
     * The HttpResult is created here and passed into the callback so that onResponse and onFailure
     * both report through the same object; the listener is called from whichever of the two runs.
     */
    fun fetchLabelList(listener: CompletionCallback<MutableList<LabelGroup>?>) {
        val apiResult = HttpResult<MutableList<LabelGroup>?>(false)
        HttpBuilder(ServerConfig.getApiBaseUrl() + "/config/label_list").getAsync(
            LabelListCallback(listener,apiResult))
    }

    private class LabelListCallback(
        private val listener: CompletionCallback<MutableList<LabelGroup>?>,
        private val apiResult: HttpResult<MutableList<LabelGroup>?>
    ) : JsonCallback() {
        override fun onResponse(response: JSONObject?, headers: Headers?) {
            // A missing or non-numeric code reads as -1, so it takes the unsuccessful path.
            if (response != null && response.optInt("code", -1) == 0) { // 响应不为空，且接口状态码为 0
                val jsonArray = response.optJSONArray("list")
                val dataArray = mutableListOf<LabelGroup>()

                // Entries that are not JSON objects are skipped, so the resulting group list can
                // be shorter than the array.
                for (i in 0 until jsonArray.length()) {
                    val itemObj = jsonArray.optJSONObject(i) ?: continue

                    // 处理 1 级分类（父标签）
                    val labelGroup = LabelGroup(
                        itemObj.optInt("id"),
                        itemObj.optString("content"),
                        itemObj.optInt("weight")
                    )

                    // The colour is read from the parent group only and copied into every child
                    // LabelItem, so all labels in one group share it.
                    val color = itemObj.optString("color")

                    // 处理 2 级标签（子标签）
                    val subItemArray = itemObj.optJSONArray("list")
                    // A group without a nested list is still added, with an empty labels
                    // collection.
                    if (subItemArray != null) for (j in 0 until subItemArray.length()) {
                        val subItemObj = subItemArray.optJSONObject(j) ?: continue
                        labelGroup.labels.add(
                            LabelItem(
                                subItemObj.optInt("id"),
                                subItemObj.optString("content"),
                                color,
                                subItemObj.optInt("weight")
                            )
                        )
                    }

                    dataArray.add(labelGroup)
                }

                // 封装成功结果
                apiResult.`object` = dataArray
                apiResult.isSuccess = true
            }
            // 回调监听器，传递处理结果
            listener.onCompleted(apiResult)
        }

        /**
         * Nothing is parsed here; apiResult is still in its initial unsuccessful state with no
         * object set.
         */
        override fun onFailure(e: Exception?) {
            // 失败时直接回调自定义结果类
            listener.onCompleted(apiResult)
        }
    }
}

/*
 * Forwards each beauty action's parameters from TortaViaAnalyze to TraceLogger.logBeautyAction and
 * writes every result it reports, success flag and payload, to the error log under the
 * "YWLogHelper" tag.
 */
package app.tortavia

import app.api.HttpResult
import app.api.TraceLogger
import app.log.Log2
import cn.velmeria.tortavia.analyze.TortaViaAnalyze

object BeautyAnalyzeListener : TortaViaAnalyze.OnTortaViaAnalyzeCallback {
    override fun onBeautyAction(params: Map<String, Any>) {
        TraceLogger.logBeautyAction(
            params,
            ::logAction
        )
    }

    private fun logAction(w: HttpResult<*>) {
        Log2.error("YWLogHelper", "onBeautyAction ${w.isSuccess} ${w.`object`}")
    }
}

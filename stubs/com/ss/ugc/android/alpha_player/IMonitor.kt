// Stands in for AlphaPlayer's IMonitor (com.ss.ugc.android.alpha_player), which Maven doesn't serve:
// one record per playback, whether it worked and why not.
package com.ss.ugc.android.alpha_player

interface IMonitor {
    fun onRecord(isSuccess: Boolean, playType: String, code: Int, subCode: Int, errorInfo: String)
}

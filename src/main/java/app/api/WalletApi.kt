/*
 * Requests a user's managed wallet from the blockchain server with a GET carrying user_id and
 * session_id, and leaves the reply to WalletCallback.
 */
package app.api

import app.config.ServerConfig

object WalletApi {
    /**
     * 获取托管钱包信息
     */
    fun fetchManagedWallet(userId: Int, sessionId: String?, listener: CompletionCallback<String>?) {
        val result = HttpResult<String>(false)
        val url = ServerConfig.getBlockchainServerUrl() + "/blockchain/managed_wallet"
        val request = HttpBuilder(url)

        request.putParam("user_id", userId)
        request.putParam("session_id", sessionId)

        request.getAsync(WalletCallback(listener, result))
    }

}

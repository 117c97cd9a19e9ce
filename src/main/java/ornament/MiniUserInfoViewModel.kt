/*
 * Turns a message-based payment query into LiveData: the handler registered at construction takes
 * message 40100004 and, when arg1 is zero, posts its certificate, which both getters expose;
 * getCertResult also sends the query, and onCleared unregisters the handler.
 */
package ornament

import android.app.Application
import android.os.Handler
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.velmeria.common.torvedor.utils.MessageProxy
import request.PaymentRequests
import app.coin.ExchgCert

class MiniUserInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val certLiveData = MutableLiveData<ExchgCert>()

    // Receives the exchange certificate query result (message 40100004)
    private var messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                40100004 -> {
                    // A nonzero arg1 is dropped, so observers keep the previous certificate and
                    // get no failure signal.
                    if (msg.arg1 == 0) {
                        certLiveData.postValue(msg.obj as ExchgCert)
                    }
                }
            }
        }
    }

    init {
        MessageProxy.register(intArrayOf(40100004), messageHandler)
    }

    fun getCertResult(): LiveData<ExchgCert> {
        PaymentRequests.queryExchangeCertInfo()
        return certLiveData
    }

    override fun onCleared() {
        super.onCleared()
        MessageProxy.unregister(intArrayOf(40100004), messageHandler)
    }


    /**
     * Sends no request, so observers only see results from queries made elsewhere.
     */
    fun getCert(): LiveData<ExchgCert> {
        return certLiveData
    }
}

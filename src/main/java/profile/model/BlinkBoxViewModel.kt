/*
 * ViewModel that loads a user's seat groups on the IO dispatcher and publishes them through
 * userDolls2, which starts as an empty list; queryBlinkBox runs GiftRequests.queryUserDolls
 * through sync under a per-user key.
 */
package profile.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.coroutine2.launchSafely
import app.model.SeatGroup
import request.GiftRequests
import app.api.HttpResult

class BlinkBoxViewModel : ViewModel() {

    companion object {

        @JvmStatic
        fun buildQueryKey(userID: Int): String {
            // For user 42 this gives getUserDolls(42), so each user ID has its own key.
            return "getUserDolls(${userID})"
        }

    }

    val userDolls2 = MutableLiveData<List<SeatGroup>>(emptyList())

    fun queryBlinkBox(userID: Int) {
        val queryKey = buildQueryKey(userID)
        CoroutineScope(Dispatchers.IO).launchSafely {
            val apiResult = sync<HttpResult<List<SeatGroup>>?>(queryKey) {
                GiftRequests.queryUserDolls(userID)
            }
            // a missing result counts as a failed one
            val list = (apiResult ?: HttpResult(false)).getObject() ?: emptyList()
            // postValue is used because this runs off the main thread; a failed call posts an
            // empty list.
            userDolls2.postValue(list)
        }
    }

}

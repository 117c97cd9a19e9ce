/*
 * Gives the daily sign-in prompt the reward list, sign-in info, sign-in events and flip events by
 * taking the LiveData objects from SignInManager when the view model is created. It holds no other
 * state. Sign-in events carry an Int paired with a reward list that may be null.
 */
package cn.velmeria.signin.viewmodel

import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.velmeria.signin.manager.SignInManager
import cn.velmeria.signin.model.DailySignInRewardInfo
import cn.velmeria.signin.model.SignInInfo
import cn.velmeria.signin.model.SignInRewardInfo
import app.config.Event

class DailySignInPromptViewModel : ViewModel() {

    //签到奖励列表
    val signInRewardInfos : MutableLiveData<List<DailySignInRewardInfo>> = SignInManager.getDailySignInRewardLiveData()

    //签到信息
    val signInInfo : MutableLiveData<SignInInfo> = SignInManager.getSignInInfoMutableLiveData()

    //签到事件
    val attendEvents : MutableLiveData<Event<Pair<Int,List<SignInRewardInfo>?>>> = SignInManager.getAttendEvents()

    //翻奖事件
    val fliptEvents : MutableLiveData<Event<Any>> = SignInManager.getFlipEvents()

}

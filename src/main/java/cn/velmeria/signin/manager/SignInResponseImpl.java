/*
 * Applies the server's sign-in callbacks to SignInManager state and passes the outcomes on through
 * MessageProxy messages, LiveData events or a toast.
 */
package cn.velmeria.signin.manager;

import app.config.Event;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import java.util.List;

import app.toast.ToastUtil;

public class SignInResponseImpl implements ISignInResponse {

    /**
     * 签到
     *
     * @param result     返回结果
     * @param signInInfo 当前数据
     */
    @Override
    public void onDailySignIn(int result, SignInInfo signInInfo) {
        // Result 0 stores the new state and sends along the reward count; result 1020022 only
        // blocks further sign-in; any other result changes nothing.
        if (result == 0) {
            SignInManager.updateSignInState(signInInfo);
            MessageProxy.sendMessage(40090008, signInInfo.getRewardCount());
        } else if (result == 1020022) {
            SignInManager.setCanSignIn(false);
            MessageProxy.sendEmptyMessage(40090009);
        }
    }

    @Override
    public void onNotifyAttendGift(int result, int day, List<SignInRewardInfo> list) {
        // Posted as a one-shot Event whatever the result code.
        Pair<Integer, List<SignInRewardInfo>> pair = Pair.create(day, list);
        SignInManager.getAttendEvents().postValue(new Event<>(pair));
    }

    /**
     * 查询签到信息
     *
     * @param result     返回结果
     * @param signInInfo 签到数据
     */
    @Override
    public void onQuerySignIn(int result, SignInInfo signInInfo) {
        // Only a successful query updates the state; failures are dropped silently.
        if (result == 0) {
            SignInManager.updateSignInState(signInInfo);
            MessageProxy.sendEmptyMessage(40090009);
        }

    }

    @Override
    public void onSetAttendRemind(int result, int remindState) {
        if (result == 0) {
            SignInManager.setSignInRemindState(remindState);
        } else {
            ToastUtil.showToastRes(R.string.operation_failure);
        }
    }

    @Override
    public void onGetAttendRemind(int result, int remindState) {
        // Stores the state whatever the result code.
        SignInManager.setSignInRemindState(remindState);
    }

}

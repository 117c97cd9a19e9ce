package cn.velmeria.signin.manager;

import java.util.List;

import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

/**
 * Receives the sign-in server's responses and notifications.
 */
public interface ISignInResponse {

    /** 签到 */
    void onDailySignIn(int result, SignInInfo signInInfo);

    /** 签到奖励通知: the gifts given for sign-in day "day" */
    void onNotifyAttendGift(int result, int day, List<SignInRewardInfo> list);

    /** 查询签到信息 */
    void onQuerySignIn(int result, SignInInfo signInInfo);

    /** 设置签到提醒 */
    void onSetAttendRemind(int result, int remindState);

    /** 查询签到提醒 */
    void onGetAttendRemind(int result, int remindState);
}

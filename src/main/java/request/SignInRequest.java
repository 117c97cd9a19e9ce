/*
 * Sends the daily sign-in commands through PpcpRequestProxy.request rather than PpcpBridge; the
 * three queries pass null and only setAttendRemind sends a map.
 */
package request;

import cn.velmeria.common.torvedor.utils.PpcpRequestProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到请求
 */
public class SignInRequest {

    // 签到
    public static void dailySignIn(){
        PpcpRequestProxy.request("dailySignIn",null);
    }

    // 查询签到记录
    public static void querySignIn(){
        PpcpRequestProxy.request("querySignIn",null);
    }

    // 获取签到提醒信息
    public static void getAttendRemind(){
        PpcpRequestProxy.request("getAttendRemind",null);
    }

    // 设置签到提醒
    public static void setAttendRemind(int attendRemind){
        Map<String,Object> map = new HashMap<>();
        // attendRemind is sent as given under _attendRemind.
        map.put("_attendRemind",attendRemind);
        PpcpRequestProxy.request("setAttendRemind",map);
    }
}

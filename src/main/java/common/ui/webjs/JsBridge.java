/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, turning each page call
 * into a native action. Most methods log the argument and post it through MessageProxy.sendMessage
 * with a fixed numeric code, leaving the handling to whatever receives that code. A few act
 * directly: gotoRoom joins a room in the background, petOneKeyThanks loads pet data, sendChatMsg
 * and sendGroupMsg pass JSON to WebShareHandler, and writeWebLog parses and records a log entry.
 * invoke only stores its payload in a caller-supplied map. Android calls these methods on a
 * WebView background thread, not the main thread.
 */
package common.ui.webjs;

import app.chatroom.RoomJoinHelper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.model.JoinRoom;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.model.WebLogBean;

import app.log.Log2;

import app.pet.PetManager;

import app.maintenance.DiagnosticLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.WebShareHandler;

import app.context.AppContext;

import api.sync.GsonHolder;

public class JsBridge {

    public static final String SUPPORT_FUNC_SHARE = "shareTo";
    /**
     * Map shared with the creator: invoke writes into it keyed by the id the page passes, and this
     * class never reads or removes entries. A repeated id replaces the earlier payload, and when
     * the map is null payloads are dropped.
     */
    private Map<String,String> mDelayExecFuncCache;
    private Context mContext;
    public JsBridge(Map<String,String> delayExecFuncCache){
        mDelayExecFuncCache=delayExecFuncCache;
    }
    public JsBridge(Map<String,String> delayExecFuncCache,Context context){
        mDelayExecFuncCache=delayExecFuncCache;
        this.mContext=context;
    }
    @JavascriptInterface
    public void enableShare(String json){
        Log2.debug("  func ：enableShare()   ===" + json);
        // The string is not validated here and reaches the receiver exactly as the page sent it.
        MessageProxy.sendMessage(40600016, json);
    }

    @JavascriptInterface
    public void getSessionID(int cid){
        Log2.debug("  func ：getSessionID()   ===" + cid);
        MessageProxy.sendMessage(40600015,cid);
    }

    @JavascriptInterface
    public void getUserID(int cid){
        Log2.debug("  func ：getUserID()   ===");
        MessageProxy.sendMessage(40600014,cid);
    }

    @JavascriptInterface
    public void gotoMoment(int momentId,String content){
        try {
            MessageProxy.sendMessage(40600009, momentId, content);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoRoom(String rid){
        // A null or empty id returns early. A non-numeric id such as "12a" makes parseInt throw,
        // and the catch only prints the stack trace, so the page gets no sign of failure.
        if (TextUtils.isEmpty(rid)){
            return;
        }

        try {
            int roomId = Integer.parseInt(rid);
            // Joins as the current user, whose id and name come from MasterManager, using whatever
            // activity AppContext reports as the top one.
            JoinRoom joinRoom = new JoinRoom(roomId,43, MasterManager.getMasterId(),MasterManager.getMasterName());
            RoomJoinHelper.joinRoomOnBackground(AppContext.getTopActivity(), joinRoom);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoTopic(String topicName){
        try {
            MessageProxy.sendMessage(40600010, topicName);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void invoke(String uid, String json){
        Log2.debug("  func "+json);
        if(mDelayExecFuncCache!=null){
            // The payload is stored under uid rather than acted on now.
            mDelayExecFuncCache.put(uid, json);
        }
    }

    @JavascriptInterface
    public void newMoment(){
        try {
            MessageProxy.sendMessage(40600011);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void petOneKeyThanks(String jsonPet){
        Log2.debug("  func ：petOneKeyThanks   ===" + jsonPet);
        PetManager.loadPetFromJson(jsonPet);
    }
    @JavascriptInterface
    public void sendChatMsg(String jsonObj){
        Log2.error("  func ：sendChatMsg === " + jsonObj);
        WebShareHandler.shareToChat(jsonObj);
    }
    @JavascriptInterface
    public void sendGroupMsg(String jsonObj){
        Log2.error("  func ：sendGroupMsg === " + jsonObj);
        WebShareHandler.shareToGroup(jsonObj);
    }
    @JavascriptInterface
    public void setTitle(String json){
        Log2.debug("  func ：setTitle()   ===" + json);
        MessageProxy.sendMessage(40600018, json);
    }

    @JavascriptInterface
    public void setTitleRightVisibility(String json){
        Log2.debug("  func ：setTitleRightVisibility()   ===" + json);
        MessageProxy.sendMessage(40600019, json);
    }

    @JavascriptInterface
    public void share(String cid){
        Log2.debug("  func ：share()   ===" + cid);
        MessageProxy.sendMessage(40600017, cid);
    }

    @JavascriptInterface
    public void shareWebpage(String json){
        try {
            // The "types" array is required and must hold integers; if it is missing or
            // non-numeric, JSONException ends the call with nothing sent. The title, url and
            // content fields use optString, so absent keys become empty strings. For example,
            // {"types":[1,2],"title":"t"} gives types {1,2}, title "t" and url "".
            JSONObject jsonObject=new JSONObject(json);
            JSONArray array=jsonObject.getJSONArray("types");
            int[]_t=new int[array.length()];
            for(int k=0;k<array.length();k++){
                _t[k]=array.getInt(k);
            }
            ShareInfo info=new ShareInfo(_t,
                    jsonObject.optString("title"),
                    jsonObject.optString("url"),
                    jsonObject.optString("content"));
            // The icon URL is set after construction because the constructor does not take it; the
            // JSON key is the lower-case "iconurl".
            info.iconUrl=jsonObject.optString("iconurl");
            MessageProxy.sendMessage(40600004, info);
        } catch (JSONException e) {

        }

    }

    @JavascriptInterface
    public void showChatUI(String uid){
        Log2.debug("  func ：showChatUI   ===" + uid);
        if (!TextUtils.isEmpty(uid)){
            try {
                int userId = Integer.parseInt(uid);
                // A zero id counts as no user and nothing is sent.
                if (userId != 0){
                    MessageProxy.sendMessage(40600008, userId);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void showFriendSelector(int cid){
        Log2.debug("  func ：showUnregisterAccount   ===");
        MessageProxy.sendMessage(40600012,cid);
    }

    @JavascriptInterface
    public void showUnregisterAccount(){
        Log2.debug("  func ：showUnregisterAccount   ===");
        MessageProxy.sendMessage(40600007);
    }

    @JavascriptInterface
    public void showUserDialog(String uid){
        Log2.debug("  func ：showUserDialog   ===" + uid);
        try {
            // There is no empty check first, so a null or empty uid goes straight to parseInt and
            // ends in the NumberFormatException catch; zero is sent on.
            MessageProxy.sendMessage(40600001,Integer.parseInt(uid));
        }catch (ClassCastException | NumberFormatException e){
            e.printStackTrace();
        }

    }
    @JavascriptInterface
    public void showUserProfile(String uid){
        Log2.debug("  func ：showUserProfile   ===" + uid);

        if (!TextUtils.isEmpty(uid)){
            try {
                int userId = Integer.parseInt(uid);
                if (userId != 0){
                    MessageProxy.sendMessage(40600005, userId);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void showUserRoomInfo(String uid){
        Log2.debug("  func ：showUserRoomInfo   ===" + uid);

        if (!TextUtils.isEmpty(uid)){
            try {
                int userId = Integer.parseInt(uid);
                // Unlike showUserProfile and showChatUI, a zero id is sent on here.
                MessageProxy.sendMessage(40600006, userId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void viewCash(){
        try {
            MessageProxy.sendMessage(40600003);
        }catch (ClassCastException e){
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void webPageBack(){
        Log2.debug("  func ：webPageBack");
        MessageProxy.sendMessage(40600020);
    }

    @JavascriptInterface
    public void writeWebLog(String logInfo){

        // The shared Gson instance maps the JSON onto WebLogBean, whose tag and message are then
        // written through DiagnosticLogger.
        WebLogBean bean = GsonHolder.instance.getGson().fromJson(logInfo,WebLogBean.class);

        DiagnosticLogger.logWeb(bean.getTag(),bean.getMsg());
    }


    /**
     * Carrier that shareWebpage builds and posts as the message payload; the types array is stored
     * as given.
     */
    public static class ShareInfo {

        public String title;
        public String content;
        public String url;
        public String iconUrl;
        public int[] types;

        public ShareInfo(int[] types, String title, String url, String content) {
            this.types = types;
            this.title = title;
            this.url = url;
            this.content = content;
        }

    }


    @JavascriptInterface
    public void withdrawMoney(){
        // All money actions share one message code and are told apart by the BrowserActionForMoney
        // constant sent first, with any extra arguments following in a per-action order.
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_WITHDRAW);
    }

    @JavascriptInterface
    public void showMyInviteList(String inviteId){
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_SHOW_MY_INVITE_LIST, inviteId);
    }

    @JavascriptInterface
    public void inviteFriendForMoney(String inviteCode,int type){
        // Arguments go out as type then inviteCode, the reverse of the JavaScript parameter order,
        // so receivers must read them in that order.
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_INVITE_FRIEND, type, inviteCode);
    }

    @JavascriptInterface
    public void acceptInviteForMoney(int inviteId){
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_ACCEPT_INVITE,inviteId);
    }

    @JavascriptInterface
    public void likeRoomForMoney(){
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_LIKE_ROOM);
    }

    @JavascriptInterface
    public void bindPhoneForMoney(){
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_BIND_PHONE);
    }

    @JavascriptInterface
    public void moneyExchangeGold(){
        MessageProxy.sendMessage(40600022, BrowserActionForMoney.ACTION_EXCHANGE_GOLD);
    }

    @JavascriptInterface
    public void showShareView(){
        MessageProxy.sendMessage(40600027);
    }

    @JavascriptInterface
    public void gotoRouterByURL(String url){
        // The URL goes to the receiver unchanged; no parsing or checking happens here.
        MessageProxy.sendMessage(40600028, url);
    }

    @JavascriptInterface
    public void gotoSignIn(){
        MessageProxy.sendMessage(40600023);
    }

    @JavascriptInterface
    public void gotoRoomList(){
        MessageProxy.sendMessage(40600024);
    }

    @JavascriptInterface
    public void gotoMomentList(){
        MessageProxy.sendMessage(40600025);
    }

    @JavascriptInterface
    public void gotoSendMomentVoice(){
        MessageProxy.sendMessage(40600026);
    }




    /**
     * SOURCE retention keeps the annotation at compile time only; at runtime only the plain int
     * constants, 1 to 7 and each distinct, travel in the messages.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BrowserActionForMoney {
        int ACTION_EXCHANGE_GOLD = 1; // 兑换金币
        int ACTION_WITHDRAW = 2; // 提现
        int ACTION_SHOW_MY_INVITE_LIST = 3; //邀请榜
        int ACTION_INVITE_FRIEND = 4;
        int ACTION_LIKE_ROOM = 5;
        int ACTION_ACCEPT_INVITE = 6;
        int ACTION_BIND_PHONE = 7;
    }
}

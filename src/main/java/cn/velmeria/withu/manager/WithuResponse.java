/*
 * Turns JSON response strings into model objects and hands them to one IWithuResponse instance.
 * That instance updates shared state and posts each result through MessageProxy under a fixed
 * message code. Each static method parses its own keys and then calls the matching interface
 * method. A JSONException is printed and ends that call with no callback. The blacklist result is
 * stored in BlackListManager, and both the forward list and the frequency list are merged into
 * WithuManager's shared list before they are posted.
 */
package cn.velmeria.withu.manager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.model.AccompanyInfo;
import cn.velmeria.withu.model.BlackListInfo;
import cn.velmeria.withu.model.WithuCard;
import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithuResponse {
    /**
     * This is the only implementation shown. The field is private and assigned only here, so the
     * null checks below test a value set when the class loads.
     */
    private static IWithuResponse sIWithuResponse = new IWithuResponse() {
        @Override
        public void onGetAccompanyBlackList(int resultCode, BlackListInfo info) {
            // The manager is updated only on success, but the message is posted for every result
            // code, with a null info when the request failed.
            if (resultCode == 0) {
                BlackListManager.setWithuBlackList(info.getBlackList());
            }
            MessageProxy.sendMessage(40030031, resultCode, info);

        }

        @Override
        public void onGetAccompanyFrequency(int resultCode, int puid, int frequencyValue, int defeatNum) {
            // A failure posts nothing. The value is divided by 60 and rounded up: 125 gives 2.08
            // and becomes 3, 60 gives 1, and 0 stays 0.
            if (resultCode == 0) {
                frequencyValue = (int) Math.ceil(frequencyValue / 60.0f);
                MessageProxy.sendMessage(40030017, puid, new AccompanyInfo(puid, frequencyValue, defeatNum));
            }
        }

        @Override
        public void onGetAccompanyFrequencyList(int resultCode, List<WithuInfo> list) {
            // The list is merged before the message is posted, so receivers that read
            // WithuManager.getWithuForwardList() already see the merged entries.
            if (resultCode == 0) {
                WithuManager.setWithuForwardList(list);
            }
            MessageProxy.sendMessage(40030018, resultCode, list);

        }

        @Override
        public void onGetForwardAccompanyList(int resultCode, List<WithuInfo> list) {
            if (resultCode == 0) {
                WithuManager.setWithuForwardList(list);
            }
            // Posts under the same code as the frequency list, so receivers get both kinds of list
            // through one message.
            MessageProxy.sendMessage(40030018, resultCode, list);
        }

        @Override
        public void onGetAccompanyInfo(int resultCode, WithuCard card) {
            MessageProxy.sendMessage(40030019, resultCode, card);
        }

        @Override
        public void onQueryNewAccompanyList(int resultCode, int uid, List<WithuInfo> list) {
            // Forwards the queried user id as a separate argument next to the list.
            MessageProxy.sendMessage(40030020, resultCode, uid, list);
        }

        @Override
        public void onSetAccompanyBlackList(int resultCode, int puid, int opType) {
            // Passes on the peer id and operation type parsed from the response, alongside the
            // result code.
            MessageProxy.sendMessage(40030029, resultCode, puid, opType);
        }
    };

    /**
     * A non-zero resultCode is passed on with no info. A missing key throws JSONException,
     * which is logged, and then no callback fires.
     */
    public static void onGetAccompanyBlackList(int resultCode, String jsonStr) {
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getInt throws on a missing key or a value that is not a number, so all three
                // top-level keys must be present for any callback.
                int uid = jsonObject.getInt("_userID");
                int lastEditTime = jsonObject.getInt("_lastUserID");
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                List<WithuInfo> blackList = new ArrayList<>();
                // Each list element contributes only its user_id; any other fields in the element
                // are ignored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    info.setUserId(jsonArray.getJSONObject(i).getInt("user_id"));
                    blackList.add(info);
                }
                BlackListInfo info = new BlackListInfo();
                info.setUserId(uid);
                info.setLatedtUserId(lastEditTime);
                info.setBlackList(blackList);
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyBlackList(resultCode, info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (sIWithuResponse != null) {
            sIWithuResponse.onGetAccompanyBlackList(resultCode, null);
        }
    }

    public static void onGetAccompanyFrequency(int resultCode, String jsonStr) {
        // Parsed whatever the result code. optInt returns 0 for absent keys, so only malformed
        // JSON reaches the catch, and the callback decides what happens on failure.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int puid = jsonObject.optInt("_peerID");
            int frequencyValue = jsonObject.optInt("_frequencyValue");
            int defeatNum = jsonObject.optInt("_defeatNum");
            if (sIWithuResponse != null) {
                sIWithuResponse.onGetAccompanyFrequency(resultCode, puid, frequencyValue, defeatNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetAccompanyFrequencyList(int resultCode, String jsonStr) {
        // A non-zero result code gives no callback at all, so nothing is posted for a failed
        // frequency-list request.
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                List<WithuInfo> blackList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    // The element keys here are uid and fv, while the other list responses use
                    // user_id.
                    info.setUserId(jsonArray.getJSONObject(i).getInt("uid"));
                    info.setAccompany(jsonArray.getJSONObject(i).getInt("fv"));
                    blackList.add(info);
                }
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyFrequencyList(resultCode, blackList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询偶遇卡信息
     */
    public static void onGetAccompanyInfo(int resultCode, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Read before the result code is checked, so a failure response without _accompanyID
            // throws and is only logged. A failure response that has the key still produces no
            // callback.
            int uid = jsonObject.getInt("_accompanyID");
            WithuCard withuCard = new WithuCard(uid);
            if (resultCode == 0) {
                // Every field uses getInt, so one missing key drops the whole card and no callback
                // fires.
                withuCard.setAccompanyID(jsonObject.getInt("_accompanyID"));
                withuCard.setMeetDT(jsonObject.getInt("_meetDT"));
                withuCard.setMeetAddr(jsonObject.getInt("_meetAddr"));
                withuCard.setAccompanyDur(jsonObject.getInt("_accompanyDur"));
                withuCard.setRoomTimes(jsonObject.getInt("_roomTimes"));
                withuCard.setSmsTimes(jsonObject.getInt("_smsTimes"));
                withuCard.setBeFocusedTimes(jsonObject.getInt("_beFocusedTimes"));
                withuCard.setCallDur(jsonObject.getInt("_callDur"));
                withuCard.setFrequencyValue(jsonObject.getInt("_frequencyValue"));
                withuCard.setLastInteractDT(jsonObject.getInt("_lastInteractDT"));
                withuCard.setDefeatNum(jsonObject.getInt("_defeatNum"));
                withuCard.setCurDT(jsonObject.getInt("_curDT"));
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyInfo(resultCode, withuCard);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetForwardAccompanyList(int code, String json) {
        // Entries carry user_id and duration. The callback merges the resulting list into
        // WithuManager's forward list.
        if (code == 0) {
            try {
                List<WithuInfo> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    info.setUserId(jsonArray.getJSONObject(i).getInt("user_id"));
                    info.setDuration(jsonArray.getJSONObject(i).getInt("duration"));
                    list.add(info);
                }

                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetForwardAccompanyList(code, list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onQueryNewAccompanyList(int resultCode, String jsonStr) {
        if (resultCode == 0) {
            try {
                List<WithuInfo> withuRecord = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Read as uid and passed to the callback with the list. A missing key aborts the
                // whole response.
                int uid = jsonObject.getInt("_beQueryID");
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    info.setUserId(jsonArray.getJSONObject(i).getInt("user_id"));
                    // Duration comes from the dur key here, while the forward list uses duration.
                    info.setDuration(jsonArray.getJSONObject(i).getInt("dur"));
                    withuRecord.add(info);
                }
                if (sIWithuResponse != null) {
                    sIWithuResponse.onQueryNewAccompanyList(resultCode, uid, withuRecord);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onSetAccompanyBlackList(int resultCode, String jsonStr) {
        // Parsed for any result code, but both keys use getInt, so a response without _peerID or
        // _opType posts nothing.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int puid = jsonObject.getInt("_peerID");
            int opType = jsonObject.getInt("_opType");

            if (sIWithuResponse != null) {
                sIWithuResponse.onSetAccompanyBlackList(resultCode, puid, opType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * One method per response type. Each receives the result code as given plus the parsed values,
     * or a null info for a failed blacklist query.
     */
    public interface IWithuResponse {
        void onGetAccompanyBlackList(int resultCode, BlackListInfo info);

        void onGetForwardAccompanyList(int resultCode, List<WithuInfo> list);

        void onGetAccompanyFrequency(int resultCode, int puid, int frequencyValue, int defeatNum);

        void onGetAccompanyFrequencyList(int resultCode, List<WithuInfo> list);

        void onGetAccompanyInfo(int resultCode, WithuCard withuCard);

        void onQueryNewAccompanyList(int resultCode, int uid, List<WithuInfo> withuRecord);

        void onSetAccompanyBlackList(int resultCode, int puid, int opType);

    }
}

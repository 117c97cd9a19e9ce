/*
 * Wraps a FamilyMsg parsed from JSON and turns it into a display string for a family notice. The
 * notice type comes from the message's familyMessageType. createFromJson replaces that value with
 * the caller's remote type before wrapping, and parseJson rebuilds the notice type from it.
 * getMessage switches on that type to pick a localized string.
 */
package app.message.data;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import api.sync.GsonHolder;
import app.context.AppContext;
import app.family2.FamilyMsg;

/**
 * 家族变动通知相关
 */
public class FamilyNoticeData extends MessageData {
    // 6 家族解散 / 7 族长转让 / 500 家族邀请
    public int noticeType;// 取自 FamilyMsg 的 familyMessageType 字段

    public FamilyMsg getFamilyInfo() {
        return familyInfo;
    }

    private FamilyMsg familyInfo;

    public FamilyNoticeData() {
        super(49);
    }

    /**
     * 通过JSON字符串和remoteMasterMessageType组装类
     */
    public static FamilyNoticeData createFromJson(String json, int remoteMasterMessageType) {
        // Returns null when the JSON is null or empty, or when any exception is thrown while
        // parsing or wrapping.
        try {
            if (!TextUtils.isEmpty(json)) {
                FamilyMsg msg = GsonHolder.instance.getGson().fromJson(json, FamilyMsg.class);
                msg.setFamilyMessageType(remoteMasterMessageType);
                return new FamilyNoticeData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJson2() {
        try {
            // Only familyInfo is written, and noticeType is not written on its own. Without a
            // FamilyMsg, or on any exception, the result is an empty string.
            if (familyInfo != null) {
                return GsonHolder.instance.getGson().toJson(familyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                familyInfo = GsonHolder.instance.getGson().fromJson(json, FamilyMsg.class);
                noticeType = familyInfo.getFamilyMessageType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CharSequence getMessage() {
        String cont = "";
        // noticeType starts at 0, which matches no case, so an object that was never filled
        // returns an empty string without reading familyInfo.
        switch (noticeType) {
            case 6:
                cont = AppContext.getString3(R.string.vst_string_family_diss);
                break;
            case 7:
                // If the new master's ID equals MasterManager.getMasterId(), the to-you text with
                // the old master's name is shown. Otherwise the general text with the new master's
                // name is shown.
                if (familyInfo.getNewMasterID() == MasterManager.getMasterId()) {
                    cont = AppContext.getAppContext().getResources().getString(R.string.vst_string_family_transfer_master_to_you_message_tip_an, familyInfo.getOldMasterName());
                } else {
                    cont = AppContext.getAppContext().getResources().getString(R.string.vst_string_family_transfer_master_message_tip, familyInfo.getNewMasterName());
                }
                break;
            case 500:
                cont = familyInfo.getInviteName() + AppContext.getString3(R.string.vst_string_family_invite) + familyInfo.getFamilyName();
                break;
        }
        return cont;
    }

    public FamilyNoticeData(FamilyMsg familyInfo) {
        super(49);
        noticeType = familyInfo.getFamilyMessageType();
        this.familyInfo = familyInfo;
    }
}

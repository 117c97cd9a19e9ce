/*
 * Holds one notice record and turns it into display text. formatTime shows the creation time, or
 * the plain time when none is set, as a local date-time string. buildContent looks up a reward
 * template by templateId and puts the remark number into that template's text.
 */
package app.rank3;

import apprentice.MasterHelper;

import app.config.model.InviteReward;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeItem {
    private int status;
    private long time;
    private int templateId;
    private int remark;
    private long createTime;
    public String formatTime() {
        // A createTime of 0 means unset and falls back to time; for example, createTime 0 and time
        // 1000 format the instant one second after the epoch in the default time zone.
        Date date = createTime == 0 ? new Date(time) : new Date(createTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public String buildContent() {
        InviteReward info = MasterHelper.getMasterInfoService(this.templateId);
        // An unknown template id gives an empty string rather than null, so callers can display
        // the result directly.
        if (info == null) {
            return "";
        }
        String s = info.getContent();
        // Every "{remark}" placeholder is replaced; for example, content "got {remark} coins" with
        // remark 5 becomes "got 5 coins".
        return s.replace("{remark}", remark + "");
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

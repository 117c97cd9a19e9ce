/*
 * Callback contract for invite, reward, bank and withdrawal responses from the server. Several
 * methods carry a result code, and MasterListenerImpl, the implementation in this document, treats
 * 0 as success and turns each call into store updates, transaction endings or posted messages.
 */
package apprentice;

import androidx.annotation.Nullable;

import app.rank3.NoticeItem;
import app.rank3.RankEntry;
import app.rank3.ScoreHolder;

import app.wallet.BankCard;
import app.wallet.MoneyDetail;
import app.wallet.MoneyInfo;
import app.wallet.MoneyInvite;
import app.wallet.MoneyInviteReward;

import invitedata.InviteRegStats;
import invitedata.RegCodeDetail;
import invitedata.RegCodeInfo;

import java.util.List;

public interface MasterListener {

    /**
     * Here the result code comes last, after the share details.
     */
    void onShareResult(int method, String sharedUrl, int type, String objectId, int result);

    void onStatsUpdated(int code, int income, int bankCardId);

    /**
     * 邀请任务信息变化监听
     */
    void onStrategyResult(int userId, int level, int score);

    void onRegCodeInfoResult(int result, RegCodeInfo regCodeInfo);

    void onInviteRegStatsResult(int result, InviteRegStats userInfo);

    void onRankListLoaded(int result, int code, long lastId, List<MoneyDetail> moneyDetailList);

    void onInviteRewardClaimed(int rewardStatus);

    void onMissionListLoaded(int result, long lastId, List<NoticeItem> list);

    void onInviteeDeleted(int result, int masterId);

    void onRegCodeDetailResult(int result, RegCodeDetail goUPerformance);

    /**
     * The implementation uses code as the invite count, code1 as the max count, code2 as the
     * unfetched money and code3 as the source of the invite red-dot flag.
     */
    void onInviteListLoaded(int result, int code, int code1, int code2, int code3, List<ScoreHolder> list);

    void onMissionInfoReceived(int result, int code, RankEntry rankEntry);

    void onRefresh();

    /**
     * inviteReward may be null even when the result is a success.
     */
    void onInviteRewardReceived(int judgeResult, @Nullable MoneyInviteReward inviteReward);


    /**
     * 提现返回
     */
    void onMoneyChanged(int result, int amount, BankCard bankCard);

    void onBankInfoResult(int result, BankCard bankCard);

    void onSettingsUpdated(int result, MoneyInfo moneyInfo);

    /**
     * 赚钱记录列表
     */
    void onMoneyInviteListLoaded(int result, int total, int pending, int settled, int page, int noticeId, List<MoneyInvite> records);
}

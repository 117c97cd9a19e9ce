/*
 * Shows a user's wealth and online levels in a dialog. initView inflates the layout, looks up
 * every view and wires the coin-purchase and help buttons. It then calls loadHonor, which reads
 * the user's cached honor and fills the wealth and online sections only when that honor is not
 * dirty. Each filled section shows the current level icon in two places, the next level's icon and
 * text, and a progress bar, and the wealth section also gets a tip line. When no next level
 * exists, the next slot repeats the current level and the bar is set full. The help button opens a
 * web page whose type parameter comes from the constructor's flag.
 */
package grade;

import app.config.ServerConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.config.base.ConfigTableManager;
import app.config.model.Badge;
import app.config.model.OnlineLevel;
import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;

import common.ui.BaseCustomDialog;
import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;

import app.common.HonorCache;
import app.common.UserCardManager;
import app.common.VersionUtils;

import shop.BuyCoinActUI;

/**
 * 我的等级详情
 */

public class GradeDetailDialog extends BaseCustomDialog {

// ------------------------------ FIELDS ------------------------------

    /**
     * 魅力等级
     */
    private ImageView charmGradeIcon, charmCurrentLevelIcon, charmNextLevelIcon;
    private TextView charmTitleText, charmCurrentLevelText, charmNextLevelText, charmNextLevelTipsText;
    private ProgressBar charmProgress;

    /**
     * 豪气等级
     */
    private ImageView wealthGradeIcon, wealthCurrentLevelIcon, wealthNextLevelIcon;
    private TextView wealthTitleText, wealthCurrentLevelText, wealthNextLevelText, wealthNextLevelTipsText;
    private ProgressBar wealthProgress;

    /**
     * 在线等级
     */
    private ImageView onlineGradeIcon, onlineCurrentLevelIcon, onlineNextLevelIcon;
    private TextView onlineTitleText, onlineCurrentLevelText, onlineNextLevelText, onlineNextLevelTipsText;
    private ProgressBar onlineProgress;

    private int userId;
    /**
     * Sent as the type query parameter of the help page; set from the constructor's flag and never
     * changed afterwards.
     */
    private int helpType;


// --------------------------- CONSTRUCTORS ---------------------------

    public GradeDetailDialog(Context context, int userId, int flag) {
        super(context);
        // Selects whose honor is loaded and is also sent as ywuid in the help page URL.
        this.userId = userId;
        helpType = flag;
    }

// -------------------------- OTHER METHODS --------------------------


    private void loadHonor() {
        UserHonor honor = HonorCache.getHonor(userId);
        // A dirty honor leaves both sections as inflated from the layout, and nothing here fetches
        // a fresh one.
        if (!honor.isDirty()) {
            bindWealthGrade(honor);
            bindOnlineGrade(honor);
        }
    }

    private void openHelp(int tab) {
        // For example, userId 42 and tab 1 give the web server base followed by
        // /help/LevelExplain?ywuid=42&type=1.
        String url = ServerConfig.getWebServerUrl() + "/help/LevelExplain?ywuid=" + userId + "&type=" + tab;
        // The browser also receives the server version, the logged-in master's id and whether that
        // id counts as a large user id.
        BrowserUI.startActivity(getContext(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    private void bindOnlineGrade(UserHonor honor) {
        GradeLevelParser table = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // Returns without touching any view when the level table is not loaded or honor is null.
        if (table == null || honor == null) {
            return;
        }
        int onlineMinutes = honor.getOnlineMinutes();
        table.bindLevelAtMinutesFlagged(onlineCurrentLevelIcon, null, honor.getOnlineMinutes(), true);
        table.bindLevelAtMinutesFlagged(onlineGradeIcon, null, honor.getOnlineMinutes(), true);

        // A null next level means the user already holds the top online level.
        OnlineLevel next = table.getNextLevel(onlineMinutes);
        if (next != null) {
            table.bindLevel(onlineNextLevelIcon, onlineNextLevelText, next, true);
            onlineNextLevelTipsText.setText(table.getNextLevelTip(getContext(), onlineMinutes));
            OnlineLevel current = table.getLevelAtMinutes(onlineMinutes);
            // Level scores are multiplied by 60 to compare with online minutes; with score 10,
            // progress 20 and 900 minutes, currentTime is 300, duration is 600 and the bar shows
            // 50.
            float currentTime = (onlineMinutes - current.getScore() * 60F);
            float duration = 1F * (current.getProgress() - current.getScore()) * 60F;
            float percent = currentTime * 1F / duration * 100F;
            onlineProgress.setProgress((int) percent);
        } else {
            // At the top level the next slot shows the current level with an empty text suffix,
            // and the bar is full.
            table.bindLevelAtMinutesFlagged(onlineNextLevelIcon, null, onlineMinutes, true);
            table.setLevelText(onlineNextLevelText, onlineMinutes, "");
            onlineProgress.setProgress(100);
        }
    }

    /**
     * 豪气等级
     *
     * @param honor 用户荣誉
     */
    private void bindWealthGrade(UserHonor honor) {
        WealthLevelTable table = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (table == null || honor == null) {
            return;
        }
        long wealthValue = honor.getWealth();
        UserDisplayHelper.setWealthLevelByUserId(wealthCurrentLevelIcon, null, honor.getWealth(), true);
        UserDisplayHelper.setWealthLevelByUserId(wealthGradeIcon, null, honor.getWealth(), true);

        // The result of getLevel is used as the next level to reach, while getLevelForValue below
        // gives the level the value sits in.
        Badge next = table.getLevel(wealthValue);
        if (next != null) {
            UserDisplayHelper.applyWealthLevel(wealthNextLevelIcon, wealthNextLevelText, next, true);
            // The amount still needed: with wealth 1500 and a next level starting at 2000, the tip
            // shows 500.
            long diff = next.getStartTime() - wealthValue;
            wealthNextLevelTipsText.setText(getString(R.string.profile_wealth_next_level_tips, diff));
            Badge currentLevel = table.getLevelForValue(wealthValue);
            // Progress within the current level's range: start 1000, end 2000 and wealth 1500 give
            // 50 percent.
            float currentExp = (wealthValue - currentLevel.getStartTime());
            float totalExp = (currentLevel.getEndTime() - currentLevel.getStartTime());
            float percent = currentExp * 1F / totalExp * 1F * 100F;
            int value = (int) percent;
            wealthProgress.setProgress(value);
        } else {
            // At the top level the next slot repeats the current wealth level and the tip says the
            // grade is topped.
            UserDisplayHelper.setWealthLevelByUserId(wealthNextLevelIcon, null, wealthValue, true);
            table.showLevelText(wealthNextLevelText, wealthValue, "");
            wealthNextLevelTipsText.setText(getString(R.string.profile_grade_topped));
            wealthProgress.setProgress(100);
        }
    }

    @Override
    protected void initView() {
        // Must run before the $ lookups below, which find their views in this layout.
        setContentView(R.layout.view_my_grade_detail);

        charmGradeIcon = (ImageView) $(R.id.icon_charm_grade);
        charmCurrentLevelIcon = (ImageView) $(R.id.icon_charm_grade_current_level);
        charmNextLevelIcon = (ImageView) $(R.id.icon_charm_grade_next_level);
        charmTitleText = (TextView) $(R.id.text_charm_grade_title);
        charmCurrentLevelText = (TextView) $(R.id.text_charm_current_level);
        charmNextLevelText = (TextView) $(R.id.text_charm_next_level);
        charmProgress = (ProgressBar) $(R.id.progress_charm);
        charmNextLevelTipsText = (TextView) $(R.id.text_charm_next_level_tips);

        wealthGradeIcon = (ImageView) $(R.id.icon_wealth_grade);
        wealthCurrentLevelIcon = (ImageView) $(R.id.icon_wealth_grade_current_level);
        wealthNextLevelIcon = (ImageView) $(R.id.icon_wealth_grade_next_level);
        wealthTitleText = (TextView) $(R.id.text_wealth_grade_title);
        wealthCurrentLevelText = (TextView) $(R.id.text_wealth_current_level);
        wealthNextLevelText = (TextView) $(R.id.text_wealth_next_level);
        wealthProgress = (ProgressBar) $(R.id.progress_wealth);
        wealthNextLevelTipsText = (TextView) $(R.id.text_wealth_next_level_tips);

        onlineGradeIcon = (ImageView) $(R.id.icon_online_grade);
        onlineCurrentLevelIcon = (ImageView) $(R.id.icon_online_grade_current_level);
        onlineNextLevelIcon = (ImageView) $(R.id.icon_online_grade_next_level);
        onlineTitleText = (TextView) $(R.id.text_online_grade_title);
        onlineCurrentLevelText = (TextView) $(R.id.text_online_current_level);
        onlineNextLevelText = (TextView) $(R.id.text_online_next_level);
        onlineProgress = (ProgressBar) $(R.id.progress_online);
        onlineNextLevelTipsText = (TextView) $(R.id.text_online_next_level_tips);

        $(R.id.button_buy_more_coins).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BuyCoinActUI.startActivity(getContext());
            }
        });

        $(R.id.my_grad_help).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openHelp(helpType);
            }
        });
        // Runs last because the bind methods write into the views assigned above; calling it
        // earlier would dereference null fields.
        loadHonor();
    }

}

/*
 * Shows a floating congratulation pop for a level gained in one of three level kinds, chosen by
 * levelType. bindViewData picks a colour and a type image for the kind. It then calls a per-kind
 * helper that loads the matching config table through ConfigTableManager, draws the level icon and
 * writes the level title. Each helper returns the config entry, or null when its table is not
 * available; in that case the icon and title are left unset.
 */
package app.wealth.popup;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import app.config.base.ConfigTableManager;

import app.common.UserCardManager;

import app.config.model.Achievement;
import app.config.model.Badge;
import app.config.model.OnlineLevel;

import app.config5.CharmLevelConfig;
import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;

import app.context.AppContext;

/**
 * 升级弹窗
 */
public class LevelUpPopModel extends TaskPopBaseModel {

    /**
     * A value of 0, 1 or 2 selects the level kind in bindViewData; any other value matches no
     * case.
     */
    private int levelType;
    /**
     * The level number used as the lookup key in whichever config table levelType selects.
     */
    private int level;

    public LevelUpPopModel(int type, int level) {
        levelType = type;
        this.level = level;
    }

    @Override
    protected int getPriority() {
        // Priority 3 places this pop between the reward pops (4) and the bind-phone pop (1).
        return 3;
    }

    @Override
    protected boolean isFloating() {
        return true;
    }

    @Override
    public String toString() {
        return "HonorPopModel: type = " + levelType + "  level = " + level;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_level_up;
    }

    @Override
    protected boolean bindViewData(ViewGroup contentView) {
        TextView valueTV = contentView.findViewById(R.id.pop_level_value);
        TextView titleTV = contentView.findViewById(R.id.pop_level_title);
        TextView describeTV = contentView.findViewById(R.id.pop_level_describe);
        ImageView levelImage = contentView.findViewById(R.id.pop_level_icon);
        ImageView titleTypeImage = contentView.findViewById(R.id.pop_title_type);
        ImageView levelImageBg = contentView.findViewById(R.id.icon_level_up);
        String title = AppContext.getAppContext().getResources().getString(R.string.no_level);
        // For an unknown levelType both stay 0, so the value text gets colour 0 and the type image
        // gets resource 0.
        int typeTitleColor = 0;
        int image = 0;
        switch (levelType) {
            case 0://在线等级
                typeTitleColor = contentView.getContext().getResources().getColor(R.color.task_pop_online);
                OnlineLevel level = bindOnlineLevel(levelImageBg, titleTV);
                if (level != null) {
                    title = level.getName();
                }
                image = R.drawable.pop_online;
                break;
            case 1: //财富等级
                typeTitleColor = contentView.getContext().getResources().getColor(R.color.task_pop_wealth);
                Badge badge = bindWealthLevel(levelImageBg, titleTV);
                if (badge != null) {
                    title = badge.getTitle();
                }
                image = R.drawable.pop_wealth;
                break;
            case 2:  //魅力等级
                typeTitleColor = contentView.getContext().getResources().getColor(R.color.task_pop_charm);
                Achievement achievement = bindCharmLevel(levelImageBg, titleTV);
                if (achievement != null) {
                    title = achievement.getTitle();
                }
                image = R.drawable.pop_charm;
                break;
            default:

                break;

        }

        // The header text is the same congratulation string for every kind; only its colour and
        // the type image change.
        valueTV.setTextColor(typeTitleColor);
        valueTV.setText(R.string.vst_string_congratulations_upgrade);
        titleTypeImage.setImageResource(image);
        describeTV.setText(AppContext.getString3(R.string.vst_string_celebrate_for_level_up));
        return true;
    }

    private OnlineLevel bindOnlineLevel(ImageView levelImageBg, TextView titleTV) {
        GradeLevelParser levelParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // When the table is not loaded, nothing is bound and null is returned.
        if (levelParser != null) {
            OnlineLevel level = levelParser.getLevelByNumber(this.level);
            // The parser draws both the icon and the title text. The wealth and charm helpers
            // instead set titleTV themselves.
            levelParser.bindLevel(levelImageBg, titleTV, level, true);
            return level;
        }
        return null;
    }

    private Badge bindWealthLevel(ImageView levelImageBg, TextView titleTV) {
        WealthLevelTable levelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (levelTable != null) {
            Badge badge = levelTable.getLevelById(this.level);
            // Only the icon is drawn here; the title text comes from the badge on the next line.
            UserDisplayHelper.applyWealthLevel(levelImageBg, null, badge, true);
            titleTV.setText(badge.getTitle());
            return badge;
        }
        return null;
    }


    private Achievement bindCharmLevel(ImageView levelImageBg, TextView titleTV) {
        CharmLevelConfig config = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (config != null) {
            Achievement achievement = config.findLevel(this.level);
            // The gender type comes from the current user's card. When it is 2, the title text is
            // taken from getUrl(); otherwise it comes from getTitle().
            int gendType = UserCardManager.getMasterCard().getGenderType();
            // The icon is chosen from the level number directly, not from the achievement that was
            // found.
            config.showLevelIconByLevel(levelImageBg, this.level);
            String title = gendType == 2 ? achievement.getUrl() : achievement.getTitle();
            titleTV.setText(title);
            return achievement;
        }
        return null;
    }
}

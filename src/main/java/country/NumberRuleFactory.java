/*
 * Builds a fresh list of thirty ViewItem instances, one for each configuration parser or table
 * class, in a fixed order. Each call constructs new objects, so lists returned by separate calls
 * never share instances.
 */
package country;

import java.util.ArrayList;
import java.util.List;

import app.config.base.ViewItem;

import app.config5.ApprenticeTipsParser;
import app.config5.CharmLevelConfig;
import app.config5.DailySignRegionParser;
import app.config5.DiscoverTipsParser;
import app.config5.GiftSelectParser;
import app.config5.GradeLevelParser;
import app.config5.GroupCategoryParser;
import app.config5.InviteRewardParser;
import app.config5.MockPropertyTable;
import app.config5.MultiRandomMatchTable;
import app.config5.NobleLevelTable;
import app.config5.OfficialChatTable;
import app.config5.PetPageProfileTipsTable;
import app.config5.RandomMatchImpressionParser;
import app.config5.RandomMatchTable;
import app.config5.RandomMatchTipsParser;
import app.config5.RecommendTipsConfig;
import app.config5.RoomActionConfig;
import app.config5.RoomVisitorPermissionConfig;
import app.config5.SearchGroupWordsParser;
import app.config5.SecurityQuotaParser;
import app.config5.TaskRegionParser;
import app.config5.TextPoolParser;
import app.config5.TopicLabelConfig;
import app.config5.TradeReasonParser;
import app.config5.TuwenLimitTable;
import app.config5.VisitorPermissionTable;
import app.config5.WealthLevelTable;

import constellation3.ConstellationParser;
import family.ui.FamilyTaskXmlTable;

public class NumberRuleFactory {
    /**
     * Returns a mutable ArrayList that keeps insertion order, so code iterating it sees the
     * entries in exactly the order they are added below.
     */
    public static List<ViewItem> createNumberRules() {
        List<ViewItem> result = new ArrayList<>();
        // Each class is added once. Supporting another configuration type takes one more add call
        // here, and its position sets where it appears in the list.
        result.add(new SecurityQuotaParser());
        result.add(new GradeLevelParser());
        result.add(new OfficialChatTable());
        result.add(new RandomMatchTable());
        result.add(new RoomActionConfig());
        result.add(new TaskRegionParser());
        result.add(new DailySignRegionParser());
        result.add(new TradeReasonParser());
        result.add(new WealthLevelTable());
        result.add(new NobleLevelTable());
        result.add(new CharmLevelConfig());
        result.add(new TuwenLimitTable());
        result.add(new SearchGroupWordsParser());
        result.add(new GroupCategoryParser());
        result.add(new TextPoolParser());
        result.add(new MockPropertyTable());
        result.add(new VisitorPermissionTable());
        result.add(new RoomVisitorPermissionConfig());
        result.add(new MultiRandomMatchTable());
        result.add(new RandomMatchImpressionParser());
        result.add(new RandomMatchTipsParser());
        result.add(new TopicLabelConfig());
        result.add(new InviteRewardParser());
        result.add(new DiscoverTipsParser());
        result.add(new ApprenticeTipsParser());
        result.add(new RecommendTipsConfig());
        result.add(new PetPageProfileTipsTable());
        // These last classes come from packages other than app.config5, but they are handled the
        // same way, as plain ViewItem entries.
        result.add(new FamilyTaskXmlTable());
        result.add(new ConstellationParser());
        result.add(new GiftSelectParser());
        return result;
    }
}

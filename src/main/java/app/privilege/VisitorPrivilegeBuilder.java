/*
 * Builds the visitor privilege rows for a given key. It fetches a CharmLevelConfigBase from
 * TransactionListManager and pairs each config item with a format string from visitor_rules and a
 * fixed wealth icon. When there is no provider, the list is empty.
 */
package app.privilege;

import android.content.Context;

import cn.velmeria.pengpeng.R;

import app.model2.ConfigItem;

import app.config5.CharmLevelConfigBase;

import privilege.PrivilegeItem;

import visitor.TransactionListManager;

import java.util.ArrayList;
import java.util.List;

public class VisitorPrivilegeBuilder {
    /**
     * Used by index, so icon i goes with rule i and config item i.
     */
    private static final int[] wealthLevelIcons;

    static {
        wealthLevelIcons = new int[]{
                R.drawable.icon_wealth_level_0,
                R.drawable.icon_wealth_level_1,
                R.drawable.icon_wealth_level_2,
                R.drawable.icon_wealth_level_11,
                R.drawable.icon_wealth_level_20,
                R.drawable.icon_wealth_level_29
        };
    }

    public static List<PrivilegeItem> buildVisitorPrivileges(Context context, int deathDate) {
        List<PrivilegeItem> result = new ArrayList<>();

        CharmLevelConfigBase charmLevelConfigBase = TransactionListManager.getInstance().getProvider(deathDate);
        String[] rules = context.getResources().getStringArray(R.array.visitor_rules);
        if (charmLevelConfigBase != null) {
            int charmLevelCount = charmLevelConfigBase.getType();
            List<ConfigItem> charmLevelConfig = charmLevelConfigBase.getItems();

            int rulesSize = rules.length;
            int levelCount = wealthLevelIcons.length;
            // The row count is the smallest of getType(), the rule count and the six icons.
            // Example: type 4 with eight rules gives 4 rows.
            int size = Math.min(Math.min(charmLevelCount, rulesSize), levelCount);
            for (int i = 0; i < size; i++) {
                // Each rule string is formatted with that config item's code as its argument.
                PrivilegeItem rivilege = new PrivilegeItem(wealthLevelIcons[i], String.format(rules[i], charmLevelConfig.get(i).getCode()));
                result.add(rivilege);
            }
        }
        return result;
    }


}

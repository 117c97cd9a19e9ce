/*
 * Parses the "invite-accompany-rewards" XML section into InviteReward entries keyed by their
 * numeric reason, for lookup with getReward. bindData does not clear the map, so a rebind
 * overwrites rewards with the same reason and keeps any others.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.InviteReward;

public class InviteRewardParser extends ViewItem {
    private static Object lock = new Object();
    private SparseArray<InviteReward> rewards = new SparseArray<>();

    public InviteRewardParser() {
    }

    private void parseRewards(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            while (!"invite-accompany-rewards".equalsIgnoreCase(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("reward")) {
                        String reasonStr = parser.getAttributeValue(null, "reason");
                        String introduceStr = parser.getAttributeValue(null, "introduce");
                        String rewardStr = parser.getAttributeValue(null, "reward");

                        // A missing reason maps to 0, and a later reward with the same reason
                        // replaces the earlier one in the SparseArray.
                        int reason = 0;
                        if (!TextUtils.isEmpty(reasonStr)) {
                            reason = Integer.parseInt(reasonStr);
                        }

                        // Empty or missing texts become "", so null texts are not passed to
                        // InviteReward.
                        if (TextUtils.isEmpty(introduceStr)) {
                            introduceStr = "";
                        }
                        if (TextUtils.isEmpty(rewardStr)) {
                            rewardStr = "";
                        }
                        InviteReward reward = new InviteReward(reason, introduceStr, rewardStr);
                        rewards.put(reason, reward);
                    }
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object data) {
        parseRewards((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "invite-accompany-rewards";
    }

    @Override
    public int getType() {
        return rewards.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns null when no reward was stored for the reason, as SparseArray.get does.
     */
    public InviteReward getReward(int reason) {
        return rewards.get(reason);
    }
}

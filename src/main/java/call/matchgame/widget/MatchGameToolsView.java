/*
 * Shows a row of four tool buttons for one match-game member, and their meaning depends on a
 * two-state mode. In normal mode the buttons start gift selection, pick a seat, stop the member
 * speaking or open the report screen. In like mode the first, second and fourth buttons each send
 * a different gift, and the third is hidden. Every action except entering like mode hides the
 * whole row, and sending a gift also returns the row to normal mode. The member passed to
 * setMember is read by each action.
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.model7.ParamBuilder;

import app.call2.MatchGameManager;

import app.coin2.CoinPurchaseHelper;

import app.gift.GiftSource;
import app.gift.ProductDetail;

import app.toast.ToastUtil;

import app.matchgame.CallUser;

import cn.velmeria.pengpeng.R;

import common.ui.ReportUI;

import gift2.GiftCache;

import request.GiftRequests;

import java.lang.ref.WeakReference;

import app.common.UserCardManager;

public class MatchGameToolsView extends LinearLayout implements View.OnClickListener {

    /**
     * Values stored in mode; for any other value, setMode changes no button and onClick does
     * nothing.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_LIKE = 1;

    private ImageView[] toolViews;
    private CallUser member;

    private int mode = 0;

    private int[] toolIds = {
            R.id.tool_1,
            R.id.tool_2,
            R.id.tool_3,
            R.id.tool_4
    };

    public MatchGameToolsView(Context context) {
        super(context);
        init();
    }

    public MatchGameToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_tools, this, true);
        toolViews = new ImageView[4];
        for (int i = 0; i < toolIds.length; i++) {
            toolViews[i] = findViewById(toolIds[i]);
            toolViews[i].setOnClickListener(this);
        }
    }

    /**
     * Sends the gift once from the master user to the member, but only when both are present and
     * promptIfNotEnough returns false for the product's sequence value.
     */
    private void sendLike(@Nullable ProductDetail product, @Nullable CallUser member) {
        if (product != null && member != null) {
            if (!CoinPurchaseHelper.promptIfNotEnough(getContext(), product.getSequence())) {
                GiftRequests.giveGiftOnce(UserCardManager.getMasterCard().getUserName(),
                        member.getUserId(),
                        UserCardManager.getUserName2(member.getUserId()),
                        product.getProductId(), GiftSource.FROM_RANDOM_MATCH_MORE);
            }
        }
    }

    /**
     * Used when the gift was not yet cached. The success flag is ignored, and sendLike skips a
     * null product or a member that has already been collected.
     */
    private void onLikeCallback(WeakReference<CallUser> memberWeakReference, boolean isSuccess, ProductDetail product) {
        sendLike(product, memberWeakReference.get());
    }

    /**
     * Only index 1 depends on match state: it is visible while in a match and gone otherwise,
     * whichever mode is active.
     */
    public void updateLikeVisibility() {
        if (MatchGameManager.isInMatch()) {
            toolViews[1].setVisibility(View.VISIBLE);
        } else {
            toolViews[1].setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (mode == MODE_NORMAL) {
            int id = view.getId();
            // Switches the same buttons to gift choices and keeps the row shown, so the next click
            // picks a gift.
            if (id == R.id.tool_1) {
                setMode(MODE_LIKE);
            } else if (id == R.id.tool_2) {
                MatchGameManager.selectSeat(member.getUserId());
                setVisibility(GONE);
            } else if (id == R.id.tool_3) {
                long startTime = MatchGameManager.getVoiceStartTime();
                // Elapsed milliseconds are truncated to whole seconds and must exceed 10, so
                // 10,500 ms is refused and 11,000 ms passes; the row hides either way.
                if ((System.currentTimeMillis() - startTime) / 1000 > 10) {
                    MatchGameManager.stopUserSpeaking(member.getUserId());
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_random_match_cannot_dislike_tips);
                }
                setVisibility(GONE);
            } else if (id == R.id.tool_4) {
                ReportUI.startActivity(getContext(), new ParamBuilder(1)
                        .withTimestamp(MatchGameManager.getMatchPhase())
                        .withPageIndex(member.getUserId()));
                setVisibility(GONE);
            }
        } else if (mode == MODE_LIKE) {
            // Gift id by button: tool_1 and tool_3 give 1019, tool_2 gives 1025 and tool_4 gives
            // 1031. tool_3 is hidden in this mode.
            int giftId = 1019;
            int id = view.getId();
            if (id == R.id.tool_1) {
                giftId = 1019;
            } else if (id == R.id.tool_2) {
                giftId = 1025;
            } else if (id == R.id.tool_3) {
                // tool_3 keeps the default gift
            } else if (id == R.id.tool_4) {
                giftId = 1031;
            }
            ProductDetail product = GiftCache.getGift(giftId);
            if (product == null) {
                // Only a weak reference to the current member goes into the callback. If the
                // member has been collected when the gift arrives, nothing is sent.
                WeakReference<CallUser> memberWeakReference = new WeakReference<>(member);
                GiftCache.requestGift(giftId, (isSuccess, product1) -> onLikeCallback(memberWeakReference, isSuccess, product1));
            } else {
                sendLike(product, member);
            }
            // Returns to normal mode at once, without waiting for a pending gift request.
            setMode(MODE_NORMAL);
            setVisibility(GONE);
        }
    }

    public void setMember(CallUser member) {
        this.member = member;
        updateLikeVisibility();
    }

    /**
     * Normal mode makes all four buttons visible, lets updateLikeVisibility hide index 1 outside a
     * match, and restores the action icons. Like mode hides index 2, puts the three gift icons on
     * the other buttons and leaves index 2's icon unchanged.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_NORMAL) {
            toolViews[0].setVisibility(VISIBLE);
            toolViews[1].setVisibility(VISIBLE);
            toolViews[2].setVisibility(VISIBLE);
            toolViews[3].setVisibility(VISIBLE);
            updateLikeVisibility();
            toolViews[0].setImageResource(R.drawable.match_game_send_gift_btn_bg);
            toolViews[1].setImageResource(R.drawable.match_game_like_btn_bg);
            toolViews[2].setImageResource(R.drawable.match_game_dislike_btn_bg);
            toolViews[3].setImageResource(R.drawable.match_game_report_btn_bg);
        } else if (mode == MODE_LIKE) {
            toolViews[0].setVisibility(VISIBLE);
            toolViews[1].setVisibility(VISIBLE);
            toolViews[2].setVisibility(GONE);
            toolViews[3].setVisibility(VISIBLE);
            toolViews[0].setImageResource(R.drawable.match_game_send_gift1);
            toolViews[1].setImageResource(R.drawable.match_game_send_gift2);
            toolViews[3].setImageResource(R.drawable.match_game_send_gift3);
        }
    }

}

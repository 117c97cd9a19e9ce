/*
 * Base LinearLayout for the emoji panels and their pages. It holds the input listener that
 * subclasses notify, plus shared helpers for the page dot indicator and for recording a sent item
 * as recent. createPointIndicators builds the dots once, and updatePointSelection then marks one
 * dot as the page changes. Saving runs the database write through the dispatcher's common thread
 * instead of the caller's thread.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.db2.RecentEmojiTable;
import app.database.MainDatabase;
import app.emoji2.InputListener;
import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class EmojiBaseLayout extends LinearLayout {
    /**
     * May stay null. EmojiDefalutItemLayout checks it before each use.
     */
    protected InputListener messageInput;

    public EmojiBaseLayout(Context context) {
        super(context);
    }

    protected void createPointIndicators(ViewGroup pointLayout, int count) {
        // A count below one returns early, so the old dots and the layout's visibility stay as
        // they were.
        if (count < 1) {
            return;
        }
        pointLayout.removeAllViews();
        pointLayout.setVisibility(View.VISIBLE);
        ImageView pointImageView;
        ViewGroup.MarginLayoutParams params;
        for (int i = 0; i < count; i++) {
            pointImageView = new ImageView(getContext());
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 14dp start margin. This puts gaps between dots
            // without a leading offset.
            if (i != 0) {
                params.setMarginStart(ViewHelper.dp2px(getContext(), 14.0F));
            }
            pointImageView.setLayoutParams(params);
            pointImageView.setBackgroundResource(R.drawable.emoji_point_selector);
            // The first dot starts selected, which matches a pager that opens on page 0.
            pointImageView.setSelected(i == 0);
            pointLayout.addView(pointImageView);
        }
    }

    protected void updatePointSelection(ViewGroup pointLayout, int index) {
        int count = pointLayout.getChildCount();
        View view;
        // Exactly the dot at index is selected. An index outside the child range leaves every dot
        // unselected.
        for (int i = 0; i < count; i++) {
            view = pointLayout.getChildAt(i);
            view.setSelected(i == index);
        }
    }

    private static void saveMessageToDb(ShopItem emojiItem) {
        RecentEmojiTable table = DatabaseManager.
                getDataTable(MainDatabase.class, RecentEmojiTable.class);
        table.addRecentEmoji(emojiItem);
    }

    protected void saveMessageAsync(ShopItem emojiItem) {
        // Queues the write on the common thread so the caller does not wait on the database.
        Dispatcher.runOnCommonThread(() -> saveMessageToDb(emojiItem));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setIMessageInput(InputListener messageInput) {
        this.messageInput = messageInput;
    }
}

/*
 * Binds chat-room expression items into grid cells and turns a tap on a cell into the matching
 * chat-room request. getView reuses a cell through a ViewHolder kept in the view tag, then
 * bindView fills the icon and title by item type, and bindClickListener routes taps to
 * onItemClick. ExpressionModel icons are drawn by the voice service on the common thread, while
 * game-mode and seat items load their drawable directly. The bottom padding given to
 * setBottomPadding applies to cells bound after the call, and every tap ends by sending message
 * 40120271.
 */
package chatroom.expression.adapter;

import app.config.base.ConfigTableManager;
import app.ui.anim.Displayable;
import expression.model.ExpressionEntry;
import expression.model.ExpressionGameMode;
import expression.model.ExpressionModel;
import expression.model.ExpressionSeatModel;
import app.common.HonorCache;
import app.image2.ImageLoader2;
import app.config5.NobleLevelTable;
import request.ChatRoomRequest;
import app.chatroom.AppServices;
import app.toast.ToastUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.configtable.model.NobleLevel;
import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

public class ExpressionAdapter extends BaseListAdapter<Displayable> {
    private Context context;

    /**
     * Extra bottom padding in dp; 0 keeps whatever bottom padding the cell already has.
     */
    private int extraBottomPadding = 0;

    public ExpressionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override

    public View getView(Displayable displayable, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell, so one is inflated and its child lookups are
        // cached in a holder on the tag; recycled cells skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_entertainment, parent, false);
            holder.itemView = convertView;
            holder.textView = convertView.findViewById(R.id.entertainment_text_item);
            holder.imageView = convertView.findViewById(R.id.entertainment_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(displayable, holder);
        // Rebound on every call because a recycled cell may have shown another item; the lambda
        // captures the item being bound now.
        bindClickListener(convertView, displayable);
        return convertView;
    }

    private void bindClickListener(View view, Displayable displayable) {
        view.setOnClickListener(v -> onItemClick(displayable, v));
    }

    private void bindView(Displayable displayable, ViewHolder holder) {
        // Only the bottom edge changes: extraBottomPadding 8 sets it to dp2px(8) pixels, while 0
        // writes back the current bottom value unchanged.
        holder.itemView.setPadding(holder.itemView.getPaddingStart(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(), extraBottomPadding == 0 ? holder.itemView.getPaddingBottom() : ViewHelper.dp2px(extraBottomPadding));
        if (displayable != null) {
            if (displayable instanceof ExpressionModel) {
                // The expression icon is handed to the voice service's displayExpression on the
                // common thread rather than the calling thread.
                Dispatcher.runOnCommonThread(() -> sendExpression(holder, displayable));
            } else if (displayable instanceof ExpressionGameMode) {
                ImageLoader2.getInstance().displayDrawable(displayable.getIcon(context), holder.imageView, null);
            } else if (displayable instanceof ExpressionSeatModel) {
                ImageLoader2.getInstance().displayDrawable(displayable.getIcon(context), holder.imageView, null);
            }
            // The title is set for every non-null item, including types that get no icon here.
            holder.textView.setText(displayable.getTitle());
        }
    }

    private static void sendExpression(ViewHolder holder, Displayable displayable) {
        AppServices.getVoiceService().displayExpression(0, holder.imageView, (ExpressionModel) displayable);
    }

    private void onItemClick(Displayable item, View v) {
        // ExpressionEntry is checked first and is only sent when the user's noble level grants
        // ROOM_NOBLE_EMOJI; other users get a toast, and if the noble table isn't loaded nothing
        // is sent for the entry.
        if (item instanceof ExpressionEntry) {
            UserHonor userHonor = HonorCache.getHonor(MasterManager.getMasterId());
            NobleLevelTable nobleLevelTable = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);
            if (nobleLevelTable != null) {
                // The level is looked up from the noble value in the current user's cached honor.
                NobleLevel nobleLevel = nobleLevelTable.getLevelByValue(userHonor.getNoble());
                if (nobleLevel.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_NOBLE_EMOJI)) {
                    ChatRoomRequest.setDynamicExpression(((ExpressionEntry) item).getExpressionId());
                } else {
                    ToastUtil.showShortToastRes(R.string.vst_string_has_not_enough_noble_level_not_uses);
                }
            }
        } else if (item instanceof ExpressionModel) {
            ChatRoomRequest.setDynamicExpression(((ExpressionModel) item).getExpressionId());
        } else if (item instanceof ExpressionGameMode) {
            // The game mode sends its game id with its min and max numbers.
            ChatRoomRequest.setRandomExpression(((ExpressionGameMode) item).getGameId(), ((ExpressionGameMode) item).getMinNum(), ((ExpressionGameMode) item).getMaxNum());
        } else if (item instanceof ExpressionSeatModel) {
            ChatRoomRequest.setAction(((ExpressionSeatModel) item).getExpressionId());
        }
        // Reached after every tap, including noble-denied entries and types that matched no
        // branch.
        MessageProxy.sendEmptyMessage(40120271);
    }

    /**
     * Child views of one cell, cached in that cell's tag.
     */
    private static class ViewHolder {
        private View itemView;
        private WebImageProxyView imageView;
        private TextView textView;
    }

    /**
     * Value in dp; it only shows on cells when they are next bound.
     */
    public void setBottomPadding(int bottomPadding) {
        this.extraBottomPadding = bottomPadding;
    }
}

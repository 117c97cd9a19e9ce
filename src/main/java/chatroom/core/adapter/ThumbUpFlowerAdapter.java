/*
 * Shows a grid of flower gifts by id, each with its image, coin price, a greyed overlay when the
 * user cannot afford it, and a highlight on the selected cell. getView binds straight from
 * GiftCache when the gift is cached. Otherwise it requests the gift, and the callback reaches the
 * holder through a weak reference and rebinds it only if the holder still shows that gift. A click
 * on an affordable gift moves the selection, tells the registered listener and redraws the grid.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

public class ThumbUpFlowerAdapter extends BaseListAdapter<Integer> {

    private OnFlowerClickListener listener;
    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is drawn as selected before
     * any click.
     */
    private int selectedPosition = 0;

    public ThumbUpFlowerAdapter(Context context) {
        super(context);
    }

    /**
     * Callback for an asynchronous gift request. If the holder has been garbage collected the
     * reference yields null and bindFlower does nothing; the success flag is not checked, so a
     * null gift also binds nothing.
     */
    private void onFlowerLoaded(WeakReference flowerHolderRef, Integer giftId, boolean success,
                                ProductDetail gift) {
        FlowerViewHolder holder = (FlowerViewHolder) flowerHolderRef.get();
        bindFlower(giftId, gift, holder);
    }

    /**
     * The gift here is the one captured when the row was bound, so it is null if that gift was not
     * cached yet. In that case the click does nothing until the row is bound again. Nothing
     * changes either when no listener is set.
     */
    private void onFlowerClicked(ProductDetail gift, int position, View view) {
        // 用户金币少于礼物价格时不能被选中
        if (gift != null && gift.getSequence() <= MasterManager.getMaster().getTotalCoinCount()) {
            OnFlowerClickListener localListener = this.listener;
            if (localListener != null) {
                selectedPosition = position;
                localListener.onFlowerSelected(gift);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Guards against stale binding in recycled holders: if the holder has since been rebound to
     * another id, the late gift is dropped. A price equal to the user's coins counts as
     * affordable, so the overlay is hidden.
     */
    private void bindFlower(int giftId, @Nullable ProductDetail gift, @Nullable FlowerViewHolder holder) {
        if (holder != null) {
            if (gift != null) {
                if (holder.flowerId != gift.getProductId()) {
                    return;
                }
                ImageLoader2.getInstance().displayGift(giftId, "m", gift, holder.flowerImage);
                holder.coinText.setText(String.valueOf(gift.getSequence()));
                // 将当前礼物价格和用户身上的金币比较，不满足则标记变灰
                if (gift.getSequence() > MasterManager.getMaster().getTotalCoinCount()) {
                    holder.disableBg.setVisibility(View.VISIBLE);
                } else {
                    holder.disableBg.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public View getView(final Integer giftId, final int position, View convertView, ViewGroup parent) {
        FlowerViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_thumb_up_flower, parent, false);
            holder = new FlowerViewHolder();
            holder.flowerImage = convertView.findViewById(R.id.flower);
            holder.selectedBg = convertView.findViewById(R.id.selected_bg);
            holder.coinText = convertView.findViewById(R.id.flower_coin);
            holder.disableBg = convertView.findViewById(R.id.flower_disable_bg);
            convertView.setTag(holder);
        } else {
            holder = (FlowerViewHolder) convertView.getTag();
        }
        // The id is stored before the gift lookup so that an asynchronous result arriving later
        // can be matched against the holder's current id.
        holder.flowerId = giftId;
        final ProductDetail gift = GiftCache.getGift(giftId);
        if (gift == null) {
            // A weak reference stops the pending request from keeping the row's views alive after
            // they leave the screen.
            final WeakReference flowerHolderRef = new WeakReference<>(holder);
            GiftCache.requestGift(giftId, (success, gift1) -> onFlowerLoaded(flowerHolderRef, giftId, success, gift1));
        } else {
            bindFlower(giftId, gift, holder);
        }
        // Other cells use INVISIBLE rather than GONE, so the highlight keeps its space and the
        // cell layout does not shift when the selection moves.
        if (position == selectedPosition) {
            holder.selectedBg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(view -> onFlowerClicked(gift, position, view));
        return convertView;
    }

    public void setListener(OnFlowerClickListener listener) {
        this.listener = listener;
    }

    public interface OnFlowerClickListener {
        void onFlowerSelected(ProductDetail gift);
    }

    private static class FlowerViewHolder {

        /**
         * Gift id this holder is currently bound to; bindFlower compares it with the loaded gift's
         * product id.
         */
        int flowerId;
        WebImageProxyView flowerImage;
        ImageView selectedBg;
        TextView coinText;
        ImageView disableBg;
    }
}

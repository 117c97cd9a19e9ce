/*
 * Renders each ShopItem as a row cell with a static sticker, a name taken from its code, an
 * animated image and an overlay layer. Tapping the sticker scales the animated image up, enables
 * that item and disables items of a different stock, then a delayed task posted on the shared
 * handler scales it back and clears the selection. Rows share the adapter-wide selected flag,
 * which drives every overlay, and a single hideRunnable, so a new tap cancels the previous tap's
 * pending hide. setHandler must be called before the first tap, because the click path posts to
 * the handler.
 */
package app.ornament.grid;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.webimage.framework.presenter.SimpleDisplayListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.utils.ObjectAnimatorUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

public class OrnamentTextureAdapter extends BaseListAdapter<ShopItem> {

    /**
     * Set through setHandler; the click path cancels hideRunnable on it and posts it with a 3200
     * delay.
     */
    private Handler     handler;
    /**
     * The one pending hide task for the whole adapter, replaced on every tap.
     */
    private Runnable    hideRunnable;
    /**
     * Adapter-wide rather than per item: while true, every bound row shows its overlay.
     */
    private boolean     selected;

    public OrnamentTextureAdapter(Context context, List<ShopItem> items) {
        super(context, items);
    }

    @Override
    public View getView(ShopItem item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_texure, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopItem shopEffectInfoItem;
        try {
            // Reads by position from getItems() instead of using the item argument; a position
            // past the end clears the sticker listener so the row cannot start a selection, and
            // the view is returned unbound.
            shopEffectInfoItem = getItems().get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (holder != null && holder.stickerView != null)
                holder.stickerView.setOnClickListener(null);
            return convertView;
        }


        if (selected)
            holder.layerView.setVisibility(View.VISIBLE);
        else
            holder.layerView.setVisibility(View.INVISIBLE);

        // Enabled items show the animated view in place of the sticker; setItemSelected changes
        // this flag and rebinds every row.
        if (shopEffectInfoItem.isEnabled()) {
            holder.gifView.setVisibility(View.VISIBLE);
            holder.stickerView.setVisibility(View.GONE);
        }else {
            holder.gifView.setVisibility(View.GONE);
            holder.stickerView.setVisibility(View.VISIBLE);
        }

        ImageLoader2.getInstance().display(shopEffectInfoItem, holder.stickerView, ImageLoader2.getInstance().getDefaultOptions());
        holder.nameView.setText(shopEffectInfoItem.getCode());

        ViewHolder finalHolder = holder;
        holder.stickerView.setOnClickListener(v -> {
            finalHolder.gifView.setVisibility(View.VISIBLE);

            AnimatorSet scale = ObjectAnimatorUtils.scale(finalHolder.gifView, 200, 1f, 1.35f);

            AnimatorSet descScale = ObjectAnimatorUtils.scale(finalHolder.gifView, 200, 1.35f, 1f);

            // Cancelling first keeps at most one hide queued, so a tap on another row drops the
            // earlier row's hide.
            if (hideRunnable != null)
                handler.removeCallbacks(hideRunnable);

            // Shrink the preview back and clear the selection after a delay
            hideRunnable = () -> {
                descScale.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself after its first end event, so the deselect
                        // runs once for this animator.
                        descScale.removeListener(this);

                        selected = false;
                        setItemSelected(shopEffectInfoItem, false);
                    }
                });

                descScale.start();
            };

            // Rank 1 items wait for the animated image's display callback before they scale and
            // select, and their hide timer starts there. onCompleted does not check status, so the
            // selection happens for any status it receives.
            if (shopEffectInfoItem.getRank() == 1) {
                ImageLoader2.getInstance().displayWithListener(shopEffectInfoItem, finalHolder.gifView, new SimpleDisplayListener() {
                    @Override
                    public void onCompleted(int status, int errorCode, Animatable animatable) {
                        scale.start();
                        selected = true;
                        setItemSelected(shopEffectInfoItem, true);
                        // Removing before posting keeps the hide from being queued twice if the
                        // callback fires more than once.
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 3200);
                    }
                });
            }else {
                // Other ranks scale and select at once, and the animated image loads afterward.
                scale.start();
                selected = true;
                setItemSelected(shopEffectInfoItem, true);
                ImageLoader2.getInstance().display(shopEffectInfoItem, finalHolder.gifView, ImageLoader2.getInstance().getDefaultOptions());
            }

            // The shrink starts 3200 ms after the selection and lasts 200 ms, so the selection
            // holds for about 3.4 s.
            if (shopEffectInfoItem.getRank() != 1)
                handler.postDelayed(hideRunnable, 3200);
        });

        return convertView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void setItemSelected(ShopItem shopEffectInfoItem, boolean selected) {
        shopEffectInfoItem.setEnabled(selected);

        if (selected) {
            // For example, selecting an item with stock 5 disables every item whose stock is not
            // 5, while other items with stock 5 keep their enabled flag.
            for (ShopItem item : getItems())
                if (shopEffectInfoItem.getStock() != item.getStock())
                    item.setEnabled(false);
        }

        // Rebinds every row so the sticker/animated visibility and the overlays follow the new
        // flags.
        notifyDataSetChanged();
    }

    /**
     * Holds the four child views, found once per inflated row and kept in the row's tag for reuse.
     */
    static class ViewHolder {
        private final WebImageProxyView stickerView;
        private final TextView          nameView;
        private final WebImageProxyView gifView;
        private final View              layerView;

        public ViewHolder(View convertView) {
            stickerView = convertView.findViewById(R.id.iv_sticker);
            nameView = convertView.findViewById(R.id.tv_name);
            gifView = convertView.findViewById(R.id.iv_sticker_gif);
            layerView = convertView.findViewById(R.id.view_layer);
        }
    }
}

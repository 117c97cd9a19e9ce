/*
 * Binds MagicInfo items to chat-room magic rows, each showing the room's avatar, a description, a
 * cost label, an asynchronously loaded animation and a lock overlay. getView inflates or recycles
 * a row and caches its views in a ViewHolder, then bind fills them. The animation callback is
 * moved to the UI thread and applied only if the row still shows the same item. Lock state is
 * judged against a wealth value read once when the adapter is created.
 */
package app.ui.magic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.MagicInfo;

import app.magic.anim.MagicAnimationLoader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import app.common.HonorCache;

public class MagicAdapter extends BaseListAdapter<MagicInfo> {

    /**
     * Shared by both lock images: stretch to fill the view and play animated resources
     * automatically, as set in the constructor.
     */
    private DisplayOptions displayOptions = new DisplayOptions();
    /**
     * Snapshot of the current user's wealth taken at construction, so later changes do not affect
     * lock states until a new adapter is made.
     */
    long wealth = HonorCache.getMyHonor().getWealth();

    /**
     * Passed to the avatar loader for every row, so all rows load the avatar for this same room
     * id.
     */
    private int roomId;

    public MagicAdapter(Context context, int roomId) {
        super(context);
        displayOptions.setScaleType(DisplayScaleType.FIT_XY);
        displayOptions.setAutoPlayAnimation(true);
        this.roomId = roomId;
    }

    private static void postAnimation(final ViewHolder holder, final AnimationDrawable animationDrawable) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyAnimation(holder, animationDrawable);
            }
        });
    }

    /**
     * Must run on the UI thread; the frame animation starts right after it is set on the view.
     */
    private static void applyAnimation(ViewHolder holder, AnimationDrawable animationDrawable) {
        holder.animationView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    @Override
    public View getView(MagicInfo magicInfo, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated, its
        // views are looked up once and the holder is stored as the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_magic, parent, false);
            holder = new ViewHolder();
            holder.animationView = (ImageView) convertView.findViewById(R.id.magic_animation);
            holder.lockLayout = convertView.findViewById(R.id.user_avatar_lock_rl);
            holder.lockImage = (WebImageProxyView) convertView.findViewById(R.id.user_avatar_lock_iv);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.user_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.magic_name);
            holder.coinText = (TextView) convertView.findViewById(R.id.magic_coin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(magicInfo, holder);
        return convertView;
    }

    private void bind(MagicInfo magicInfo, ViewHolder viewHolder) {
        ImageLoader2.getAvatarLoader().displayAvatar(roomId, viewHolder.avatar);
        viewHolder.nameText.setText(magicInfo.getMagicDescription());

        viewHolder.coinText.setVisibility(View.VISIBLE);
        // A cost of 0 shows the free label; otherwise the number is followed by the coin string,
        // so 50 becomes "50" plus that text.
        if (magicInfo.getMagicCost() == 0) {
            viewHolder.coinText.setText(getString(R.string.vst_string_be_free_of_charge));
        } else {
            viewHolder.coinText.setText(magicInfo.getMagicCost() + getContext().getString(R.string.red_envelop_coin));
        }
        // The tag records which item this view currently shows, for the check in the callback
        // below.
        viewHolder.animationView.setTag(magicInfo);
        MagicAnimationLoader.loadAnimationAsync(magicInfo, magicDrawable -> {
            Dispatcher.runOnUiThread(() -> {
                // Reference check: if the row was recycled for another item before loading
                // finished, the stale drawable is dropped instead of overwriting the newer one.
                if (viewHolder.animationView.getTag() == magicInfo) {
                    applyAnimation(viewHolder, magicDrawable);
                }
            });
        });
        // Each case sets lockLayout visibility, so a recycled row does not keep a previous item's
        // overlay; locked and unlockable differ only in the drawable shown.
        switch (magicInfo.lockState(wealth)) {
            case UNLOCKED:
                viewHolder.lockLayout.setVisibility(View.GONE);
                break;
            case LOCKED:
                viewHolder.lockLayout.setVisibility(View.VISIBLE);
                ImageLoader2.getResourceLoader().displayResource(R.drawable.ic_lock_dynamic_room_bg, viewHolder.lockImage, displayOptions);
                break;
            case UNLOCK_ABLE:
                viewHolder.lockLayout.setVisibility(View.VISIBLE);
                ImageLoader2.getResourceLoader().displayResource(R.drawable.ic_lock_dynamic_room_bg_able, viewHolder.lockImage, displayOptions);
                break;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView animationView;
        WebImageProxyView avatar;
        TextView nameText;
        TextView coinText;
        View lockLayout;
        WebImageProxyView lockImage;
    }

    public enum LockState {
        LOCKED,
        UNLOCK_ABLE,
        UNLOCKED
    }
}

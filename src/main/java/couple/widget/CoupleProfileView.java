/*
 * A RelativeLayout that inflates the couple_user_card layout and shows two avatars, each with its
 * own border view. Both constructors call initViews, which looks up the views that bindCouple then
 * uses. bindCouple loads the first user's avatar with a white border. For the second slot it loads
 * either the other user's avatar or a placeholder when that id is 0.
 */
package couple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.ui.LanraDexHeaderBinder;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

public class CoupleProfileView extends RelativeLayout{

    private WebImageProxyView firstAvatar;
    private WebImageProxyView secondAvatar;
    private View firstBorder;
    private View secondBorder;

    public CoupleProfileView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.couple_user_card, this);
        firstAvatar = findViewById(R.id.avatar_first);
        secondAvatar = findViewById(R.id.avatar_second);
        firstBorder = findViewById(R.id.border_first);
        secondBorder = findViewById(R.id.border_second);
    }


    /**
     * Takes two user ids. The border stroke is 0.5dp converted to pixels, and avatars load with
     * the "xxs" argument.
     */
    public void bindCouple(int one, int other) {
        LanraDexHeaderBinder.setDrawableStroke(firstBorder, ViewHelper.dp2px(getContext(), .5f), R.color.white);
        ImageLoader2.getAvatarLoader().loadAvatar(one, firstAvatar, "xxs");

        // No partner yet: show the placeholder and hide the second border
        if (other == 0) {
            ImageLoader2.getResourceLoader().loadDrawable(R.drawable.cp_profile_none, secondAvatar);
            secondBorder.setVisibility(GONE);
        } else {
            // The border is made visible again explicitly because an earlier bind with a 0 id
            // would otherwise leave it hidden.
            secondBorder.setVisibility(VISIBLE);
            LanraDexHeaderBinder.setDrawableStroke(secondBorder, ViewHelper.dp2px(getContext(), .5f), R.color.white);
            ImageLoader2.getAvatarLoader().loadAvatar(other, secondAvatar, "xxs");
        }
    }

    public CoupleProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}

/*
 * A checkable avatar tile for picking recommended users. The constructor inflates its layout into
 * itself, loads the user's avatar as a rounded image and registers itself as its own click
 * listener, so each tap toggles the checked state. That state is mirrored onto the check image's
 * selected flag. The static addAvatar builds a tile, appends it to a parent row and records it in
 * a list the caller owns. Callers can later read getUserId and isChecked from that list to find
 * which users stayed selected.
 */
package app.rookie;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

public class RecommendAvatarView extends RelativeLayout implements Checkable, View.OnClickListener {

    private WebImageProxyView avatarView;
    private ImageView checkView;
    private Context context;
    private int userId;

    private boolean checked;
    /**
     * Static, so one cap is shared by every caller; it limits the size of whichever list is passed
     * to addAvatar.
     */
    private static int maxSelected = 4;

    public RecommendAvatarView(Context context, int userId) {
        super(context);
        this.userId = userId;
        this.context = context;
        initViews();
        // initViews has already checked the tile, so this leaves a newly built tile unchecked;
        // addAvatar then checks it again.
        setChecked(false);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.recomend_dialog, this);
        ViewHelper.dp2px(context, 80);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarView = findViewById(R.id.avatar_recommend);
        avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(context, 3)));
        ImageLoader2.getInstance().loadAvatar(userId, avatarView);
        // This must be assigned before any setChecked call, because setChecked dereferences
        // checkView; the call just below depends on this order.
        checkView = findViewById(R.id.chk_recommend);
        setOnClickListener(this);
        setChecked(true);
    }


    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkView.setSelected(checked);
    }

    @Override
    public void toggle() {
        if (this.checked) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public static void addAvatar(LinearLayout parent, int userid, List<RecommendAvatarView> allAvatarViews) {
        if (null == parent) {
            return;
        }
        // With 4 tiles already listed, further calls add nothing and report nothing; the list must
        // be non-null, although parent may be null.
        if (allAvatarViews.size() >= maxSelected) {
            return;
        }
        parent.setGravity(Gravity.CENTER_HORIZONTAL);
        RecommendAvatarView myAvatar = new RecommendAvatarView(parent.getContext(), userid);
        myAvatar.setChecked(true);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same margin is used on both sides, so two adjacent tiles end up 22dp apart.
        int marginLeft = ViewHelper.dp2px(parent.getContext(), 11);
        containerLayoutParams.setMargins(marginLeft, 0, marginLeft, 0);
        myAvatar.setLayoutParams(containerLayoutParams);
        parent.addView(myAvatar);
        allAvatarViews.add(myAvatar);
    }

    @Override
    public void onClick(View v) {
        // Because the listener is set on the whole tile, a tap anywhere on it flips the check.
        toggle();
    }
}

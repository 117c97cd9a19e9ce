/*
 * Renders a gift notification banner from a GiftNotifyData. setViewResource picks a man or woman
 * background pair from the gender, loads the gift image and both users' avatars through
 * ImageLoader2, and fills in the giver name, the receiver name and a charm line. Names come
 * straight from the data when they are non-empty. Otherwise loadUserName queries UserDisplayHelper
 * by user id, and applyUserName sets the text when that callback arrives. Both constructors run
 * initViews, so every view field is bound before any setter can be called.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image2.ImageLoader2;
import app.message.data.GiftNotifyData;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

/**
 * Class gift 动画根据性别来修改背景资源
 */

public class GiftAnimGenderLayout extends RelativeLayout {
    private RelativeLayout bgLayout;
    private RelativeLayout boxBgLayout;
    private WebImageProxyView sendIconView,receiveIconView,giftNameView;
    private TextView sendNameView,receiveNameView,charmView;
    private OnAnimatorEndListener animatorEndListener;
    private int screenWidth,screenHeight;

    public interface OnAnimatorEndListener {

    }

    public GiftAnimGenderLayout(Context context) {
        super(context);
        initViews();
    }

    public GiftAnimGenderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_gender_layer, this);
        bgLayout = (RelativeLayout) findViewById(R.id.gift_bg);
        boxBgLayout = (RelativeLayout) findViewById(R.id.gift_box_bg);
        sendNameView = (TextView) findViewById(R.id.gift_send_sendName);
        receiveNameView = (TextView)findViewById(R.id.gift_receive_receiveName);
        giftNameView = (WebImageProxyView)findViewById(R.id.gift_name);
        sendIconView = (WebImageProxyView) findViewById(R.id.gift_send_sendIcon);
        receiveIconView = (WebImageProxyView) findViewById(R.id.gift_receive_receiveIcon);
        charmView = (TextView) findViewById(R.id.gift_send_charm);

        // The screen size is read from the default display once, at construction; nothing in this
        // class updates it later.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

    }

    public void setOnAnimatorEnd(OnAnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }

    /**
     * The gift must be non-null, because every value below is read from it directly without a
     * check.
     */
    public void setViewResource(GiftNotifyData gift) {
        setImageResourceByGender(gift.getGender());

        ImageLoader2.getGiftLoader().displayGift(gift.getProductId(),"l",giftNameView);
        ImageLoader2.getAvatarLoader().displayAvatar(gift.getGiverId(), sendIconView);
        ImageLoader2.getAvatarLoader().displayAvatar(gift.getReceiverId(), receiveIconView);
        // A null or empty giver name falls back to an async lookup by giver id, so the view keeps
        // whatever text it had until the callback sets the name.
        if (gift.getGiverName() != null && !"".equals(gift.getGiverName())){
            sendNameView.setText(gift.getGiverName());
        } else {
            loadUserName(gift.getGiverId(), sendNameView);
        }

        if (gift.getReceiverName()!= null && !"".equals(gift.getReceiverName())) {
            receiveNameView.setText(gift.getReceiverName());
        } else {
            loadUserName(gift.getReceiverId(), receiveNameView);
        }

        // The charm line is the localized prefix string with the product charm appended and no
        // separator added here; for example, a charm of 10 yields the prefix followed by "10".
        charmView.setText(getContext().getString(R.string.renlalia_charm_text_jia) + gift.getProductCharm());

    }

    /**
     * This is the callback body for loadUserName. It writes the user name only when the weak
     * reference still yields a view and the user card is non-null; the honor argument is not used.
     */
    private static void applyUserName(WeakReference nameRef, final TextView nameView
            , UserCard userCard, UserHonor userHonor) {
        TextView view = (TextView) nameRef.get();
        if (view != null && userCard != null) {
            nameView.setText(userCard.getUserName());
        }
    }

    /**
     * Wraps the target view in a WeakReference before handing a lambda to
     * UserDisplayHelper.queryUserInfo; the trailing 2 is passed through as given.
     */
    private void loadUserName(int userId, final TextView nameView) {
        WeakReference nameRef = new WeakReference(nameView);
        UserDisplayHelper.queryUserInfo(userId
                , (userCard, userHonor) -> applyUserName(nameRef, nameView, userCard, userHonor), 2);
    }


    /**
     * Gender 2 selects the woman drawables, and every other value, including 0 or unknown codes,
     * falls back to the man drawables. Each branch sets bgLayout and boxBgLayout together, so the
     * two backgrounds always come from the same set.
     */
    public void setImageResourceByGender(int gender) {
        if (gender == 2) {
            this.setWomanBackground();
        } else {
            this.setManBackground();
        }
    }

    private void setManBackground() {
        bgLayout.setBackgroundResource(R.drawable.gift_man_bg);
        boxBgLayout.setBackgroundResource(R.drawable.gift_man_box_bg);
    }

    private void setWomanBackground() {
        bgLayout.setBackgroundResource(R.drawable.gift_woman_bg);
        boxBgLayout.setBackgroundResource(R.drawable.gift_woman_heart_bg);
    }
}

/*
 * Runs the send bar of the gift panel: the coin balance, a link to buy coins, a quantity picker
 * and the send button. Taps are routed outward through two listener interfaces: the quantity area
 * and outside touches go to NumClickListener, and the send button goes to SendClickListener. The
 * host decides whether the quantity icon flips its selected state. Style methods switch the button
 * between a compact layout and one with the quantity area, and setFirstCharged chooses what the
 * buy link shows and opens.
 */
package gift.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import gift.FirstChargedDialog;

import shop.BuyCoinActUI;

public class GiftSendView extends RelativeLayout implements View.OnClickListener {

    private TextView myCoinText;
    private TextView roomCoinText;
    private TextView gotoBuyText;
    private TextView giveButton;
    private TextView numText;
    private TextView numUnitText;
    private LinearLayout numLayout;
    private ImageView numSelectIcon;
    /**
     * Set by the first showOnce call that actually makes the view visible, and never cleared.
     */
    private boolean shown;
    /**
     * Chooses between the first-charge dialog and the coin shop when the buy link is tapped, and
     * is kept in step with the link's text and icon by setFirstCharged.
     */
    private boolean firstCharged;

    private NumClickListener numClickListener;
    private SendClickListener sendListener;

    /**
     * Called with whether the quantity list should now be visible and the quantity currently
     * shown.
     */
    public interface NumClickListener {
        /**
         * @return true:选中被点击，false:选中不被点击
         */
        boolean onNumClick(boolean isVisible, String num);
    }
    public interface SendClickListener {
        void onSend();
    }


    public GiftSendView(Context context) {
        this(context, null);
    }

    public GiftSendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_gift_send, this);
        myCoinText = findViewById(R.id.gift_send_my_coin);
        roomCoinText = findViewById(R.id.gift_send_room_coin);
        gotoBuyText = findViewById(R.id.gift_send_goto_buy);
        giveButton = findViewById(R.id.gift_send_give);
        numLayout = findViewById(R.id.gift_send_num_ll);
        numText = findViewById(R.id.gift_send_num_tv);
        numUnitText = findViewById(R.id.gift_send_num_unit_tv);
        numSelectIcon = findViewById(R.id.gift_send_num_select_iv);

        numLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numClickListener != null) {
                    // The icon's selected state stands for whether the list is open. The request
                    // asks for the opposite state, and the icon flips only if the host returns
                    // true, so a refused request leaves it unchanged.
                    Boolean selected = numSelectIcon.isSelected();
                    String num = numText.getText().toString();
                    boolean setSelect = numClickListener.onNumClick(!selected, num);
                    if(setSelect){
                        numSelectIcon.setSelected(!selected);
                    }
                }
            }
        });
        giveButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                if (sendListener != null) {
                    sendListener.onSend();
                }
            }
        });
        gotoBuyText.setOnClickListener(this);
    }

    public void setNumEnabled(boolean enable) {
        if (enable) {
            numSelectIcon.setVisibility(GONE);
            numLayout.setEnabled(false);
        } else {
            numSelectIcon.setVisibility(VISIBLE);
            numLayout.setEnabled(true);
        }
    }

    /**
     * Hides the quantity area and shrinks the button to 80 by 30 dp, replacing its text with the
     * given title.
     */
    public void setButtonOldStyle(String title) {
        numLayout.setVisibility(View.GONE);
        giveButton.setBackgroundResource(R.drawable.shape_send_gift_give_old_bg);
        giveButton.setText(title);
        ViewGroup.LayoutParams layoutParams = giveButton.getLayoutParams();
        layoutParams.width = ViewHelper.dp2px(80.0F);
        layoutParams.height = ViewHelper.dp2px(30.0F);
        giveButton.setLayoutParams(layoutParams);
    }

    /**
     * Reverses setButtonOldStyle: the quantity area comes back and the button becomes 56 by 50 dp
     * with the standard giving text.
     */
    public void showGivingStyle() {
        numLayout.setVisibility(View.VISIBLE);
        giveButton.setBackgroundResource(R.drawable.shape_send_gift_give_bg_new);
        giveButton.setText(AppContext.getString(R.string.vst_string_gift_giving_tip));
        ViewGroup.LayoutParams layoutParams = giveButton.getLayoutParams();
        layoutParams.width = ViewHelper.dp2px(56.0F);
        layoutParams.height = ViewHelper.dp2px(50.0F);
        giveButton.setLayoutParams(layoutParams);
    }

    public void setGiveEnabled(boolean enabled) {
        giveButton.setEnabled(enabled);
    }

    public void refreshMyCoin() {
        // Reads the balance when this is called, so the caller must call again after the balance
        // changes.
        myCoinText.setText(String.valueOf(MasterManager.getMaster().getTotalCoinCount()));
    }

    public void setGiftSendNum(String num) {
        numText.setText(num);
        // Marks the icon as unselected because choosing a quantity closes the list.
        numSelectIcon.setSelected(false);
    }

    public int getGiftSendNum() {
        // Parses whatever text is shown, so it throws NumberFormatException if the text is not an
        // integer; setNumStyle and the initial reset both use "1".
        return Integer.parseInt(numText.getText().toString());
    }

    public void showOnce() {
        // If the view is already visible on the first call, the flag stays false, so a later call
        // made while it is hidden will still show it.
        if (!shown && getVisibility() != View.VISIBLE) {
            shown = true;
            setVisibility(View.VISIBLE);
        }
    }

    public void setGiftSelectNumListener(NumClickListener listener) {
        this.numClickListener = listener;
    }

    public void setGiftSendListener(SendClickListener listener) {
        this.sendListener = listener;
    }

    public void setNumStyle(boolean isHighlight) {
        // Always resets the quantity to 1. The highlighted style uses yellow text with an
        // unselected area, and the other style uses grey text with a selected area.
        numText.setText("1");
        if (isHighlight) {
            numUnitText.setTextColor(Color.parseColor("#FFE248"));
            numText.setTextColor(Color.parseColor("#FFE248"));
            numSelectIcon.setImageDrawable(AppContext.getDrawable(R.drawable.gift_send_select_num_icon));
            numLayout.setSelected(false);
        } else {
            numUnitText.setTextColor(AppContext.getColor(R.color.two_white));
            numText.setTextColor(AppContext.getColor(R.color.two_white));
            numSelectIcon.setImageDrawable(AppContext.getDrawable(R.drawable.gift_send_select_num_grey_top));
            numLayout.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gift_send_goto_buy) {
            // In first-charge mode the dialog opens only when the hosting context is a
            // FragmentActivity; otherwise the tap opens nothing.
            if (firstCharged) {
                Context context = getContext();
                if (context instanceof FragmentActivity) {
                    FirstChargedDialog dialog = new FirstChargedDialog();
                    dialog.show((FragmentActivity) context, "");
                }
            } else {
                BuyCoinActUI.startActivity(getContext());
            }
            // Leaving for the purchase flow tells the host to close the quantity list and go back
            // to 1; the return value is ignored here.
            if (numClickListener != null) {
                numClickListener.onNumClick(false, "1");
            }
        }
    }

    public void setFirstCharged(boolean firstCharged) {
        this.firstCharged = firstCharged;
        if (firstCharged) {
            gotoBuyText.setText(R.string.vst_string_first_charge_send_good_gift_an);
            gotoBuyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_first_charge_send_gift, 0, 0, 0);
        } else {
            gotoBuyText.setText(R.string.vst_string_coin_goto_buy);
            gotoBuyText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs for each touch event that the child views did not consume, including every
        // move and up, so the host may be asked to close the list several times during one
        // gesture.
        if (numClickListener != null && numLayout.getVisibility() == VISIBLE) {
            //隐藏数字选择框
            numClickListener.onNumClick(false, "1");
        }
        return super.onTouchEvent(event);
    }
}

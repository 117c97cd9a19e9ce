/*
 * Full-screen menu shown on a long press of a room user. It offers gifts (only when the target is
 * not the current user), two grids of magic items, and the current coin count. Showing is gated by
 * a config flag and a 1200 ms repeat guard. initView builds the grids and registers for messages
 * that refresh the coins or magic lists or close the menu, and onViewInitComplete asks for magic
 * info. Closing goes through dismiss, which plays an exit animation before the window is actually
 * removed.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomBgManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.gift.GiftSource;
import app.gift.ProductDetail;
import app.config3.ConfigKey;
import app.coin2.CoinPurchaseHelper;
import app.toast.ToastUtil;
import app.ui.magic.MagicAdapter;
import chatroom.core.adapter.UserMenuGiftAdapter;
import gift2.GiftCache;
import request.ChatRoomRequest;
import request.GiftRequests;
import app.common.UserCardManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

import java.util.List;

public class UserLongPressDialog extends BaseCustomDialog implements View.OnClickListener, UserMenuGiftAdapter.OnGiftClickListener {
    private TextView roomCoinText, myCoinText;
    private GridView giftGrid, magicGrid, specificMagicGrid;
    private UserMenuGiftAdapter giftAdapter;
    private MagicAdapter magicAdapter, specificMagicAdapter;
    private View userLayout;
    /**
     * Each id here has its own branch in handleMessage.
     */
    private int[] messageIds = new int[]{
            40090003,
            40120252,
            40120251,
            40120262,
            40120265,
            40120016
    };
    private int targetUserId;
    /**
     * Set by the first gift selection or by the first click through onClick. Later gift selections
     * and clicks are then ignored.
     */
    private boolean actionTaken;

    public UserLongPressDialog(Context context, int userId) {
        super(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
        // Lays the content out as if the status bar were hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        actionTaken = false;
        this.targetUserId = userId;
    }

    private void useMagicItem(int position, MagicAdapter adapter) {
        // With no network, nothing happens and the menu stays open.
        if (NetworkHelper.isConnected(getContext())) {
            int price = adapter.getItem(position).getMagicCost();
            // The magic is sent and the menu closed only when promptIfNotEnough returns false for
            // the item's cost.
            if (!CoinPurchaseHelper.promptIfNotEnough(getContext(), price)) {
                ChatRoomRequest.useMagic(targetUserId, adapter.getItem(position).getMagicId());
                dismiss();
            }
        }
    }

    private void dismissSafely() {
        try {
            // An IllegalArgumentException from the real dismiss is printed rather than thrown.
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void refreshMagicLists() {
        // The two grids take their items from different RoomBgManager calls, and each adapter is
        // notified after its items change.
        magicAdapter.setItems(RoomBgManager.getMagicInfosCopy());
        magicAdapter.notifyDataSetChanged();
        specificMagicAdapter.setItems(RoomBgManager.getMagicInfosSnapshot());
        specificMagicAdapter.notifyDataSetChanged();
    }

    private static long lastShowTime = 0;

    public static void showIfNotRecent(Context context, int userId) {
        // The menu stays closed unless MAGIC_OPEN is set; an unset key counts as false.
        if (!ConfigKey.getBooleanValue(ConfigKey.MAGIC_OPEN, false)) {
            return;
        }
        // The same 1200 ms repeat guard, shared by all instances through the static lastShowTime.
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            new UserLongPressDialog(context, userId).show();
        }
    }

    private void showMyCoinOnly() {
        roomCoinText.setVisibility(View.GONE);
        myCoinText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGiftSelected(ProductDetail productObj) {
        // A null product is ignored without using up the one action.
        if (actionTaken || productObj == null) {
            return;
        }
        // The flag is set before the network check, so even an offline attempt uses up the action.
        actionTaken = true;
        if (NetworkHelper.isConnected(getContext())) {
            // The coin check is given the product's sequence value. One gift is sent, tagged with
            // the quick-menu source.
            if (!CoinPurchaseHelper.promptIfNotEnough(getContext(), productObj.getSequence())) {
                GiftRequests.giveGiftOnceWithCount(UserCardManager.getMasterCard().getUserName(),
                        targetUserId, UserCardManager.getUserName2(targetUserId), productObj.getProductId(),
                        GiftSource.FROM_QUICK_MENU, 1);
            }
        } else {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        }
        // The menu closes whether or not the gift was sent.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The real dismissal waits for the exit animation on userLayout to finish.
        Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_anim);
        hideAnimation.setAnimationListener(new SimpleAnimationListener() {
            private void hideAndDismiss() {
                userLayout.setVisibility(View.INVISIBLE);
                dismissSafely();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Posting moves the hide and the dismissal to a later pass of the view's message
                // queue, after the animation callback has returned.
                userLayout.post(() -> hideAndDismiss());
            }
        });
        userLayout.startAnimation(hideAnimation);
    }

    @Override
    public void handleMessage(Message msg) {
        // The branches refresh the coin text, close the menu, reset the coin display for two ids,
        // refresh the magic lists, or request magic info again.
        switch (msg.what) {
            case 40090003:
                refreshMyCoin();
                break;
            case 40120016:
                dismiss();
                break;
            case 40120251:
            case 40120252:
                showMyCoinOnly();
                break;
            case 40120262:
                refreshMagicLists();
                break;
            case 40120265:
                // A room background id of 999 is sent as 0.
                RoomBgManager.requestMagicInfo(ChatRoomManager.getRoomBgId() == 999 ? 0 : ChatRoomManager.getRoomBgId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.chat_room_user_long_press_layout);

        myCoinText = findViewById(R.id.my_coin);
        roomCoinText = (TextView) $(R.id.room_coin);
        giftGrid = findViewById(R.id.chat_room_long_press_gift_gridview);
        magicGrid = findViewById(R.id.chat_room_long_press_magic_gridview);
        specificMagicGrid = findViewById(R.id.chat_room_long_press_specific_magic_gridview);
        userLayout = findViewById(R.id.chat_room_user_layout);
        // Kept hidden until animateEntrance has a laid-out view to animate in.
        userLayout.setVisibility(View.INVISIBLE);

        magicAdapter = new MagicAdapter(getContext(), targetUserId);
        magicGrid.setAdapter(magicAdapter);
        magicGrid.setOnItemClickListener((parent, view, position, id) -> onMagicItemClick(parent, view, position, id));
        specificMagicAdapter = new MagicAdapter(getContext(), targetUserId);
        specificMagicGrid.setAdapter(specificMagicAdapter);
        specificMagicGrid.setOnItemClickListener((parent, view, position, id) -> onSpecificMagicItemClick(parent, view, position, id));
        // Gifts are offered only for other users. On the user's own card, the gift grid gets no
        // adapter.
        if (targetUserId != MasterManager.getMasterId()) {
            List<ProductDetail> userLongPressGiftList = GiftCache.getLongPressGifts();
            giftAdapter = new UserMenuGiftAdapter(getContext());
            giftAdapter.getItems().addAll(userLongPressGiftList);
            giftAdapter.setListener(this);
            giftGrid.setAdapter(giftAdapter);
            // A tap on a gift row only closes the menu. Sending goes through onGiftSelected, which
            // the adapter receives as its listener.
            giftGrid.setOnItemClickListener((parent, view, position, id) -> onGiftItemClick(parent, view, position, id));
        }

        // Taps on the user panel, the outer layout and the close button all close the menu through
        // onClick.
        userLayout.setOnClickListener(this);
        findViewById(R.id.chat_room_user_long_press_layout).setOnClickListener(this);
        findViewById(R.id.magic_info_ui_close).setOnClickListener(this);

        showMyCoinOnly();
        refreshMyCoin();
        animateEntrance();

        registerMessages(messageIds);
    }

    private void onMagicItemClick(AdapterView parent, View view, int position, long id) {
        useMagicItem(position, magicAdapter);
    }

    private void onSpecificMagicItemClick(AdapterView parent, View view, int position, long id) {
        useMagicItem(position, specificMagicAdapter);
    }

    private void onGiftItemClick(AdapterView parent, View view, int position, long id) {
        dismiss();

    }

    @Override
    public void onClick(View v) {
        if (actionTaken) {
            return;
        }
        actionTaken = true;
        dismiss();
    }

    @Override
    protected void onViewInitComplete() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        attributes.width = -1;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        // Same 999-to-0 mapping as in handleMessage, requested once the view is ready.
        RoomBgManager.requestMagicInfo(ChatRoomManager.getRoomBgId() == 999 ? 0 : ChatRoomManager.getRoomBgId()
        );
    }


    private void animateEntrance() {
        userLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the entrance runs once, after
                // layout has given userLayout its size.
                userLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Animation visibleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_anim);
                userLayout.setVisibility(View.VISIBLE);
                userLayout.startAnimation(visibleAnimation);
            }
        });
    }

    private void refreshMyCoin() {
        // Reads the master's total coin count on every call.
        myCoinText.setText(getString(R.string.vst_string_shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Shows one shop's gift products in a grid inside a parent SendGiftDialog and sends the selected
 * gift, in a chosen count, either to one user or to the users picked in that dialog. The shop ID
 * in the arguments decides which products GiftCache supplies and how the grid and send bar look.
 * onCreate reads the arguments and registers message codes, onCreateView builds the views,
 * onViewCreated fills them, and later messages reload products, refresh coins, swap series items
 * or toggle the count selector. The parent is fetched with getParentFragment at each use, and its
 * current tab index is matched against mShopId so tab-specific messages act only in the fragment
 * whose tab is current.
 */
package gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.context.AppContext;

import chatroom.core.BaseRoomFrameworkActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.coin2.CoinPurchaseHelper;

import common.ui.BaseFragment;
import common.widget.dialog.YWAlertDialog;

import gift.adapter.GiftProductAdapter;
import gift.adapter.SendAllUserGiftAdapter;
import gift.widget.GiftCountPopupWindow;
import gift.widget.GiftSendView;

import gift2.GiftCache;
import gift2.PicStatusCache;

import app.gift.GiftPayloadWrapper;
import app.gift.GiftSource;
import app.gift.ProductDetail;

import app.intimate.IntimateFriendManager;

import app.model.MemberInfo;

import app.pet.PetInfoCache;

import profile.intimate.BestFriendCache;
import profile.intimate.IntimateInvitedDialog;
import profile.model.BestFriendModel;

import request.GiftRequests;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import app.chatroom.web.RoomActionLogApi;

import app.common.HonorCache;
import app.common.UserCardManager;

import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼物Fragment
 */
public class SendGiftFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Shop IDs passed to newInstance and compared against mShopId; each tab has its own value.
     */
    public static final int SEND_FLOWER_SHOP_ID       = 1;  //鲜花
    public static final int SEND_GIFT_SHOP_ID         = 3;  //礼物
    public static final int SEND_NOBLE_GIFT_SHOP_ID   = 5;  //贵族礼物
    public static final int SEND_GIFT_LOCKER_SHOP_ID      = 6;  //礼物柜

    /**
     * Argument keys: newInstance writes them and onCreate reads them back.
     */
    private static final String KEY_GIVE_MODULE = "give_module";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_SHOP_ID = "key_shop_id";

    private GridView      mGridView;
    private GiftProductAdapter          mAdapter;

    private GiftSendView       mGiftSendView;
    private View               vPpwLocation;
    /**
     * Count popup; it is set to null when a second tap closes it, so a non-null value may still
     * hold an already dismissed window.
     */
    private GiftCountPopupWindow mSelectGiftCountPPW;

    /**
     * Where the panel was opened from; FROM_ROOM_FUNCTION_BAR sends to the users selected in the
     * parent dialog, and every other value sends to mUserId.
     */
    private GiftSource mGiveModule;
    private int               mUserId;
    private int mShopId;

    /**
     * Reassigned from getParentFragment before it is read; the cast needs the parent to be a
     * SendGiftDialog or null.
     */
    private SendGiftDialog parentFragment;

    /**
     * Message codes registered in onCreate; each of the six has its own case in handleMessage.
     */
    private int[] mMsg = {
            40150004,
            40090003,
            40150026,
            40150027,
            40150028,
            40150029
    };

    @Keep
    public SendGiftFragment() {
    }

    /**
     * Storing the values as arguments lets them survive re-creation; putSerializable requires
     * GiftSource to be Serializable.
     */
    public static SendGiftFragment newInstance(int userId, int shopId, GiftSource giveModule) {
        SendGiftFragment sendGiftFragment = new SendGiftFragment();
        Bundle           bundle            = new Bundle();
        bundle.putSerializable(KEY_GIVE_MODULE, giveModule);
        bundle.putInt(KEY_USER_ID, userId);
        bundle.putInt(KEY_SHOP_ID, shopId);
        sendGiftFragment.setArguments(bundle);
        return sendGiftFragment;
    }

    /**
     * Runs from onViewCreated after initView, so mAdapter and mGiftSendView already exist here.
     */
    private void initData() {
        reloadProduct();
        mGiftSendView.refreshMyCoin();

        // When the cache has no products for this shop, asks GiftCache to refresh its config.
        if (mAdapter.getItems().isEmpty()) {
            GiftCache.refreshConfig(false);
        }
        
        // getViewLifecycleOwner is valid only once the view exists, which is why this runs from
        // onViewCreated.
        initFirstChargedDataObserve();
    }

    private void initView(View rootView) {
        mGridView = rootView.findViewById(R.id.gift_send_grid_view);
        mGiftSendView = rootView.findViewById(R.id.gift_send_view);
        vPpwLocation = rootView.findViewById(R.id.v_ppw_location);

        mAdapter = new GiftProductAdapter(getContext());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        // Gift and noble shops use four columns, the giving style and a disabled count control;
        // the other shops use five columns.
        if (mShopId == SEND_GIFT_SHOP_ID || isNobleGiftShop()) {
            mGridView.setNumColumns(4);
            mGiftSendView.showGivingStyle();
            mGiftSendView.setNumEnabled(false);
        } else {
            mGridView.setNumColumns(5);
        }

        mGiftSendView.setGiftSendListener(this::sendGift);

        // Returning false refuses the count selector. It is refused with no parent dialog or in
        // send-all-user mode, and, when isSendAll is true, also for more than one selected user or
        // a special gift; otherwise the popup is toggled, and with isSendAll false nothing is
        // shown.
        mGiftSendView.setGiftSelectNumListener((isSendAll, curName) -> {
            parentFragment = (SendGiftDialog) getParentFragment();
            if (parentFragment == null) {
                return false;
            }
            if (parentFragment.isSendAllUser()) {
                ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips));
                return false;
            }

            if (isSendAll) {
                List<GiftPayloadWrapper> selectedIds = getSendSelectUserList();
                if (selectedIds != null && selectedIds.size() > 1) {
                    ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips));
                    return false;
                }

                ProductDetail selectedGift = mAdapter.getSelectedGift();
                if (selectedGift != null && selectedGift.isSpecial()) {
                    ToastUtil.showToastRes(R.string.vst_string_best_friend_can_not_send_to_num);
                    return false;
                }

                showSelectCountPPW(curName);
            }
            return true;
        });

        // The count starts at one.
        mGiftSendView.setGiftSendNum("1");
    }

    /**
     * Allowing state loss lets the dialog close even after its state was saved; when not hosted in
     * a SendGiftDialog, the hosting activity is finished.
     */
    private void onQuitPage() {
        if (getParentFragment() instanceof SendGiftDialog) {
            ((SendGiftDialog) getParentFragment()).dismissAllowingStateLoss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Rebuilds the grid from GiftCache for mShopId; the selection is cleared first so a stale
     * product is not kept selected, and the first product becomes selected afterwards.
     */
    private void reloadProduct() {
        if (mAdapter == null)
            return;

        mAdapter.setSelectedGift(null);

        mAdapter.getItems().clear();

        List<ProductDetail> giftList = GiftCache.getAvailableGifts(mShopId);

        // Working on a copy keeps the removals below out of the list GiftCache returned.
        List<ProductDetail> tempList = new ArrayList<>();
        tempList.addAll(giftList);

        Context context = getContext();
        // Outside a room activity, products of type 5 are dropped. Decrementing i rechecks the
        // item that shifted into slot i: for types [5, 5, 3], index 0 is removed twice and the 3
        // is kept.
        if (context != null && !(getContext() instanceof BaseRoomFrameworkActivity)) {
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getType() == 5) {
                    tempList.remove(i);
                    i--;
                }
            }
        }

        mAdapter.getItems().addAll(tempList);

        if (!mAdapter.getItems().isEmpty()) {
            mAdapter.setSelectedGift(mAdapter.getItem(0));
            parentFragment = (SendGiftDialog) getParentFragment();
            // If this shop's tab is current, the series selector is shown or hidden for the newly
            // selected first product.
            if (parentFragment != null && handleCurMessage(parentFragment.getCurTabPage())) {
                showSeriesGift(handleCurMessage(parentFragment.getCurTabPage()));
            }
        }
        mAdapter.notifyDataSetChanged();
        // Posting the scroll lets it run after the data change has been handed to the grid.
        getHandler().post(() -> mGridView.smoothScrollToPositionFromTop(0, 0));
        // The noble shop leaves the give button's enabled state as it is.
        if (! isNobleGiftShop()) {
            mGiftSendView.setGiveEnabled(getSelectedGift() != null);
        }
    }

    @SuppressLint("WrongConstant")
    private void sendGift() {
        ProductDetail productDetail = getSelectedGift();
        SendGiftDialog sendGiftDialog = (SendGiftDialog) getParentFragment();
        if (productDetail == null) {
            return;
        }
        // Sending from the noble shop proceeds only when cantSendSpecialNobleGift is true; for a
        // gift with maxCount 1 and count 3, a noble level of 2 shows the prompt.
        if (isNobleGiftShop() && !cantSendSpecialNobleGift(productDetail)) {
            //点击去送贵族，要送指定贵族爵位，提示弹窗
            Context context = getContext();
            if (context != null) {
                NobleGiftPromptDialog.show(context);
            }
            return;
        }

        int sendNum = mGiftSendView.getGiftSendNum();
        
        // Nothing is sent on this path when the dialog or its user adapter is missing.
        if (GiftSource.FROM_ROOM_FUNCTION_BAR == mGiveModule) {
            if (sendGiftDialog != null) {
                SendAllUserGiftAdapter sendUserGiftAdapter = getSendAllUserGiftAdapter();
                if (sendUserGiftAdapter != null) {
                    sendUserGift(productDetail, sendUserGiftAdapter, sendNum);
                }
            }
        } else {
            // The single target first passes the special-gift checks, then the coin check on
            // sequence times count, for example sequence 10 and count 5 checks 50.
            if (!canSendGiftBestFriend(productDetail, mUserId))
                return;
            //金币不足提示
            if (CoinPurchaseHelper.promptIfNotEnough(getContext(), productDetail.getSequence() * sendNum))
                return;

            String userName = UserCardManager.getUserName2(mUserId);
            // For a pet ID, the pet's name replaces the user name sent with the request.
            if (PetInfoCache.isPetIdValid(mUserId)) {
                userName = PetInfoCache.getPetNameOrEmpty(mUserId);
            }
            // One request carries the whole count, and then the panel closes.
            GiftRequests.giveGiftOnceWithCount(UserCardManager.getMasterCard().getUserName(), mUserId, userName, productDetail.getProductId(), mGiveModule, sendNum);
            //如果要赠送的用户id为房间麦上用户
            if (GiftSource.FROM_ROOM_USER_AVATAR == mGiveModule) {
                RoomUIManager.setBackground(false);
            }
            onQuitPage();
        }
    }

    /**
     * A special gift is refused for more than one recipient. Then each recipient is checked and
     * sent one request. A failed best-friend check returns at once, skipping the later steps,
     * while a coin prompt only ends the loop and the steps after it still run.
     */
    private void sendUserGift(ProductDetail productDetail, SendAllUserGiftAdapter sendUserGiftAdapter, int sendNum) {
        if (sendUserGiftAdapter != null) {
            List<GiftPayloadWrapper> gifts = sendUserGiftAdapter.getSelectedItems();
            if (gifts.size() > 0) {
                if (!canSendGiftBestFriendMorePeople(productDetail, gifts.size())) {
                    return;
                }
                for (GiftPayloadWrapper giftPayloadWrapper : gifts) {
                    MemberInfo userInfo = giftPayloadWrapper.getPayload();
                    if (!canSendGiftBestFriend(productDetail, userInfo.getUserId())) {
                        return;
                    }
                    // Checked before each request against the cost of that one request, sequence
                    // times count.
                    if (CoinPurchaseHelper.promptIfNotEnough(getContext(), productDetail.getSequence() * sendNum)) {
                        break;
                    }
                    if (productDetail.getType() == 4) {
                        // For type 4 products the product ID is saved through
                        // GiftCache.saveSelectedPosition.
                        GiftCache.saveSelectedPosition(productDetail.getProductId());
                    }
                    GiftRequests.giveGiftOnceWithCount(UserCardManager.getMasterCard().getUserName(), userInfo.getUserId(),
                            userInfo.getUserName(), productDetail.getProductId(), mGiveModule, sendNum);
                }
                RoomUIManager.setBackground(false);

                // The room action log is written only when every user in the adapter is selected,
                // with action code 2.
                if (sendUserGiftAdapter.isAllSelected()) {
                    RoomActionLogApi.insertRoomActionLog((int) ChatRoomManager.getCurrentRoom().getRoomId(),
                            ChatRoomManager.getCurrentRoom().getOwnerId(),
                            ChatRoomManager.getCurrentRoom().getRoomMode(),
                            2);
                }

                // The panel closes only when hasEnoughCoin reports enough for the product's
                // sequence value; otherwise it stays open.
                if (CoinPurchaseHelper.hasEnoughCoin(productDetail.getSequence())) {
                    onQuitPage();
                }
            }
        }
    }

    /**
     * Works as a toggle: a tap while the popup shows dismisses it and returns. The popup matches
     * the send view's width and is anchored at vPpwLocation.
     */
    private void showSelectCountPPW(String curName) {
        if (mSelectGiftCountPPW != null && mSelectGiftCountPPW.isShowing()) {
            mSelectGiftCountPPW.dismiss();
            mSelectGiftCountPPW = null;
            return;
        }
        mSelectGiftCountPPW = new GiftCountPopupWindow(getContext(), mGiftSendView.getWidth(), curName);
        mSelectGiftCountPPW.showAtView(vPpwLocation);
        mSelectGiftCountPPW.setSelectListener(sendNum -> mGiftSendView.setGiftSendNum(sendNum));
        mSelectGiftCountPPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the count is written back as its integer string, so the shown text
                // matches the value getGiftSendNum parses.
                mGiftSendView.setGiftSendNum(String.valueOf(mGiftSendView.getGiftSendNum()));
            }
        });
    }

    /**
     * Send-all-user mode always disables the count style, whatever isEnable asks for.
     */
    private void updateSelectCountStatus(boolean isEnable) {
        parentFragment = (SendGiftDialog) getParentFragment();
        if (parentFragment == null) {
            return;
        }
        if (parentFragment.isSendAllUser()) {
            //发全服不能使用连送
            isEnable = false;
        }
        mGiftSendView.setNumStyle(isEnable);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every case returns false below.
        switch (msg.what) {
            case 40090003:
                if (mGiftSendView != null) {
                    mGiftSendView.refreshMyCoin();
                }
                break;
            case 40150004:
                reloadProduct();
                break;
            case 40150026:
                parentFragment = (SendGiftDialog) getParentFragment();
                if (parentFragment != null && handleCurMessage(parentFragment.getCurTabPage())) {
                    parentFragment.initSeriesGiftData(msg.arg1);
                }
                break;

            case 40150027:
                // msg.obj must be a Bundle holding status, productId, position and curTabPage.
                // When selected, the product at position is replaced by the cached product for
                // productId and selected, but only if position is within the list; when not
                // selected, the selection is cleared.
                Bundle dataBundle = (Bundle) msg.obj;
                boolean isSelected = dataBundle.getBoolean("status");
                int productId = dataBundle.getInt("productId");
                int position = dataBundle.getInt("position");
                int pageShopId = dataBundle.getInt("curTabPage");
                if (handleCurMessage(pageShopId)) {
                    if (isSelected) {
                        if (mAdapter.getItems() != null && mAdapter.getItems().size() > position) {

                            ProductDetail productDetail = GiftCache.getGift(productId);
                            mAdapter.getItems().set(position, productDetail);
                            mAdapter.setSelectedGift(productDetail);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mAdapter.setSelectedGift(null);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 40150029:
                // msg.obj must be a Boolean. True disables the count selector and shows a toast if
                // the count is above one; false enables it.
                boolean status = (boolean) msg.obj;
                if (status) {
                    if (mGiftSendView.getGiftSendNum() > 1) {
                        ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips));
                    }
                    updateSelectCountStatus(false);
                } else {
                    updateSelectCountStatus(true);
                }
                break;
            case 40150028:
                // arg1 equal to 1 is ignored. Otherwise, on the current tab, more than one
                // selected user disables the count selector, with a toast if the count is above
                // one.
                if (msg.arg1 == 1) {
                    break;
                }
                parentFragment = (SendGiftDialog) getParentFragment();
                if (parentFragment != null && handleCurMessage(parentFragment.getCurTabPage())) {
                    List<GiftPayloadWrapper> selectedIds = getSendSelectUserList();
                    if (selectedIds != null && selectedIds.size() > 1) {
                        if (mGiftSendView.getGiftSendNum() > 1) {
                            ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_mulit_max_tips));
                        }
                        updateSelectCountStatus(false);
                    } else {
                        updateSelectCountStatus(true);
                    }
                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Maps a tab index of the parent dialog to this fragment's shop: tab 0 to gift, 1 to flower, 2
     * to noble, 3 to locker.
     */
    private boolean handleCurMessage(int pageShopId) {
        if (pageShopId == 0 && mShopId == SEND_GIFT_SHOP_ID) {
            return true;
        } else if (pageShopId == 1 && mShopId == SEND_FLOWER_SHOP_ID) {
            return true;
        } else if (pageShopId == 2 && mShopId == SEND_NOBLE_GIFT_SHOP_ID) {
            return true;
        } else if (pageShopId == 3 && mShopId == SEND_GIFT_LOCKER_SHOP_ID) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens even without arguments; then mUserId and mShopId stay 0, matching
        // no shop constant, and mGiveModule stays null.
        registerMessages(mMsg);
        if (getArguments() != null) {
            mGiveModule =  (GiftSource)getArguments().getSerializable(KEY_GIVE_MODULE);
            mUserId = getArguments().getInt(KEY_USER_ID);
            mShopId = getArguments().getInt(KEY_SHOP_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_gift, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a product resets the count to one and enables the give button when a selection
        // exists.
        ProductDetail item = mAdapter.getItem(position);
        mAdapter.setSelectedGift(item);
        mAdapter.notifyDataSetChanged();
        // 切换礼物时，重置为初始Size
        mGiftSendView.setGiftSendNum("1");
        mGiftSendView.setGiveEnabled(getSelectedGift() != null);
        SendGiftDialog sendGiftDialog = (SendGiftDialog) getParentFragment();
        if (sendGiftDialog != null) {
            // Types 4 and 6 open the series selector with this product and position; other types
            // close it. The dialog also receives the product ID, and the count is reset to one
            // again after those calls.
            if (item.getType() == 4 && mAdapter.getSelectedGift() != null || (item.getType() == 6 && mAdapter.getSelectedGift() != null)) {
                sendGiftDialog.showSeriesGiftSelectView(true, item, position);
            } else {
                sendGiftDialog.showSeriesGiftSelectView(false, item, position);
            }
            sendGiftDialog.upDateProductID(item.getProductId());
            // 切换礼物后，重置为不定制数量
            mGiftSendView.setGiftSendNum("1");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        if (mGiftSendView != null && mShopId != SEND_FLOWER_SHOP_ID) {
            List<GiftPayloadWrapper> selectedIds = getSendSelectUserList();
            if (selectedIds != null && selectedIds.size() > 1) {
                updateSelectCountStatus(false);
            } else {
                updateSelectCountStatus(true);
            }
        }
        try {
            Dispatcher.delayRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getParentFragment() != null
                            && handleCurMessage(((SendGiftDialog) getParentFragment())
                            .getCurTabPage())) {
                        showSeriesGift(visible);
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-special gifts always pass. A special gift is refused for a pet, for oneself and in a
     * single random match. Otherwise the peer needs a cached best-friend record: without one the
     * invite dialog opens, and with state 2 or 3 a confirm dialog leads to the invite. Each false
     * result has already shown a message or dialog.
     */
    private boolean canSendGiftBestFriend(ProductDetail productDetail, int peerId) {
        // 赠送的为指定礼物
        if (productDetail.isSpecial()) {
            // 是宠物
            if (PetInfoCache.isPetIdValid(peerId)) {
                ToastUtil.showToastRes(R.string.vst_string_not_send_best_friend_gift_to_pet);
                return false;
            }

            // 是自己
            if (peerId == MasterManager.getMasterId()) {
                ToastUtil.showToastRes(R.string.vst_string_not_send_best_friend_gift_to_mine);
                return false;
            }

            // 单人PK
            if (GiftSource.FROM_RANDOM_MATCH_SINGLE == mGiveModule) {
                ToastUtil.showToastRes(R.string.vst_string_not_send_gift_in_single_match);
                return false;
            }

            // 判断是否符合亲密好友
            // 首先去寻找缓存
            BestFriendModel bestFriendModel = BestFriendCache.findBestFriendByPeer(peerId);

            // 没找到
            if (bestFriendModel == null) {
                showIntimateInvitedDialog(peerId, productDetail.getProductId());
                return false;
            }

            // 找到了，判断是否再续一年
            if (bestFriendModel.getState() == 2
                    || bestFriendModel.getState() == 3) {

                String giftTypeName = IntimateFriendManager.getRelationTypeName(getContext(),
                        bestFriendModel.getType());
                String titleName = IntimateFriendManager.getTitle(bestFriendModel.getTitleID());

                YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
                builder.setTitle(AppContext.getFormattedString(R.string.vst_string_again_best_friend_tips,
                        titleName + giftTypeName));
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> showIntimateInvitedDialog(peerId, productDetail.getProductId()));
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.create(false).show(AppContext.getTopActivity(), "alert_again_best_friend_dialog");
                return false;
            }
        }
        return true;
    }

    // 不能无亲密礼物不能给多人发
    private boolean canSendGiftBestFriendMorePeople(ProductDetail productDetail, int sendUserNum) {
        // A special gift passes for one recipient and is refused for two or more.
        if (productDetail.isSpecial() && sendUserNum > 1) {
            ToastUtil.showToastRes(R.string.vst_string_best_friend_gift_only_send_one_user);
            return false;
        }
        return true;
    }

    private boolean cantSendSpecialNobleGift(ProductDetail productDetail) {
        // True only when maxCount is 1 and the sender's noble level is at least the gift's count;
        // for example, count 3 passes at level 3 or 4.
        return (productDetail.getMaxCount() == 1
                && HonorCache.getHonor(MasterManager.getMasterId()).getNoble() >= productDetail.getCount());
    }

    private boolean isNobleGiftShop() {
        return mShopId == SEND_NOBLE_GIFT_SHOP_ID;
    }

    private void initFirstChargedDataObserve() {
        PicStatusCache.getStatusLiveData().observe(getViewLifecycleOwner(), firstChargedStatus -> {
            // The first-charge flag is set only for a non-null status that reports some first
            // charge; a null status clears it.
            if (mGiftSendView != null) {
                mGiftSendView.setFirstCharged(firstChargedStatus != null
                        && firstChargedStatus.hasAnyFirstCharge());
            }
        });
    }

    @Nullable
    private SendAllUserGiftAdapter getSendAllUserGiftAdapter() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SendGiftDialog) {
            return ((SendGiftDialog) parentFragment).getSendAllUserGiftAdapter();
        }
        return null;
    }

    @Nullable
    public ProductDetail getSelectedGift() {
        return mAdapter.getSelectedGift();
    }

    /**
     * Shows the series selector when status is true and the selected product has type 4 or 6, and
     * otherwise hides it. The position comes from indexOf and is -1 when nothing is selected or
     * the product is not in the list.
     */
    private void showSeriesGift(boolean status) {
        if (mAdapter != null) {
            ProductDetail selectedGift = mAdapter.getSelectedGift();
            int selectedGiftPosition = mAdapter.getItems().indexOf(selectedGift);
            SendGiftDialog parentFragment = (SendGiftDialog) getParentFragment();
            if (mAdapter.getSelectedGift() != null && selectedGift.getType() == 4 && status) {
                if (parentFragment != null) {
                    parentFragment.showSeriesGiftSelectView(true, selectedGift, selectedGiftPosition);
                }
            } else if (mAdapter.getSelectedGift() != null && selectedGift.getType() == 6 && status) {
                if (parentFragment != null) {
                    parentFragment.showSeriesGiftSelectView(true, selectedGift, selectedGiftPosition);
                }
            } else if (parentFragment != null) {
                parentFragment.showSeriesGiftSelectView(false, selectedGift, selectedGiftPosition);
            }
        }
    }

    /**
     * Returns null without a parent dialog or user adapter; callers check for null before testing
     * whether more than one user is selected.
     */
    private List<GiftPayloadWrapper> getSendSelectUserList() {
        SendGiftDialog parentFragment = (SendGiftDialog) getParentFragment();
        if (parentFragment != null) {
            SendAllUserGiftAdapter sendAllUserGiftAdapter = parentFragment.getSendAllUserGiftAdapter();
            if (sendAllUserGiftAdapter != null) {
                return sendAllUserGiftAdapter.getSelectedItems();
            }
        }
        return null;
    }

    /**
     * Opens the invitation with the peer and the gift's product ID.
     */
    private void showIntimateInvitedDialog(int userId, int productId) {
        IntimateInvitedDialog.showDialog(getContext(), userId, productId);
    }
}

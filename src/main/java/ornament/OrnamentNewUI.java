/*
 * An Android activity for an ornament shop, with a four-column grid of category entries above a
 * six-column grid of recommended ornaments. The recommended grid is rebuilt from the
 * RecommendShopLoader cache each time message 40300025 arrives. Tapping an ornament opens a detail
 * dialog or sticker page and keeps a weak reference to any dialog it opens. Purchase and use
 * result messages then show toasts and close that dialog. setAdapter reads the lists filled by
 * onInitData and the views found in onInitView, so both must have run before it.
 */
package ornament;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.LogHelper2;

import app.config3.ConfigKey;
import app.context.AppContext;
import app.model8.ModuleRegistry;
import app.model8.OrnamentHelper;
import app.ornament.Ornament;
import app.ornament.OrnamentManager;
import app.ornament.OrnamentSet;
import app.ornament2.ServerOrnament;
import app.pet.PetManager;
import app.shop.loader.RecommendShopLoader;
import app.switches.VipManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import gift.GiftGeneratorUI;

import gift2.GiftCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ornament.adapter.MyNewShopOranmentAdapter;
import ornament.adapter.MyOrnamentTypeAdapter;

import shop.BuyCoinActUI;

import vip.VipActivity;

public class OrnamentNewUI extends BaseActivity implements MyNewShopOranmentAdapter.OnItemClickListener2 {
    /**
     * Message ids registered in onCreate; handleMessage acts on five of them, and the rest reach
     * its default branch and return false.
     */
    private int[] messages = new int[]{
            40300005,
            40060004,
            40060005,
            40060006,
            40300010,
            40030004,
            40060011,
            40300002,
            40300004,
            40300003,
            40300025,
    };


    private RecyclerView mRecyclerViewNew;
    private MyNewShopOranmentAdapter mMyNewShopOrnamentAdapter;
    private RecyclerView mRecyclerViewType;
    private ViewGroup mBtnBuyVip;
    /**
     * mTypes, mImages and mOrnamentTypes are parallel lists: index i of each describes the same
     * category entry, so they must always be added to together.
     */
    private List<String> mTypes;
    private List<Integer> mImages;
    /**
     * Recommended items in display order, reassigned by getOrnaments; addOrnamentList appends to
     * it and relies on it being non-null.
     */
    private List<Ornament> mIOrnaments;
    private List<Integer> mOrnamentTypes;
    /**
     * Weak so a dismissed dialog is not kept alive by the activity; the sticker page opens no
     * dialog and leaves the previous reference in place.
     */
    private WeakReference<DialogFragment> mDialogRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so messages sent during setup reach handleMessage.
        registerMessages(messages);
        setContentView(R.layout.ui_ornamentnew_layout);
        setAdapter();
    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        super.onHeaderRightButtonClick(button);
        // Opens the list of the user's own ornaments from the header's text button, which
        // initHeaderView labels and makes visible.
        MyOrnamentUI.startActivity(getContext(), 18);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initOrnamentTypes();
        // Asks the shared loader to refresh; the rebuild happens later, in getOrnaments, when
        // message 40300025 arrives.
        RecommendShopLoader.getInstance().notifyUpdate();
        RecommendShopLoader.getInstance().reloadData();
        ModuleRegistry.INSTANCE.init();
    }

    private void initHeaderView() {

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getTitleView().setText(R.string.vst_string_profile_ornament);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.black));
        getHeader().getRightTextButton().setText(getString(R.string.ornament_mine));
        getHeader().getRightTextButton().setVisibility(View.VISIBLE);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderView();
        mRecyclerViewNew = findViewById(R.id.ornament_new_rl_new);
        mRecyclerViewType = findViewById(R.id.ornament_new_rl_type);
        mBtnBuyVip = findViewById(R.id.btn_buy_vip);
        View scrollViewContainer = findViewById(R.id.scroll_view_container);
        mBtnBuyVip.setOnClickListener(view -> {
            LogHelper2.logTraceTempDefault(134);
            VipActivity.startActivity(this);
        });
        // Posted so the button has been laid out and getHeight returns its measured size rather
        // than zero.
        mBtnBuyVip.post(() -> {
        if (mBtnBuyVip.getVisibility() == View.VISIBLE) {
            // Extra bottom padding keeps the last grid rows scrollable above the VIP button; e.g.
            // a 60px button on a density-2 screen adds 60 + 100 = 160px.
            int vipLayoutBottomPadding = mBtnBuyVip.getHeight() + ViewHelper.dp2px(50.0F);
            scrollViewContainer.setPadding(
                    scrollViewContainer.getPaddingLeft(),
                    scrollViewContainer.getPaddingTop(),
                    scrollViewContainer.getPaddingRight(),
                    scrollViewContainer.getPaddingBottom() + vipLayoutBottomPadding
            );
        } else {
            // Reapplies the current padding unchanged, so a hidden button adds no space.
            scrollViewContainer.setPadding(
                    scrollViewContainer.getPaddingLeft(),
                    scrollViewContainer.getPaddingTop(),
                    scrollViewContainer.getPaddingRight(),
                    scrollViewContainer.getPaddingBottom()
            );
        }
        });
    }

    /**
     * 初始化装饰分类：名称、图标与类型
     */
    private void initOrnamentTypes() {
        mTypes = new ArrayList<>();
        mOrnamentTypes = new ArrayList<>();
        mImages = new ArrayList<>();
        mImages.add(R.drawable.headwear);
        mTypes.add(getContext().getString(R.string.vst_string_headwear));
        mOrnamentTypes.add(1);

        mTypes.add(getContext().getString(R.string.homepage));
        mImages.add(R.drawable.homepage);
        mOrnamentTypes.add(3);

        mTypes.add(AppContext.getString3(R.string.vst_string_ornamenet_texture));
        mImages.add(R.drawable.orinament_texture);
        mOrnamentTypes.add(5);

        mTypes.add(getContext().getString(R.string.vst_string_bubble));
        mImages.add(R.drawable.bubble);
        mOrnamentTypes.add(10000);

        mTypes.add(getContext().getString(R.string.vst_string_auto));
        mImages.add(R.drawable.auto);
        mOrnamentTypes.add(4);

        mTypes.add(getContext().getString(R.string.vst_string_ornament_enter_room_special_effect));
        mImages.add(R.drawable.ic_enter_room_se);
        mOrnamentTypes.add(7);
        // The sprout entry exists only in supported regions, so the category count is 8 there and
        // 7 elsewhere.
        if (PetManager.isRegionSupported()) {
            mTypes.add(getContext().getString(R.string.vst_string_sprout));
            mImages.add(R.drawable.sprout);
            mOrnamentTypes.add(10001);
        }

        mTypes.add(getContext().getString(R.string.vst_string_mall_exclusive));
        mImages.add((R.drawable.orinament_self_exchange));
        // Category codes in order are 1, 3, 5, 10000, 4, 7, optionally 10001, then 2701, and are
        // passed to the type adapter beside their names and icons.
        mOrnamentTypes.add(2701);
    }

    private void setAdapter() {
        MyOrnamentTypeAdapter adapter = new MyOrnamentTypeAdapter(this, mTypes, mImages, mOrnamentTypes);
        // Four columns with every cell spanning one, so eight categories fill two full rows and
        // seven leave one cell empty in the second row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerViewType.setLayoutManager(gridLayoutManager);
        mRecyclerViewType.setAdapter(adapter);
        mRecyclerViewType.setHasFixedSize(true);
        // Nested scrolling is off so both grids scroll with the outer scroll container instead of
        // on their own.
        mRecyclerViewType.setNestedScrollingEnabled(false);
        // Six columns give a common multiple for the spans below: span 6 fills a row, span 3 puts
        // two items per row, and span 2 puts three items per row.
        final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 6);
        mRecyclerViewNew.setLayoutManager(gridLayoutManager1);
        mRecyclerViewNew.setHasFixedSize(true);
        mRecyclerViewNew.setNestedScrollingEnabled(false);
        mMyNewShopOrnamentAdapter = new MyNewShopOranmentAdapter(this, this);
        gridLayoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span follows the adapter's view type, so items of view type 10000, 4 or 7
                // (the same kinds that open MyOtherDialog on click) sit two per row.
                int type = mMyNewShopOrnamentAdapter.getItemViewType(position);
                switch (type) {
                    case -1:
                        return 6;
                    case 10000:
                    case 4:
                    case 7:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        mMyNewShopOrnamentAdapter.setItems(mIOrnaments);
        mRecyclerViewNew.setAdapter(mMyNewShopOrnamentAdapter);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40300005:
                // Treated as success when arg1 is nonzero for kinds other than 10000, or above 1
                // for kind 10000; e.g. arg2 10000 with arg1 1 shows no toast at all, while arg2 4
                // with arg1 1 shows success.
                boolean otherUse = msg.arg1 != 0 && msg.arg2 != 10000;
                boolean b = (msg.arg1 > 1 && msg.arg2 == 10000);
                final boolean s = otherUse || b;
                if (s) {
                    showToast(R.string.vst_string_bubble_use_success);
                } else if (msg.arg1 == 0) {
                    showToast(R.string.bubble_use_end_success);
                }
                // The open dialog is closed whichever toast, if any, was shown.
                dismissDialogIfNeed();
                break;
            case 40300003:
                // The store lookup takes arg2 first and arg1 second; when no ornament matches, the
                // message is ignored.
                Ornament ornament = getRecommendStore().findOrnamentInType(msg.arg2, msg.arg1);
                if (ornament != null) {
                    // A receiver id in obj that differs from the current user marks a gift to
                    // someone else, which closes only the waiting dialog.
                    if (msg.obj != null && ((Integer) msg.obj != MasterManager.getMasterId())) {
                        // 赠送他人成功
                        showToast(R.string.vst_string_gift_giving_success);
                        dismissWaitingDialog();
                    } else {
                        if (ornament.getGetType() == 1) {
                            // VIP 免费额度内
                            if (MasterManager.getMaster().isVip() && ornament.getSortIndex()
                                    <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                                showToast(R.string.vst_string_bubble_use_success);
                            } else {
                                // 正常交易提示
                                showToast(R.string.vst_string_buying_tips_success);
                            }
                            dismissDialogIfNeed();
                        } else {
                            // Ornaments with any other get type only show the unlock toast and
                            // leave the dialog open.
                            showToast(R.string.vst_string_unlock_tips_success);
                        }
                    }
                }
                break;
            case 40300025:
                getOrnaments();
                break;
            case 40300004:
                showBuyFail(msg.arg1);
                break;
            case 40300002:
                // Selection is cleared only when arg1 is 0 and arg2 is nonzero.
                if (msg.arg1 == 0 && msg.arg2 != 0) {
                    mMyNewShopOrnamentAdapter.clearSelection();
                }
                break;
            default:
                break;
        }
        // Always false, whether or not the message was handled here.
        return false;
    }

    private void dismissDialogIfNeed() {
        if (mDialogRef != null && mDialogRef.get() != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            mDialogRef.get().dismissAllowingStateLoss();
        }
    }

    /**
     * 购买失败
     *
     * @param rCode 结果码
     */
    private void showBuyFail(int rCode) {
        // The waiting dialog is closed first on every failure path, including those that return
        // early with a toast.
        dismissWaitingDialog();
        String content = null;
        if (rCode == 1020017) {
            content = getString(R.string.buying_tips_no_gold);
        } else if (rCode == 1020063) {
            content = getString(R.string.buying_tips_no_flower);
            // When flowers are lacking and no gift package matches the current ornament's status,
            // only a toast is shown; otherwise the prompt offers a way to get flowers.
            if (!GiftCache.hasPackage(getRecommendStore().getCurrentOrnament().getStatus())) {
                showToast(R.string.buying_tips_no_flower_ex);
                return;
            }
            // 重复赠送
        } else if (rCode == 1020055) {
            // Repeated gifting is reported by toast alone, with no prompt dialog.
            showToast(R.string.vst_string_give_gift_repetition_tips);
            return;
        }
        // Any other result code reaches the prompt with content still null and an OK button that
        // starts nothing.
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            // OK leads to the screen that remedies the failure: coin purchase for code 1020017,
            // the gift generator for code 1020063.
            if (rCode == 1020017) {
                BuyCoinActUI.startActivity(this);
            } else if (rCode == 1020063) {
                GiftGeneratorUI.startActivity(this);
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // Back closes the prompt, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private OrnamentManager getRecommendStore() {
        // Every lookup here goes through the loader's current cache, so results follow the
        // loader's latest reload.
        return RecommendShopLoader.getInstance().getCache();
    }

    public void addOrnamentList(List<Ornament> ornaments) {
        // Empty or null groups add nothing, not even the trailing item.
        if (ornaments != null && ornaments.size() > 0) {
            mIOrnaments.addAll(ornaments);
            // Each non-empty group is followed by one extra ServerOrnament built with 0 and -1;
            // e.g. groups of 3 and 2 items give 3 + 1 + 2 + 1 = 7 items.
            final ServerOrnament serverOrnament = new ServerOrnament(0, -1);
            mIOrnaments.add(serverOrnament);
        }
    }

    public List<Ornament> getOrnamentListByGoods(OrnamentSet set) {
        if (set == null) {
            return new ArrayList<>();
        } else {
            // Copies the set's map values into a new list, so the display order is the map's
            // iteration order and the map itself is not exposed.
            return new ArrayList<>(set.getOrnaments().values());
        }
    }

    @Override
    public void onItemClicked(int position, Ornament ornament) {
        // Opening a sticker also logs a share count of one for its id.
        if (ornament.getKind() == 5) {
            LogHelper2.logInviteShareWithCount(ornament.getId(), 1);
        }
        // The current ornament of this kind is recorded before any detail view opens.
        OrnamentHelper.getManager().updateCurrentOrnament(ornament.getKind(), ornament);

        if (ornament.getKind() == 10000 ||
                ornament.getKind() == 4 ||
                ornament.getKind() == 7) {
            // Kinds 10000, 4 and 7 use MyOtherDialog, kind 5 opens a full sticker page, and every
            // other kind uses MyOrnamentDialog.
            MyOtherDialog dialog = MyOtherDialog.showDialog(this, ornament, 0);
            mDialogRef = new WeakReference<>(dialog);
        } else if (ornament.getKind() == 5) {
            OrnamentStickerDetailsUI.start(getContext(), ornament);
        } else {
            MyOrnamentDialog dialog = new MyOrnamentDialog();
            dialog.setFrom(0);
            dialog.setOrnament(ornament);
            dialog.show(this, "MyOrnamentDialog");
            mDialogRef = new WeakReference<>(dialog);
        }
        // Redraws the whole grid so the adapter can reflect the new current ornament.
        mMyNewShopOrnamentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the button reflects a VIP status bought in
        // VipActivity.
        updateVipState();
    }

    private void updateVipState() {
        if (VipManager.INSTANCE.getVipFlag().get()) {
            mBtnBuyVip.setVisibility(View.GONE);
        } else {
            mBtnBuyVip.setVisibility(View.VISIBLE);
        }
    }

    public void getOrnaments() {
        try {
            //气泡
            OrnamentSet bubbleOrnamentSet = getRecommendStore().getSet(10000);
            //个人主页封面
            OrnamentSet userCoverOrnamentSet = getRecommendStore().getSet(3);
            //头饰
            OrnamentSet headwearOrnamentSet = getRecommendStore().getSet(1);
            //自动
            OrnamentSet morpherSkillSet = getRecommendStore().getSet(4);
            // This set has no comment in the list above, and its ornaments are shown second, right
            // after headwear.
            OrnamentSet backgroundOrnamentSet = getRecommendStore().getSet(2);
            //贴纸
            OrnamentSet stickerOrnamentSet = getRecommendStore().getSet(5);
            //语聊房特效
            OrnamentSet roomEffectOrnamentSet = getRecommendStore().getSet(7);

            List<Ornament> bubbleOrnaments = getOrnamentListByGoods(bubbleOrnamentSet);
            List<Ornament> userCoverOrnaments = getOrnamentListByGoods(userCoverOrnamentSet);
            List<Ornament> headwearOrnaments = getOrnamentListByGoods(headwearOrnamentSet);
            List<Ornament> morpherSkillOrnaments = getOrnamentListByGoods(morpherSkillSet);
            List<Ornament> backgroundOrnaments = getOrnamentListByGoods(backgroundOrnamentSet);
            List<Ornament> stickerOrnaments = getOrnamentListByGoods(stickerOrnamentSet);
            List<Ornament> roomEffectOrnaments = getOrnamentListByGoods(roomEffectOrnamentSet);

            // Groups are appended in the order 1, 2, 3, 10000, 5, 4, 7, which differs from the
            // order the sets are read above.
            mIOrnaments = new ArrayList<>();
            addOrnamentList(headwearOrnaments);
            addOrnamentList(backgroundOrnaments);
            addOrnamentList(userCoverOrnaments);
            addOrnamentList(bubbleOrnaments);
            addOrnamentList(stickerOrnaments);
            addOrnamentList(morpherSkillOrnaments);
            addOrnamentList(roomEffectOrnaments);

            mMyNewShopOrnamentAdapter.setItems(mIOrnaments);
        } catch (Exception e) {
            // Any exception stops the rebuild before setItems, so the adapter keeps its previous
            // items even though mIOrnaments may already hold a partial list.
            e.printStackTrace();
        }
    }
}

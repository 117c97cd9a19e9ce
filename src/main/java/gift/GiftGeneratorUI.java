/*
 * Lets the user combine material gifts they own into a target gift. The grid lists every package
 * GiftCache knows about. GiftCache.splitOwnedPackages splits them into two groups, each sorted
 * ascending, and the first group is shown first. Selecting a target, or falling back to the first
 * grid item, fills the material layout, the result icon and the quantity field. It also sets
 * mMaxCount from GiftCache2.getComboCount. Every change to the quantity refreshes the material
 * counts and enables the generate button only while the quantity is no more than mMaxCount.
 * Generate opens a confirmation that lists the materials multiplied by the quantity, and OK sends
 * GiftRequests.exchangeGift. Replies arrive through the message ids in mMsg and handleMessage.
 */
package gift;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.gift.ItemGroup;
import app.gift.ItemRank;
import app.gift.ProductInfo;
import app.log.Log2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.image2.ImageLoader2;

import gift.adapter.GiftCommonAdapter;
import gift.widget.GiftGeneratorMaterialLayout;

import gift2.GiftCache;
import gift2.GiftCache2;

import image.view.WebImageProxyView;

import request.GiftRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物合成ui
 */
public class GiftGeneratorUI extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Message ids registered in onInitData and dispatched in handleMessage; an id handled there
     * must also be listed here or it is never delivered.
     */
    private int[] mMsg = {
            40150010,           // 礼物兑换返回
            40150009,
            40150006,
            40150002
    };

    private GiftGeneratorMaterialLayout mMaterialLayout;
    private TextView mMaterialHave;
    private EditText mGiftNumEdit;
    private WebImageProxyView mGiftIcon;
    private Button mGenerate;

    private GridView mGridView;
    private GiftCommonAdapter mGiftAdapter;

    /**
     * Upper bound on how many of the selected target can be made, set in updateGenerateLayout. It
     * starts at 0, so before anything is selected getGenerateCount's minimum of 1 already exceeds
     * it and the generate button stays disabled.
     */
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_generator);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The help layout is inflated with no parent and added after show() at wrap-content size;
        // tapping outside closes it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_exchange_help, null);
        Dialog dialog = new Dialog(getContext(), R.style.DimDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onInitData() {

        // Registration comes before the requests below so that messages they trigger are not
        // missed; the grid is first drawn from whatever GiftCache already holds.
        registerMessages(mMsg);
        // 请求本地可以合成的list
        updateGenerateGrid();
        // 获取合成对应关系的配置
        GiftCache.requestPackages();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 请求有哪些可以合成的
            case 40150006:
                updateGenerateGrid();
                break;
            case 40150009:
                // Only a zero result for the current user's id refreshes the counts, so updates
                // about other users' gifts are ignored.
                if (msg.arg1 == 0 && msg.arg2 == MasterManager.getMasterId()) {
                    updateGenerateHave();
                }
                break;
            case 40150010: // 0 成功
                // On success the user's gift list is queried again and the screen closes; on
                // failure it stays open so the user can retry.
                if (msg.arg1 == 0) {
                    showToast(R.string.vst_string_gift_generator_success);
                    // 刷新本地的礼物包
                    GiftRequests.queryUserGift(MasterManager.getMasterId());
                    finish();
                } else {
                    showToast(R.string.vst_string_gift_generator_fail);
                }
                break;
            case 40150002:
                updateGenerateHave();
                break;
        }

        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(R.string.vst_string_gift_generate);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_coin_ui_help);


        mMaterialLayout = $(R.id.gift_generator_material_container);
        mMaterialHave = $(R.id.gift_generator_material_have);
        mGiftNumEdit = $(R.id.gift_generator_num);
        mGiftIcon = $(R.id.gift_generator_gift_icon);
        mGenerate = $(R.id.gift_generate);
        mGridView = $(R.id.gift_generator_grid_view);

        mGiftAdapter = new GiftCommonAdapter(this);
        mGiftAdapter.setClickEnabled(false);
        mGiftAdapter.setShowCount(false);
        mGridView.setAdapter(mGiftAdapter);

        mGridView.setOnItemClickListener(this);
        mGenerate.setOnClickListener(this);

        // Every text change recomputes the count and button state, including the setText calls
        // made from updateGenerateLayout.
        mGiftNumEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateGenerateCount();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept in the adapter, not in this activity; updateGenerateLayout reads
        // it back from there.
        ItemRank rank = (ItemRank) parent.getAdapter().getItem(position);
        if (rank != null) {
            mGiftAdapter.setSelectedGiftId(rank.getItemId());
            mGiftAdapter.notifyDataSetChanged();
            updateGenerateLayout();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GiftGeneratorUI.class);
        context.startActivity(intent);
    }

    /**
     * The owned-materials text is only rewritten when the selected id maps to a package, but the
     * count and button are always refreshed.
     */
    private void updateGenerateHave() {
        ItemGroup generator = GiftCache.getPackage(mGiftAdapter.getSelectedGiftId());
        if (generator != null) {
            mMaterialHave.setText(buildMaterialsHaveText(generator));
        }
        updateGenerateCount();
    }

    private void updateGenerateCount() {
        int count = getGenerateCount();
        mMaterialLayout.updateCountText(count);
        // For example, with mMaxCount 3, a field of "5" disables the button, while "2" or an empty
        // field (treated as 1) enables it.
        mGenerate.setEnabled(count <= mMaxCount);
    }

    /**
     * Empty, non-numeric or out-of-int-range text throws NumberFormatException and leaves 0, and
     * 0, whether parsed or left, becomes 1. So "" gives 1 and "0" gives 1, while negative input
     * such as "-2" is returned unchanged.
     */
    private int getGenerateCount() {
        int count = 0;
        try {
            count = Integer.valueOf(mGiftNumEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    /**
     * 更新合成的列表(请求本地可用的合成列表)
     */
    private void updateGenerateGrid() {
        // Each package becomes an ItemRank with score 1 keyed by its group key, giving the grid
        // adapter the id it needs.
        List<ItemGroup> generates = GiftCache.getPackages();
        List<ItemRank> generateRanks = new ArrayList<>();
        for (ItemGroup generate : generates) {
            generateRanks.add(new ItemRank(generate.getGroupKey(), 1));
        }

        Combo2<List<ItemRank>, List<ItemRank>> removedGroup = GiftCache.splitOwnedPackages(generateRanks);
        // Collections.sort can throw IllegalArgumentException when a comparator breaks its
        // contract. That is logged and reported here, and the groups are then shown in whatever
        // order they have.
        try {
            Collections.sort(removedGroup.getV1(), ItemRank.ASCENDING);
            Collections.sort(removedGroup.getV2(), ItemRank.ASCENDING);
        } catch (IllegalArgumentException e) {
            Log2.logException(e, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The adapter's list is rebuilt in place: first group, then second group, then a single
        // redraw.
        mGiftAdapter.getItems().clear();
        mGiftAdapter.getItems().addAll(removedGroup.getV1());
        mGiftAdapter.getItems().addAll(removedGroup.getV2());
        mGiftAdapter.notifyDataSetChanged();

        // With no packages the selection is reset to -1 and the quantity field is disabled, so
        // updateGenerateLayout below finds no package and no items and changes nothing.
        if (generateRanks.isEmpty()) {
            mGiftAdapter.setSelectedGiftId(-1);
        }

        mGiftNumEdit.setEnabled(!generateRanks.isEmpty());
        updateGenerateLayout();
    }

    /**
     * If the selected id is not a known package and the grid has items, the first item is selected
     * and the method calls itself. The second call takes the else branch as long as that item's id
     * maps to a package.
     */
    private void updateGenerateLayout() {
        ItemGroup generator = GiftCache.getPackage(mGiftAdapter.getSelectedGiftId());
        if (generator == null) {
            if (!mGiftAdapter.getItems().isEmpty()) {
                mGiftAdapter.setSelectedGiftId(mGiftAdapter.getItems().get(0).getItemId());
                updateGenerateLayout();
            }
        } else {  // 可以合成
            mMaterialLayout.setMaterials(generator.getEntries());
            // 合成的物品
            ImageLoader2.getInstance().displayGift(generator.getGroupKey(), "m", mGiftIcon);
            ProductInfo rose = GiftCache.getGiftInfoCached(generator.getGroupKey());
            // 最大可以合成的数量
            mMaxCount = GiftCache2.getComboCount(generator.getGroupKey());
            // Fills the field with the maximum, or "1" when the maximum is 0 or less. That
            // triggers the text watcher, so the button then reflects count against mMaxCount.
            mGiftNumEdit.setText(mMaxCount > 0 ? String.valueOf(mMaxCount) : "1");
            updateGenerateHave();
        }
    }

    /**
     * Builds the confirmation text. It starts with the prefix, adds each material as score times
     * count followed by its name and "、", and then removes the last separator. It then adds the
     * tip, the count and the target name with "?". For example, materials A×2 and B×1 with count 3
     * give prefix + "6A、3B" + tip + "3C?". Any missing cached gift info returns "", which onClick
     * treats as missing configuration.
     */
    private String buildWillUseMaterialsText(ItemGroup generator, int count) {
        // 合成列表信息
        StringBuilder text = new StringBuilder(getString(R.string.gift_generator_will_use_material_tips_1));
        for (ItemRank middle : generator.getEntries()) {
            ProductInfo gift = GiftCache.getGiftInfoCached(middle.getItemId());
            text.append(middle.getScore() * count);
            if (gift != null) {
                text.append(gift.getDisplayName());
                text.append("、");
            } else {
                Log2.error("GiftInfoManager.getGiftBean is null, gift.getGiftID = " + middle.getItemId());
                return "";
            }
        }
        text.deleteCharAt(text.length()- 1);

        text.append(getString(R.string.vst_string_gift_exchange_tip2));
        // 合成的结果

        ProductInfo gift = GiftCache.getGiftInfoCached(generator.getGroupKey());
        text.append(count);
        if (gift != null) {
            text.append(gift.getDisplayName()).append("?");
        } else{
            Log2.error("GiftInfoManager.getGiftBean is null, generator.getGiftID = " + generator.getGroupKey());
            return "";
        }
        return text.toString();
    }


    /**
     * Writes "nameX" plus the owned quantity from GiftCache2.getOwnGifts, or 0 when the user has
     * none, for each material, separated by "、". Materials with no cached info are skipped. For
     * example, owning 5 of A and none of B gives prefix + "AX5、BX0".
     */
    private String buildMaterialsHaveText(ItemGroup generator) {
        StringBuilder text = new StringBuilder(getString(R.string.gift_generator_has_material_tips));
        List<ItemRank> haves = GiftCache2.getOwnGifts(MasterManager.getMasterId());

        for (ItemRank rank : generator.getEntries()) {
            ProductInfo gift = GiftCache.getGiftInfoCached(rank.getItemId());
            if (gift == null) {
                continue;
            }
            text.append(gift.getDisplayName()).append("X");
            boolean find = false;
            for (ItemRank rank1 : haves) {
                if (rank1.getItemId() == rank.getItemId()) {
                    text.append(rank1.getScore());
                    find = true;
                    break;
                }
            }

            if (!find) {
                text.append("0");
            }

            text.append("、");
        }
        text.deleteCharAt(text.length() - 1);
        return  text.toString();
    }

    // 合成按钮响应
    @Override
    public void onClick(View view) {
        // Checks run in order: a target must be selected, then the quantity must not exceed
        // mMaxCount; only then is the confirmation dialog built.
        if (view == mGenerate) {
            ItemGroup generator = GiftCache.getPackage(mGiftAdapter.getSelectedGiftId());
            if (generator == null) {
                showToast(R.string.vst_string_gift_generator_choose_tips);
                return;
            }
            int count = getGenerateCount();
            if (count > mMaxCount) {
                showToast(R.string.gift_generator_gift_not_enough);
                return;
            }

            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            String text = buildWillUseMaterialsText(generator, count);
            // Only a complete text offers a real OK, which sends the exchange for the selected
            // target and count; the result comes back through handleMessage.
            if (!TextUtils.isEmpty(text)) {
                builder.setMessage(text);
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    GiftRequests.exchangeGift(generator.getGroupKey(), count);
                });
            } else {
                // Empty text means local combination data could not be resolved, so the config is
                // refreshed and the dialog's OK button does nothing.
                GiftCache.refreshConfig(false);
                // text为空, 说明本地获取不到合成表的信息, 这里显示信息为, 无法获取合成信息
                builder.setMessage(R.string.failed_to_get_generator_params);
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {});
            }
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        }
    }
}

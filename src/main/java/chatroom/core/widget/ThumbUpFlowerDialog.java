/*
 * Builds and shows a dialog for sending a thumb-up flower in a chat room. The user picks a flower
 * type from a grid, sets a one-click count with plus and minus buttons, and types a count that is
 * checked against the coin balance. Builder.create2 inflates the layout, wires the views and takes
 * the first flower type from RoomUIManager as the current one; AmountTextWatcher then keeps
 * selectedCount, totalCost and the OK button in step with the typed text. On OK, a first-time
 * prompt chosen by whether the user owns the room may come before ChatRoomRequest.setPraiseCost is
 * sent and the caller's positive listener is called. The dialog posts message 40120275 whenever it
 * stops.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.config3.ConfigKey;
import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.adapter.ThumbUpFlowerAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.widget.WrapHeightGridView;
import common.widget.YWBaseDialog;

import gift2.GiftCache;

import request.ChatRoomRequest;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

/**
 * 点赞道具dialog
 *
 */
public class ThumbUpFlowerDialog extends YWBaseDialog {

    public ThumbUpFlowerDialog(Context context, int theme) {
        super(context, theme);

    }

    public ThumbUpFlowerDialog(Context context) {
        super(context);

    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageProxy.sendEmptyMessage(40120275);
    }

    @Override
    public void show() {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds all view references and counting state for one dialog. create2 must be called before
     * any handler here runs, because the handlers use the views it assigns.
     */
    public static class Builder {
        /**
         * 点赞花的总类型
         */
        private List<Integer> flowerIds;
        private final int maxCount = 4;
        /**
         * 点赞花的数量
         */
        private EditText countEdit;
        /**
         * 花的列表适配器
         */
        private ThumbUpFlowerAdapter flowerAdapter;

        /**
         * Flower whose sequence prices the typed count. create2 sets it from the first type, and
         * onFlowerChanged replaces it.
         */
        private ProductDetail currentFlower;

        private Context context;

        private WrapHeightGridView flowersGrid;

        /**
         * 消费的点券
         */
        private TextView expendCoinText;
        /**
         * 剩余的点券
         */
        private TextView surplusCoinText;
        /**
         * 花的数量
         */
        private int selectedCount = 0;
        /**
         * 选中的花的总额
         */
        private int totalCost = 0;

        /**
         * Read once in the constructor and not refreshed afterwards. surplusCoinText and the OK
         * check in AmountTextWatcher both use this value.
         */
        private long coinBalance = 0;

        /**
         * Largest typed count the balance can pay for: total coins divided by the current flower's
         * sequence, using integer division. For 100 coins and sequence 30 it is 3.
         */
        private int maxAffordable = 0;

        /**
         * 取消按钮
         */
        private TextView cancelButton;
        /**
         * 确认按钮
         */
        private TextView okButton;

        /**
         * 减号
         */
        private ImageView reduceButton;

        /**
         * 点赞花的数量
         */
        private TextView countText;
        /**
         * 花的图片
         */
        private WebImageProxyView flowerImage;
        /**
         * 加号
         */
        private ImageView addButton;

        /**
         * 帮助按钮
         */
        private ImageView helpIcon;

        public Builder(Context context) {
            this.context = context;
            coinBalance = MasterManager.getMaster().getTotalCoinCount();
        }

        /*
         * 取消发送花
         */
        private void onCancelClick(Dialog dialog, View view) {
            // context must be an Activity here, or the cast throws.
            ActivityHelper.hideSoftInput((Activity) context, countEdit);
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        /*
         * 确认发送花
         */
        private void onOkClick(Dialog dialog, View view) {
            // 这个是用户填入的点赞数量
            int cost = Integer.valueOf(countText.getText().toString().trim());
            // cost is the one-click count shown in countText, compared with the typed count. With
            // countText at 3 and a typed 2, the toast shows and nothing is sent.
            if (cost > selectedCount) {
                ToastUtil.showToast(context.getString(R.string.vst_string_chat_room_thumb_up_cost_not_enough));
                return;
            }
            ActivityHelper.hideSoftInput((Activity) context, countEdit);
            // Owners and members have separate first-use flags and separate prompts. While a flag
            // is set, sending waits for the confirm button of that prompt.
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                if (SettingsStore.isFirstThumbUpFlower()) {//首次
                    showFirstOpenDialog(dialog);
                } else {
                    // Nothing is sent when no flower was loaded or no positive listener was set.
                    if (positiveListener != null && currentFlower != null) {
                        ChatRoomRequest.setPraiseCost(currentFlower.getProductId(), selectedCount, cost);
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            } else {
                if (SettingsStore.isFirstRoomMemberThumbUpFlower()) {
                    showConsumeCoinDialog(dialog);
                } else {
                    if (positiveListener != null && currentFlower != null) {
                        ChatRoomRequest.setPraiseCost(currentFlower.getProductId(), selectedCount, cost);
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            }
        }

        /**
         * 选中花造成的影响
         */
        private void onFlowerChanged(ProductDetail flower) {
            // Picking the flower that is already current does nothing. A new one recomputes
            // maxAffordable from the live coin count, resets the one-click count to 1 and clears
            // the typed count. currentFlower is non-null here, because the adapter and its
            // listener are only set up once a first flower was found.
            if (currentFlower.getProductId() != flower.getProductId()) {
                currentFlower = flower;
                maxAffordable = (int) (MasterManager.getMaster().getTotalCoinCount() / currentFlower.getSequence());
                showFlowerInfo(flower.getProductId());
                resetInputs();
            }

        }

        /**
         * 确认消费提示后发送点赞花
         */
        private void onConfirmFreeSend(Dialog dialog, DialogInterface di, int which) {
            // Closes both the prompt and the flower dialog, then clears the member first-use flag
            // that onOkClick checks. The positive listener receives the prompt rather than the
            // flower dialog.
            di.dismiss();
            dialog.dismiss();
            SettingsStore.setFirstRoomMemberThumbUpFlower(false);
            if (positiveListener != null && currentFlower != null) {
                int cost = Integer.valueOf(countText.getText().toString().trim());
                ChatRoomRequest.setPraiseCost(currentFlower.getProductId(), selectedCount, cost);
                positiveListener.onClick(di, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * 取消消费提示
         */
        private static void onCancelFreeSend(DialogInterface di, int which) {
            // Clears the same flag as confirming does, although nothing is sent.
            SettingsStore.setFirstRoomMemberThumbUpFlower(false);
            di.dismiss();
        }

        /**
         * 确认首次开启提示后发送点赞花
         */
        private void onConfirmPaidSend(Dialog dialog, DialogInterface di, int which) {
            di.dismiss();
            dialog.dismiss();
            SettingsStore.setFirstThumbUpFlower(false);
            if (positiveListener != null && currentFlower != null) {
                int cost = Integer.parseInt(countText.getText().toString().trim());
                ChatRoomRequest.setPraiseCost(currentFlower.getProductId(), selectedCount, cost);
                positiveListener.onClick(di, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * 取消首次开启提示
         */
        private static void onCancelPaidSend(DialogInterface di, int which) {
            // Clears the owner flag that onOkClick checks, although nothing is sent.
            SettingsStore.setFirstThumbUpFlower(false);
            di.dismiss();
        }


        /*
         * 展示花的信息
         */
        private void showFlowerInfo(int pic) {
            // pic is a product id passed to the image loader. Setting the count to 1, the lower
            // bound used by adjustOneClickCount, is why minus starts disabled and plus enabled.
            countText.setText(String.valueOf(1));
            ImageLoader2.getInstance().loadGiftImage(pic, "m", flowerImage);
            reduceButton.setActivated(false);
            reduceButton.setEnabled(false);
            addButton.setActivated(true);
            addButton.setEnabled(true);
        }

        /**
         * 重置编辑栏
         */
        private void resetInputs() {
            // Clearing countEdit makes AmountTextWatcher run on an empty string, which sets
            // selectedCount to 0 and disables OK.
            countEdit.setText("");
            expendCoinText.setText(String.valueOf(0));
        }

        /**
         * 发送点赞花的消费点券提示
         *
         * @param dialog 点赞花面板
         */
        private void showConsumeCoinDialog(Dialog dialog) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            // Locale.ENGLISH with %d gives plain ASCII digits; 6 is passed as the default for the
            // config key.
            String openCloseWayValue = String.format(Locale.ENGLISH, "%d",
                    ConfigKey.getIntValue(ConfigKey.THUMB_UP_FLOWER_CLOSE_TIME_PROMPT, 6));
            builder.setMessage(context.getString(R.string.vst_string_room_give_gift_consume_coin_tip_alert,
                    openCloseWayValue));
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) -> onConfirmFreeSend(dialog, dialogInterface, i));
            builder.setNegativeButton(R.string.common_cancel, Builder::onCancelFreeSend);
            builder.create().show();
        }

        /*
         * 首次开启点赞花提示
         */
        private void showFirstOpenDialog(Dialog dialog) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            // Uses the same config value as the member prompt, formatted with %s here; the boxed
            // int prints as plain digits either way.
            String openCloseWayValue = String.format(Locale.ENGLISH, "%s",
                    ConfigKey.getIntValue(ConfigKey.THUMB_UP_FLOWER_CLOSE_TIME_PROMPT, 6));

            builder.setMessage(context.getString(R.string.vst_string_common_chatroom_first_open_thumb_up_flower_tips,
                    openCloseWayValue));
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) -> onConfirmPaidSend(dialog, dialogInterface, i));
            builder.setNegativeButton(R.string.common_cancel, Builder::onCancelPaidSend);
            builder.create().show();
        }


        private class AmountTextWatcher extends SimpleTextWatcher {

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is neither empty nor a valid int, such as a number too large for int,
                // is left as it is and changes no state.
                String amount = s.toString().trim();
                int amountValue;
                try {
                    amountValue = Integer.parseInt(amount);
                } catch (Exception e) {
                    if (!"".equals(amount)) {
                        return;
                    }
                    amountValue = 0;
                }
                //当数量为""或“0”时
                if ("".equals(amount) || "0".equals(amount)) {
                    //不能发送
                    okButton.setEnabled(false);
                    expendCoinText.setText(String.valueOf(0));
                    selectedCount = 0;
                } else if (amountValue == 0) {

                    // Reached for text like "00" that parses to 0 but is not "0". It is replaced
                    // by "0", and the watcher runs again through the branch above, which sets
                    // selectedCount to 0.
                    countEdit.setText(String.valueOf(0));
                    countEdit.setSelection(countEdit.length());
                    okButton.setEnabled(false);
                } else if (amount.length()>1&&"0".equals(amount.substring(0, 1))&&Integer.parseInt(amount) > 0) {
                    // Strips leading zeros: "05" becomes "5", and the watcher's run on the new
                    // text reaches the final branch.
                    countEdit.setText(String.valueOf(Integer.parseInt(amount)));
                    countEdit.setSelection(countEdit.getText().length());

                } else if (amountValue > maxAffordable) {
                    // Caps the typed count: with maxAffordable 3, typing 7 rewrites the field to
                    // "3". This branch comes before the length check, so a long number above the
                    // cap is replaced by the cap.
                    amount = String.valueOf(maxAffordable);
                    countEdit.setText(amount);
                    countEdit.setSelection(countEdit.getText().length());
                } else if (amount.length() > 4) {
                    // Keeps at most four characters; only counts not above maxAffordable reach
                    // this branch.
                    countEdit.setText(amount.substring(0, 4));
                    countEdit.setSelection(4);
                } else {
                    // Only this branch updates selectedCount and totalCost; each correcting branch
                    // above rewrites the text and relies on the watcher running again. For
                    // example, sequence 30 and count 3 give totalCost 90, and OK is enabled only
                    // if 90 does not exceed coinBalance.
                    selectedCount = amountValue;
                    totalCost = currentFlower.getSequence() * selectedCount;
                    expendCoinText.setText(String.valueOf(totalCost));

                    if (totalCost > coinBalance) {
                        okButton.setEnabled(false);
                    } else {
                        okButton.setEnabled(true);
                    }
                }
            }
        }


        /**
         * Views must be wired before initDefaults writes the coin texts. The returned dialog is
         * not yet shown.
         */
        public ThumbUpFlowerDialog create2() {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ThumbUpFlowerDialog printDialog = new ThumbUpFlowerDialog(context, R.style.DialogVideoChoose);
            View layout = inflater.inflate(R.layout.chat_room_thumb_up_flower_dialog, null);
            printDialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            initViews(layout, printDialog);
            initDefaults();
            return printDialog;
        }

        /**
         * 加载默认资源
         */
        private void initDefaults() {
            doNothing();

            expendCoinText.setText(String.valueOf(0));
            surplusCoinText.setText(String.valueOf(coinBalance));
        }

        private void doNothing() {

        }

        private void initViews(View layout, Dialog dialog) {
            flowersGrid = layout.findViewById(R.id.room_thumb_up_flowers_gridview);
            helpIcon = layout.findViewById(R.id.thumb_up_flower_help);
            countEdit = layout.findViewById(R.id.flower_count);
            expendCoinText = layout.findViewById(R.id.expend_coin);
            surplusCoinText = layout.findViewById(R.id.surplus_coin);

            reduceButton = layout.findViewById(R.id.thumb_one_click_reduce);
            addButton = layout.findViewById(R.id.thumb_one_click_add);
            countText = layout.findViewById(R.id.thumb_one_click_count);
            flowerImage = layout.findViewById(R.id.thumb_one_click_flower);


            reduceButton.setOnClickListener(this::onReduceClick);
            addButton.setOnClickListener(this::onAddClick);

            cancelButton = layout.findViewById(R.id.button_cancel);
            okButton = layout.findViewById(R.id.button_ok);
            // OK starts disabled and is enabled only by AmountTextWatcher, once a payable count is
            // typed.
            okButton.setEnabled(false);
            cancelButton.setOnClickListener(v -> onCancelClick(dialog, v));
            okButton.setOnClickListener(v -> onOkClick(dialog, v));

            helpIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The help page id 1 and the server version fill the two %d slots.
                    String url = String.format(Locale.ENGLISH, ServerConfig.getHostUrl() + "wap/help/%d/?c_ver=%d&lang=zh_CN", 1,
                            VersionUtils.getServerVersion());
                    BrowserUI.startActivity(context, url, false, true, VersionUtils.getServerVersion(),
                            MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
                }
            });

            flowerIds = RoomUIManager.getThumbUpFlowerTypes();

            // With no flower types, or when the first id is not in GiftCache, no adapter is set
            // and currentFlower stays null, so onOkClick sends nothing.
            if (!flowerIds.isEmpty()) {
                currentFlower = GiftCache.getGift(flowerIds.get(0));
                if (currentFlower != null) {
                    showFlowerInfo(currentFlower.getProductId());
                    maxAffordable = (int) (MasterManager.getMaster().getTotalCoinCount() / currentFlower.getSequence());
                    flowerAdapter = new ThumbUpFlowerAdapter(context);
                    flowerAdapter.setItems(flowerIds);
                    flowersGrid.setAdapter(flowerAdapter);
                    flowerAdapter.setListener(type -> onFlowerChanged(type));
                }
            }
            // The watcher is attached last, after currentFlower and maxAffordable are set, since
            // it reads both.
            countEdit.addTextChangedListener(new AmountTextWatcher());
        }

        private void onReduceClick(View v) {
            adjustOneClickCount(false);
        }

        private void onAddClick(View v) {
            adjustOneClickCount(true);
        }

        /**
         * 加减 点赞花的数量，如果超过限定值，取限定值
         *
         * @param add true 表示加，false 表示减
         */
        private void adjustOneClickCount(boolean add) {
            // Clamps the count to 1..9: at 8, plus gives 9 and disables plus; at 2, minus gives 1
            // and disables minus. Each button's enabled and activated states follow whether the
            // count is at that button's bound.
            int currentCount = Integer.valueOf(countText.getText().toString().trim());
            if (add) {
                currentCount++;
            } else {
                currentCount--;
            }
            if (currentCount < 1) {
                currentCount = 1;
            }
            if (currentCount >= 9) {
                currentCount = 9;
            }
            countText.setText(String.valueOf(currentCount));

            if (currentCount <= 1) {
                reduceButton.setActivated(false);
                reduceButton.setEnabled(false);
            } else {
                reduceButton.setActivated(true);
                reduceButton.setEnabled(true);
            }
            if (currentCount >= 9) {
                addButton.setActivated(false);
                addButton.setEnabled(false);
            } else {
                addButton.setActivated(true);
                addButton.setEnabled(true);
            }
        }

        /**
         * Both listeners are optional. While one is null, cancel only hides the keyboard, and OK
         * sends no request.
         */
        private DialogInterface.OnClickListener negativeListener;

        private DialogInterface.OnClickListener positiveListener;

        public void setOnNegativeListener(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
        }

        public void setOnPositiveListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
        }
    }
}

/*
 * Shows a two-entry gender picker in a popup anchored to the bottom of the screen, then asks for
 * confirmation in a dialog before reporting the choice. The constructor inflates the layout and
 * builds the PopupWindow, then fills the picker with the current gender first. Picker scrolls keep
 * the gender and genderStr fields in step with the visible item. The complete view opens the
 * dialog. Confirm passes both fields to the listener and closes the popup and the dialog, while
 * cancel closes both without notifying.
 */
package app.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import setting.widget.PickerView;

/**
 * 选择性别弹出菜单
 */
public class ChooseGenderPopup implements View.OnClickListener {

    //  上下文
    private Context context;
    // 要显示的视图
    private View contentView;
    // 要显示的popupWindow
    private PopupWindow popupWindow;
    // 性别选择器
    private PickerView genderPickerView;
    // 性别数据源
    private List<String> genderList;
    // 性别 1：男  2：女
    private int gender;
    // 选择后的性别
    private String genderStr;

    /**
     * Optional receiver of the confirmed choice, set through setListener and checked for null
     * before use.
     */
    private OnGenderChosenListener genderChooseListener;

    // 构造函数
    public ChooseGenderPopup(Context context, int gender) {
        this.context = context;
        this.gender = gender;
        // initViews must run first because setGenderData writes into genderPickerView, which stays
        // null until the layout is inflated.
        initViews();
        setGenderData();
    }

    /**
     * 设置性别数据
     */
    private void setGenderData() {
        genderList = new ArrayList<>();
        // The current gender goes first, so index 0 shows it. A value of 1 gives male then female,
        // and any other value, 2 included, gives female then male. genderStr starts as that first
        // entry, so confirming without scrolling reports it.
        if (gender == 1) {
            genderList.add(context.getString(R.string.vst_string_common_gender_male));
            genderList.add(context.getString(R.string.vst_string_common_gender_woman));
            genderStr = genderList.get(0);
            genderPickerView.setData(genderList);
        } else {
            genderList.add(context.getString(R.string.vst_string_common_gender_woman));
            genderList.add(context.getString(R.string.vst_string_common_gender_male));
            genderStr = genderList.get(0);
            genderPickerView.setData(genderList);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_choose_gender, null);
        // 性别选择器
        genderPickerView = (PickerView) contentView.findViewById(R.id.choose_gender_pickerview);
        View completeView = contentView.findViewById(R.id.choose_gender_complete);
        completeView.setOnClickListener(this);
        contentView.findViewById(R.id.root_view).setOnClickListener(this);

        // Each picker selection is routed to onGenderSelected.
        genderPickerView.setOnSelectListener(this::onGenderSelected);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  // 创建一个PopupWindow
    }

    /**
     * 性别选择回调
     */
    private void onGenderSelected(String text) {
        // genderStr always follows the picked text, but gender changes only when the text matches
        // one of the two localized strings. Any other text leaves the previous number in place.
        genderStr = text;
        if (!"".equals(genderStr) && genderStr.equals(context.getString(R.string.vst_string_common_gender_male))) {
            gender = 1;
        } else if (!"".equals(genderStr) && genderStr.equals(context.getString(R.string.vst_string_common_gender_woman))) {
            gender = 2;
        }
    }

    /**
     * 确认修改性别提示弹窗 “确认”按钮回调
     */
    private void onConfirmClicked(DialogInterface dialog, int which) {
        // The listener runs before the popup closes. With no listener set, confirming only closes
        // the windows.
        if (genderChooseListener != null) {
            genderChooseListener.onGenderChosen(gender, genderStr);
        }
        // 隐藏当前view
        if (popupWindow != null)
            popupWindow.dismiss();
        dialog.dismiss();
    }

    /**
     * 确认修改性别提示弹窗 “取消”按钮回调
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        // 隐藏当前view
        if (popupWindow != null)
            popupWindow.dismiss();
        // Nothing is reported, and the picked values stay in the fields.
        dialog.dismiss();
    }

    /**
     * 显示弹窗
     */
    public void show(View parent) {
        popupWindow.setTouchable(true);
        // A fully transparent drawable is set as the window background.
        ColorDrawable dw = new android.graphics.drawable.ColorDrawable(0x00000000);   // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);    // 设置弹出窗体的显示位置
        // Moves the picker back to its first entry each time the popup is shown.
        genderPickerView.setSelected(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view id, and a new confirmation dialog is built on each press of the
        // complete view. A tap on the root view closes the popup directly.
        if (id == R.id.choose_gender_complete) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(context.getString(R.string.vst_string_chang_gender_tips));
            builder.setPositiveButton(R.string.vst_string_common_ok, this::onConfirmClicked);
            builder.setNegativeButton(R.string.common_cancel, this::onCancelClicked);
            AlertDialog alertDialogEx = builder.create();
            alertDialogEx.show();

        } else if (id == R.id.root_view) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 选择性别回调接口
     */
    public interface OnGenderChosenListener {
        /**
         * genderId carries the numeric code held in gender, and gender carries the displayed
         * string.
         */
        void onGenderChosen(int genderId, String gender);
    }

    public void setListener(OnGenderChosenListener listener1) {
        // Replaces any earlier listener. Passing null stops notifications, because confirm checks
        // for null.
        this.genderChooseListener = listener1;
    }
}

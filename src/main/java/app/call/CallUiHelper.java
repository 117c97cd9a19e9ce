/*
 * Turns call data into text for call screens. getCallExitReasonText maps exit-reason codes to
 * strings through a fixed table. showUserCard fills the name, age and area views from a user card
 * that UserDisplayHelper delivers to bindUserCard, so the views can change after it returns.
 */
package app.call;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppContext;
import app.focus.FriendManager;
import app.log.Log2;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

/**
 * Call task ui utils.
 */
public class CallUiHelper {
    /**
     * 获取通话结束的原因.
     *
     * @param exitReason 通话结束的原因.
     * @return 通话结束的原因.
     */
    public static String getCallExitReasonText(int exitReason) {
        Context context = AppContext.getAppContext();
        switch (exitReason) {
            case 1:
                return context.getString(R.string.vst_string_call_exit_reason_invalid_channel);
            case 2:
                return context.getString(R.string.vst_string_call_exit_reason_invalid_caller);
            case 3:
                return context.getString(R.string.call_exit_reason_invalid_callee);
            case 4:
                return context.getString(R.string.vst_string_call_exit_reason_offline);
            case 7:
                return context.getString(R.string.vst_string_call_exit_reason_timeout);
            // Codes 5, 6 and 1050025 share the busy text.
            case 1050025:
            case 5:
            case 6:
                return context.getString(R.string.vst_string_call_exit_reason_busy);
            case 8:
            case 1050018:
            case 1050019:
                // These three codes yield an empty string instead of a message.
                return "";
            case 1050020:
                return context.getString(R.string.vst_string_call_exit_reason_in_chatroom);
            case 10:
                return context.getString(R.string.vst_string_call_exit_reason_hangup);
            case 16:
                // Unlike the other cases, this text is a fixed literal rather than a resource, so
                // it is not localized.
                return "对方版本过低";
            default:
                // Any code not listed, including 0, 9 and negatives, falls back to the
                // not-connected text.
                return context.getString(R.string.vst_string_call_exit_reason_not_connect);
        }
    }

    /**
     * Returns early when there is no name view or handler. With showIdWhileNoData, an empty name
     * view shows a placeholder such as "ID:1024" until the card arrives.
     */
    public static void showUserCard(int userId, Handler handler, final TextView nameView,
                                    final TextView ageView, final @Nullable TextView areaView, boolean showIdWhileNoData ) {
        if (nameView == null || handler == null) return;

        if (showIdWhileNoData && TextUtils.isEmpty(nameView.getText())) {
            nameView.setText("ID:" + userId);
        }
        Log2.debug("ready get user card");
        // The last argument is 0 when showIdWhileNoData is set and 2 otherwise.
        UserDisplayHelper.queryUserInfo(userId, (card, honor) -> bindUserCard(areaView, nameView, ageView, card, honor), showIdWhileNoData ? 0 : 2);

    }
    private static void bindUserCard(TextView areView, final TextView nameView, final TextView ageView, UserCard card, UserHonor userHonor) {
        // A null card leaves all views as they were. The optional area view shows the area, or is
        // hidden when the area is empty.
        if (card == null) return;

        if (areView != null) {
            if (!TextUtils.isEmpty(card.getArea())) {
                areView.setText(card.getArea());
                areView.setVisibility(View.VISIBLE);
            } else {
                areView.setVisibility(View.GONE);
            }
        }

        // The shown name comes from FriendManager.resolveUserName for the card's id, not from
        // card.getUserName. Emoji are rendered small and the text is ellipsized at 200.
        ViewHelper.setEllipsize(nameView, ParseIOSEmoji.getContainFaceString(nameView.getContext(), FriendManager.resolveUserName(card.getUserId()), ParseIOSEmoji.EmojiType.SMALL), 200f);

        int age = DateUtil.birthdayToAge(card.getBirthday());
        if (ageView != null) {
            // An age of 0 or below, such as -3, is shown as 1; the clamp affects only the age
            // view.
            if (age < 1) {
                age = 1;
            }
            ageView.setText(String.valueOf(age));
            UserDisplayHelper.setGenderBackground(ageView, card.getGenderType());
        }

        // The age is recomputed from the birthday, so the log records the unclamped value, e.g. 0
        // where the view shows 1.
        CallManager.log("name:" + card.getUserName() + " gender:" + card.getGenderType() + " age:" + DateUtil.birthdayToAge(card.getBirthday()));
    }
}

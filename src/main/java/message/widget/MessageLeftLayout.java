/*
 * Left-side message bubble built on MessageLayout: it inflates the left layout and applies left
 * bubble colors and tints. For messages carrying both tips and moment-push data it shows
 * highlighted text. Tapping that text fetches the moment and opens its details screen, or shows a
 * toast when the fetch fails.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.api.HttpResult;
import app.api.MomentApi;
import app.message.data.MomentPushMessage;
import app.message.data.TipsData;
import app.moment.MomentInfo;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import moment.ui.MomentDetailsNewUI;

public class MessageLeftLayout extends MessageLayout {

	public MessageLeftLayout(Context context) {
		super(context);
	}

	public MessageLeftLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.message_layout_left, this);
	}

	@Override
	protected void initViews() {
		setBackgroundResource(R.drawable.message_normal_bubble_left_normal);
		setAltColor(getResources().getColor(R.color.message_alt));
		messageText.setTextColor(
				getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));

		voiceView.setTextColor(getResources().getColor(R.color.common_text_yellow));
		voiceText.setTextColor(getResources().getColor(R.color.common_text_yellow));

		int colorLine = Color.parseColor("#F23A4B");
		// The voice divider uses the parsed color at 0.2 alpha via withAlpha.
		voiceLine.setBackground(new ColorDrawable(withAlpha(0.2f, colorLine)));

		for (Drawable drawable : voiceView.getCompoundDrawables()) {
			if (drawable != null) {
				// With multiply 0 and add yellow, LightingColorFilter replaces each pixel's RGB
				// with the yellow and keeps its alpha, tinting every non-null compound drawable
				// solid.
				drawable.setColorFilter(new LightingColorFilter(0, getResources().getColor(R.color.common_text_yellow)));
			}
		}
	}

	@Override
	protected boolean isType28() {
		// Returns true on both paths; only when the superclass check passes does it look for tips
		// data.
		boolean result = super.isType28();
		if (!result) {
			return true;
		}

		TipsData tipsData = message.findData(TipsData.class);
		MomentPushMessage pushMessage = message.findData(MomentPushMessage.class);
		// Both parts are needed: text from TipsData, click target from MomentPushMessage; if
		// either is missing, text and listener stay unchanged.
		if (tipsData != null && pushMessage != null) {
			messageText.setText(ParseIOSEmoji.getColorString(tipsData.getContent2(), tipsData.getHighlightText(), tipsData.getHighlightCount()));

			setOnClickListener(v -> onBubbleClick(pushMessage, v));
		}

		return true;
	}

	private void onBubbleClick(MomentPushMessage pushMessage, View view) {
		// Stops early when there is no network; the helper shows the notice.
		if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
			return;
		}

		// Fetches the moment by the push's uid and tid and hands the result to openMomentDetails.
		MomentApi.getMomentDetails(pushMessage.getUid(), pushMessage.getTid(), result -> openMomentDetails(result));
	}

	private void openMomentDetails(HttpResult result) {
		// On success the result object is cast to MomentInfo and opened; any failure shows the
		// invalid-moment toast.
		if (result.isSuccess()) {
			MomentInfo momentInfo = (MomentInfo) result.getObject();
			MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(momentInfo);
			MomentDetailsNewUI.startActivity(getContext(), args);
		} else {
			ToastUtil.showToastRes(R.string.moment_invalid);
		}
	}
}

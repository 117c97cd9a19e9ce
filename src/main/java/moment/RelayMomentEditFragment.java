/*
 * A composer for forwarding an existing moment. It previews the moment being forwarded and, on
 * send, forwards it with the user's text. onCreate picks the target: when the given moment quotes
 * another with non-empty quote content and a non-zero quote state, the quoted moment replaces it.
 * onCreateView then chooses the preview by moment type, using the first attachment of type 3 or 8
 * as the image. The moment in mRelayMomentInfo is the one onSend forwards.
 */
package moment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.call3.MomentPlayRecordHelper;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentQuote;
import app.moment.MomentUser;
import app.session.MomentManager;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.List;

import moment.widget.RecordView;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DensityUtil;

public class RelayMomentEditFragment extends BaseMomentEditFragment {

    public static final String MOMENT_INFO = "moment_info";
    private MomentInfo mRelayMomentInfo;
    /**
     * Set when the argument is missing or the moment was swapped for its quote. Combined with a
     * null moment, it makes onCreateView hide the preview.
     */
    private boolean mHasUpRelay;
    private RecordView mUpRecordView;


    public static RelayMomentEditFragment newInstance(MomentInfo momentInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MOMENT_INFO, momentInfo);
        RelayMomentEditFragment fragment = new RelayMomentEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRelayMomentInfo = (MomentInfo) getArguments().getSerializable(MOMENT_INFO);
        // A missing moment finishes the host activity. mHasUpRelay is set as well, so that if the
        // view is still built, onCreateView returns before touching the moment.
        if (mRelayMomentInfo == null) {
            mHasUpRelay = true;
            getActivity().finish();
        } else {
            MomentQuote quote = mRelayMomentInfo.getQuoteInfo();
            if (!TextUtils.isEmpty(quote.getQuoteContent()) && quote.getQuoteState() != 0) {
                mHasUpRelay = true;
                // If the quoted moment is null, mHasUpRelay being set makes onCreateView hide the
                // preview.
                mRelayMomentInfo = quote.getQuoteMoment();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_relay_moment_edit, container, false);
        TextView upUserName = root.findViewById(R.id.up_user_name);
        TextView upContent = root.findViewById(R.id.up_content);
        WebImageProxyView upPicture = root.findViewById(R.id.picture);
        ImageView upVideoIcon = root.findViewById(R.id.video_icon);
        ImageView gif = root.findViewById(R.id.item_gif_img);
        mUpRecordView = root.findViewById(R.id.record_view);
        WebImageProxyView avatar = root.findViewById(R.id.avatar);
        View relayMomentLayout = root.findViewById(R.id.relay_moment);
        View pictureLayout = root.findViewById(R.id.picture_layout);
        // Both conditions together mean there is nothing to preview; everything below dereferences
        // mRelayMomentInfo.
        if (mHasUpRelay && mRelayMomentInfo == null) {
            relayMomentLayout.setVisibility(View.GONE);
            return root;
        }
        relayMomentLayout.setVisibility(View.VISIBLE);
        upUserName.setText(ParseIOSEmoji.getContainFaceString(getContext(), mRelayMomentInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        upContent.setText(mRelayMomentInfo.getContent());
        // first attachment of type 3 or 8 (8 is shown as gif)
        AttachInfo attachInfo = null;
        // attachInfo stays null when no attachment matches, and it is passed to the display calls
        // as it is.
        for (AttachInfo attach : mRelayMomentInfo.getAttachments().getAttachList()) {
            if (attach.getAttachType() == 3 || attach.getAttachType() == 8) {
                attachInfo = attach;
                break;
            }
        }

        // Types 2 and 3 show the record view with the attachment image and play the moment on tap.
        // Types 1 and 2147483646 show the author's avatar, and 12 shows a fixed music icon on a
        // grey padded background. Types 6 and 10 show the picture with a video icon. Every other
        // type shows the picture, plus the gif badge for a type 8 attachment.
        switch (mRelayMomentInfo.getType()) {
            case 2:
            case 3: {
                mUpRecordView.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
                pictureLayout.setVisibility(View.GONE);
                mUpRecordView.getImageView().setRoundParams(ImageLoader2.getMomentLoader().getRoundParams());
                ImageLoader2.getMomentLoader().displayAttach(attachInfo, mUpRecordView.getImageView(), ImageLoader2.getMomentLoader().getDefaultOptions());
                mUpRecordView.setOnClickListener(v -> {
                    // The moment is stored as the view's record_play tag before playback starts.
                    mUpRecordView.setTag(R.id.record_play, mRelayMomentInfo);
                    MomentPlayRecordHelper.getInstance().playMoment(mRelayMomentInfo);
                });
            }
            break;
            case 1:
            case 2147483646: {
                mUpRecordView.setVisibility(View.GONE);
                avatar.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);
                avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(4.0F)));
                ImageLoader2.getAvatarLoader().displayUserAvatar(mRelayMomentInfo.getUserId(), mRelayMomentInfo.getExtra(), avatar, ImageLoader2.getAvatarLoader().getAvatarOptions());
                break;
            }
            case 12: {
                mUpRecordView.setVisibility(View.GONE);
                avatar.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);
                avatar.setBackground(new ColorDrawable(Color.parseColor("#E5E5E5")));
                DisplayOptions displayOptions = new DisplayOptions();
                displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
                // 13dp of padding on every side shrinks the icon inside the grey avatar frame.
                int padding = DensityUtil.dp2px(getContext(), 13.0F);
                avatar.setPadding(padding, padding, padding, padding);
                ImageLoader2.getResourceLoader().displayResource(R.drawable.moment_music_comment_item_icon, avatar, displayOptions);
                break;
            }
            case 6:
            case 10: {
                mUpRecordView.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                upPicture.setVisibility(View.VISIBLE);
                upVideoIcon.setVisibility(View.VISIBLE);
                upPicture.setRoundParams(ImageLoader2.getMomentLoader().getRoundParams());
                ImageLoader2.getMomentLoader().displayAttach(attachInfo, upPicture, ImageLoader2.getMomentLoader().getDefaultOptions());

                break;
            }
            default: {
                mUpRecordView.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                upVideoIcon.setVisibility(View.GONE);
                upPicture.setVisibility(View.VISIBLE);
                if (attachInfo != null) {
                    if (attachInfo.getAttachType() == 8) {
                        gif.setVisibility(View.VISIBLE);
                    }
                }
                // For type 5 only the presence of an "image" field in the remark JSON matters. If
                // the field exists, the attachment is shown with image options. If it is missing,
                // or the remark fails to parse, the large app icon is shown instead.
                if (mRelayMomentInfo.getType() == 5) {
                    String imageThumb = null;
                    try {
                        JSONObject jsonObject = new JSONObject(mRelayMomentInfo.getRemark());
                        // The null fallback keeps imageThumb null when the key is absent.
                        imageThumb = jsonObject.optString("image", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(imageThumb)) {
                        ImageLoader2.getMomentLoader().displayAttach(attachInfo, upPicture, ImageLoader2.getMomentLoader().getImageOptions());
                    } else {
                        ImageLoaderHolder.loader.getPresenter().displayResource(R.raw.app_icon_large, upPicture);
                    }
                } else {
                    upPicture.setRoundParams(ImageLoader2.getMomentLoader().getRoundParams());
                    ImageLoader2.getMomentLoader().displayAttach(attachInfo, upPicture, ImageLoader2.getMomentLoader().getDefaultOptions());
                }
                break;
            }

        }


        return root;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCancel() {
        // Closes at once, without any confirmation.
        getActivity().finish();
    }

    @Override
    public void onSend(String content, int permission, List<MomentUser> receives, int topicId, List<Integer> addAddTagIDs) {
        // Forwards the moment chosen in onCreate, which may be the quoted original rather than the
        // moment that was passed in.
        MomentManager.sendForwardMoment(content, mRelayMomentInfo, permission, receives, topicId, addAddTagIDs);
    }
}

/*
 * Edit screen for posting a shared link as a moment. newInstance packs the URL, topic and image
 * into the arguments, and onCreate reads them back. The view shows the topic as title and the
 * image, or a bundled icon when no image is given. onSend hands these values and the user's text
 * to MomentManager, and cancel finishes the host activity.
 */
package moment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import java.util.List;

import app.moment.MomentUser;

import app.session.MomentManager;

public class UrlMomentEditFragment extends BaseMomentEditFragment {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TOPIC = "extra_topic";
    public static final String EXTRA_IMG = "extra_img";

    private String mUrl;
    private String mTopic;
    private String mImg;

    public static UrlMomentEditFragment newInstance(String url, String topic, String img){
        Bundle bundle = new Bundle();
        // The values are Strings stored with putSerializable, so getString in onCreate reads them
        // back.
        bundle.putSerializable(EXTRA_URL, url);
        bundle.putSerializable(EXTRA_TOPIC, topic);
        bundle.putSerializable(EXTRA_IMG, img);

        UrlMomentEditFragment fragment = new UrlMomentEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; a fragment built without them fails
        // here.
        mUrl = getArguments().getString(EXTRA_URL);
        mTopic = getArguments().getString(EXTRA_TOPIC);
        mImg = getArguments().getString(EXTRA_IMG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ui_url_moment_edit, container, false);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(mTopic);

        WebImageProxyView imgLogo = (WebImageProxyView) contentView.findViewById(R.id.imgLogo);
        // A null or empty image string falls back to the bundled large app icon; otherwise the
        // string is parsed as a URI.
        if (TextUtils.isEmpty(mImg)) {
            ImageLoader2.getResourceLoader().displayResource(R.raw.app_icon_large, imgLogo);
        }else {
            ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(mImg), imgLogo, MomentManager.getDisplayOptions());
      }

        return contentView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCancel() {
        getActivity().finish();
    }

    @Override
    public void onSend(String text, int labelId, List<MomentUser> mentionList, int privacy, List<Integer> privacyGroupIDs) {
        // Only the mention list and text come from the editor; labelId, privacy and
        // privacyGroupIDs are not passed on, and 0 is fixed.
        MomentManager.sendThemeTalkMoment(mTopic, mUrl, mentionList, 0, text, mImg);
    }
}

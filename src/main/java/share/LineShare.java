package share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LineShare extends ShareHelper {

    private String prefixText;
    private String messageText;

    public LineShare(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void doShare(Object data) {
        StringBuilder builder = new StringBuilder();
        builder.append("line://msg/");
        builder.append("text/");
        try {
            // With a prefix, the two parts are joined by a newline before encoding, e.g. "Hi" and
            // "a b" become "Hi%0Aa+b".
            if (!TextUtils.isEmpty(prefixText)) {
                builder.append(URLEncoder.encode(prefixText + "\n" + messageText, "UTF-8"));
            } else {
                builder.append(URLEncoder.encode(messageText, "UTF-8"));
            }
            Uri uri = Uri.parse(builder.toString());
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.vst_string_line_not_installed);
        }
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
        prefixText = title;
        messageText = link;
    }
}

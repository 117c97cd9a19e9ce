package emoji;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.api.StickerRepository;

import app.model8.OrnamentCache;

import app.ornament.Attachment;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import emoji.image.EmojiImageHelper;

import image.view.WebImageProxyView;

import java.io.File;

import app.common.FilePaths;

public class EmojiTypeView extends RelativeLayout {

    private Uri iconUri;
    private WebImageProxyView iconView;
    private RedDotView redDot;
    private DownloadTask typeBean;

    public EmojiTypeView(Context context, int res, DownloadTask typeBean) {
        super(context);
        this.typeBean = typeBean;
        iconUri = Uri.parse("res://" + context.getPackageName() + "/" + res);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view itself, so the findViewById calls below must come
        // after it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_face_type, this);

        setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_width), getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_height)));
        int margin = getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_pindding);
        setPadding(margin, margin, margin, margin);
        setBackgroundResource(R.drawable.emoji_selection_bottom_selector);


        iconView = (WebImageProxyView) findViewById(cn.velmeria.pengpeng.R.id.icon);
        redDot = (RedDotView) findViewById(R.id.red_dot);
        EmojiImageHelper.showEmoji(iconView, iconUri);
    }

    public EmojiTypeView(Context context, Attachment model) {
        super(context);
        // The task's url field holds the cached name for the id, and the local picture path is
        // derived from this task.
        typeBean  = new DownloadTask(model.getId(), OrnamentCache.getCachedName(model.getId()));
        String emojiPath = FilePaths.getEmojiPicPath(typeBean);

        File emojiFile = new File(emojiPath);
        if (!emojiFile.exists() || !emojiFile.isFile() || emojiFile.length() <= 0) {//本地没有有效的缓存文件
            // Starts the download for later use; this view keeps the remote URI set here even
            // after the file arrives, since iconUri is only set in the constructors.
            EmojiImageHelper.fetchEmoji(typeBean);
            iconUri = Uri.parse(StickerRepository.getPackageUrl(model.getId(), 1,0));
        } else {
            iconUri = Uri.parse("file://" + emojiPath);
        }
        initView();
    }


    /**
     * Shows the badge when state is true, otherwise hides it with GONE so it takes no layout
     * space.
     */
    private void setRedDotState(boolean state) {
        if (state) {
            redDot.setVisibility(VISIBLE);
        } else {
            redDot.setVisibility(GONE);
        }
    }

    public DownloadTask getEmojiTypeBean() {
        return typeBean;
    }

    public void setEmojiTypeBean(DownloadTask typeBean) {
        this.typeBean = typeBean;
    }
}

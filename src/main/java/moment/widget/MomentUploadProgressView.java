/*
 * Shows a banner, hidden by default, for one AttachUpload: a title chosen by type, a thumbnail and
 * a progress bar. setUploadMomentInfo binds an upload and makes the banner visible. setProgress
 * and setComplete then act only when given that exact instance, compared by reference, and
 * setComplete hides the banner again.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.moment.AttachUpload;
import app.context.AppContext;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

public class MomentUploadProgressView extends FrameLayout {
    private WebImageProxyView image;
    private TextView title;
    private ProgressBar progressBar;

    /**
     * The upload last bound by setUploadMomentInfo. The identity check in setProgress and
     * setComplete compares against it, so a different object with equal content is ignored.
     */
    private  AttachUpload uploadInfo;

    public MomentUploadProgressView(Context context) {
        this(context, null);
    }

    public MomentUploadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentUploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.moment_upload_progress_view, this, true);
        setVisibility(GONE);
    }

    /**
     * Codes 2–4 pick the audio text, 6 and 10 the video text, 7–9 the image text, and anything
     * else the generic uploading tip.
     */
    private void setTitleWithMomentType(int momentType){
        switch (momentType){
            case 2:
            case 3:
            case 4:{
                title.setText(AppContext.getString3(R.string.vst_moment_audio_uploading));
                break;}
            case 6:
            case 10:{
                title.setText(AppContext.getString3(R.string.vst_moment_video_uploading));
                break;}
            case 7:
            case 8:
            case 9: {
                title.setText(AppContext.getString3(R.string.vst_moment_image_uploading));
                break;
            }
            default:{
                title.setText(AppContext.getString3(R.string.moment_uploading_tip));
                break;
            }
        }

    }

    /**
     * Switches on getProgress(). Values 2, 6 and 10 show a video frame from the attachment, and 3,
     * 4 and 7–9 show the attachment as an image, both with the moment loader's round corners. Any
     * other value hides the thumbnail.
     */
    private void setImageWithMomentInfo(AttachUpload uploadInfo){
        switch (uploadInfo.getProgress()){
            case 2:
            case 6:
            case 10:{
                image.setVisibility(VISIBLE);
                image.setRoundParams(ImageLoader2.getMomentLoader().getRoundParams());
                ImageLoader2.getMomentLoader().displayVideoFrame(uploadInfo.getAttachInfo(), image, ImageLoader2.getMomentLoader().getDisplayOptions(), "l");
                break;}
            case 3:
            case 4:
            case 7:
            case 8:
            case 9: {
                image.setVisibility(VISIBLE);
                image.setRoundParams(ImageLoader2.getMomentLoader().getRoundParams());
                ImageLoader2.getMomentLoader().displayImage(uploadInfo.getAttachInfo(), image, ImageLoader2.getMomentLoader().getDisplayOptions());
                break;
            }
            default:{
                image.setVisibility(GONE);
                break;}
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = findViewById(R.id.moment_update_view_imageview);
        title = findViewById(R.id.moment_update_view_title);
        progressBar = findViewById(R.id.dialog_online_music_progressBar);
    }

    /**
     * Acts only for the bound instance: it fills the bar to getMaxCount() and hides the banner. A
     * null or different upload does nothing.
     */
    public void setComplete(AttachUpload uploadInfo){
        if(this.uploadInfo!=null&&this.uploadInfo==uploadInfo){
           progressBar.setProgress(uploadInfo.getMaxCount());
           setVisibility(GONE);
        }
    }

    /**
     * Sets the bar to the upload's getMaxCount(). It is skipped when nothing is bound, when a
     * different instance is passed, or before the bar has been found.
     */
    public void setProgress(AttachUpload uploadInfo){
        if(this.uploadInfo!=null&&this.uploadInfo==uploadInfo&&progressBar!=null){
            progressBar.setProgress(uploadInfo.getMaxCount());
        }
    }

    /**
     * Binding happens after the null and retry checks, so an early return keeps any earlier upload
     * bound and later updates keep targeting it. getProgress() is the value passed as the type for
     * the title.
     */
    public void setUploadMomentInfo(AttachUpload uploadInfo){
        if(uploadInfo == null){
            return;
        }
        if(uploadInfo.getRetryCount() == 1){
            //重试次数等于1时不显示。
            return;
        }
        setVisibility(VISIBLE);
        this.uploadInfo = uploadInfo;
        setTitleWithMomentType(uploadInfo.getProgress());
        setImageWithMomentInfo(uploadInfo);
        // Called last, once uploadInfo is set, because setProgress ignores anything but the bound
        // instance.
        setProgress(uploadInfo);
    }

}

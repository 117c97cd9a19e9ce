/*
 * A video player controller overlay that inflates photo_view_video_player_controller and holds a
 * cover image, a progress bar and a play button. Only e and f change these views: e toggles them
 * by an integer state, and f shows the cover and play button before calling a(). The other
 * overrides have empty bodies. getCoverImage returns the cover view.
 */
package common.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayerController;

public class PhotoViewController extends YwVideoPlayerController {

    private Context context;

    private ImageView coverImage;
    private ProgressBar progressBar;
    private ImageView playView;

    public PhotoViewController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.photo_view_video_player_controller, this, true);
        coverImage = findViewById(R.id.dynamic_video_image);
        progressBar = findViewById(R.id.dynamic_video_progressbar);
        playView = findViewById(R.id.dynamic_video_play);
    }

    @Override
    protected void b() {

    }

    @Override
    protected void c() {

    }

    @Override
    protected void d() {

    }

    // 根据播放状态切换封面、进度条与播放按钮
    @Override
    protected void e(int player_state) {
        // Values not listed leave all three views unchanged; 5 and 6 only show the progress bar
        // and leave the cover and play button as they were.
        switch (player_state){
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                playView.setVisibility(View.INVISIBLE);

                break;
            case 3:
                playView.setVisibility(View.INVISIBLE);
                // The cover is removed only for value 3 and shown again by value 7 or by f.
                coverImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 4:
                progressBar.setVisibility(View.GONE);
                playView.setVisibility(View.VISIBLE);
                break;
            case 5:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 6:
                progressBar.setVisibility(View.VISIBLE);

                break;
            case 7:
                coverImage.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    protected void f() {
        // Both views are made visible before a() runs.
        playView.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        a();
    }

    @Override
    protected void g(int play_mode) {

    }

    @Override
    protected void h(long duration, int percent) {

    }

    @Override
    protected void i(int value) {

    }

    @Override
    protected void k() {

    }

    @Override
    public void setLenght(long length) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setImage(int id) {

    }

    /**
     * Returns the same ImageView that initView looked up, or null if the layout lacks that id.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }
}

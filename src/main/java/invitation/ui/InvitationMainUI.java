/*
 * Activity for the invitation screen: it requests share info from InviteApi, then on the UI thread
 * shows one image from the result's url and another from its iconUrl, scaled to the screen width.
 * A global-layout listener hides the share layout while the root view is more than 200dp shorter
 * than the window's root view, and shows it again 200ms after it is not. The back button finishes
 * the activity, and the list button opens MyInvitationsUI with the presenter's invite info. A
 * SharePresenter is attached as a sub-presenter, and the listener registered in onInitView is
 * removed in onDestroy.
 */
package invitation.ui;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.UIActivity;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import apprentice.MasterHelper;

import analytics.LogHelper2;

import app.rank3.LinkInfo;

import invitation.flow.InvitationMainPresenter;
import invitation.flow.SharePresenter;

import share2.ShareParams;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.InviteApi;

import app.config3.ConfigKey;

import app.common.FilePaths;

import app.context.FileUtils;

import app.image2.ImageLoaderHolder;

/**
 * desc:亲友邀请主页面。
 */

public class InvitationMainUI extends UIActivity<InvitationMainPresenter> implements View.OnClickListener {

    public final static String FROM = "from";
    public final static String PARAMS = "params";

    private int from;//进入该页面的来源
    private LinkInfo info;

    private HashMap<String, Object> params;
    //邀请人头像
    private WebImageProxyView vHeadImg;
    private WebImageProxyView vContImg;
    /**
     * Message ids passed to registerMessages in onCreate before the layout is set.
     */
    private final int[] messages = {
            40400002,
            40400004,
            40140047,
    };

    /**
     * Skips loading once the activity is finishing, so no image request is started for a closing
     * screen.
     */
    private void setHeadImg(String iconUrl) {
        if (!isFinishing()) {
            //头像
            ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(iconUrl), vHeadImg);
        }
    }

    private void setImageView(WebImageProxyView imageView, String iconUrl, int w) {
        // Returns early when the view has not been bound yet, for example if the network result
        // arrives before onInitView has run.
        if (imageView == null) {
            return;
        }
        if (!isFinishing()) {
            DisplayOptions options = new DisplayOptions();
            options.setListener(new DisplayListener() {
                @Override
                public void onCompleted(int bitmapWidth, int bitmapHeight, @Nullable Animatable animatable) {
                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    // Target width is the full display width minus 52dp (26 + 26); on a 1080px
                    // screen at density 3 that is 1080 - 156 = 924px.
                    int width = dm.widthPixels - ViewHelper.dp2px(InvitationMainUI.this, 26 + 26);
                    // The cast requires the image view's parent to be a ConstraintLayout.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    // Height keeps the bitmap's aspect ratio, and both sizes are cast to float
                    // first to avoid integer division; a 750x1000 bitmap at width 924 gives 1000 /
                    // 750 * 924 = 1232px.
                    params.height = (int) ((float) bitmapHeight / (float) bitmapWidth * width);
                    imageView.setLayoutParams(params);

                }

                @Override
                public void onFailure(@Nullable Throwable error) {

                }
            });
            ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(iconUrl), imageView, options);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invitation_main_back) {//返回
            finish();
        } else if (id == R.id.invitation_main_my_list) {//myList跳转
            MyInvitationsUI.startActivity(this, presenter.getInviteInfo());
            // Logs trace event 89 after starting the list screen.
            LogHelper2.logTraceTempDefault(89);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messages);
        setContentView(R.layout.ui_invitation_main);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        View root = findViewById(R.id.root_layout);
        // Removes the layout listener so it no longer fires on a destroyed activity; nulling the
        // field makes a second call do nothing.
        if (mOnGlobalLayoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = null;
        }
        // Creates the share cache directory on the common background thread, so file I/O stays off
        // the UI thread.
        Dispatcher.runOnCommonThread(() -> FileUtils.createDirectory(FilePaths.getCacheRootPath() + "/share/"));
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    /**
     * 初始化网络数据
     */
    @Override
    protected void onInitData() {
        ConfigKey.getIntValue(ConfigKey.ROOKIE_LEVEL, 5);
        from = getIntent().getIntExtra(FROM, -1);
        // -1 is the default when the intent carries no FROM extra, and it falls back to source 4.
        if (from == -1) {
            from = 4;
        }
        // Builds default share params only when none are set, so an existing map is kept.
        if (params == null) {
            params = ShareParams.buildShareParams(2, 3, 0, 1, "0");
        }

        //获取分享链接
        InviteApi.getInviteShareInfo(1, result -> {
            // Failed or empty results are ignored, which leaves info and both images unset.
            if (result.isSuccess() && result.getObject() != null) {
                info = result.getObject();
                // The callback may not run on the UI thread, so the view updates are posted there
                // and dropped if the activity is already destroyed or finishing.
                Dispatcher.runOnUiThread(() -> {
                    if (!isDestroyed() && !isFinishing()) {
                        setHeadImg(info.url);
                        //图片适配屏幕
                        setImageView(vContImg, info.iconUrl, 0);
                    }
                });
            }
        });

        MasterHelper.refreshMasterInfo();

    }

    @Override
    protected void onInitView() {
        vHeadImg = (WebImageProxyView) $(R.id.invitation_main_head_img);
        vContImg = (WebImageProxyView) $(R.id.invitation_main_cont);
        $(R.id.invitation_main_back).setOnClickListener(this);
        $(R.id.invitation_main_my_list).setOnClickListener(this);

        View root = findViewById(R.id.root_layout);
        mOnGlobalLayoutListener = () -> {
            // 主要是为了计算可视区域高度
            if (root.getRootView().getHeight() - root.getHeight() > ViewHelper.dp2px(this, 200)) {
                $(R.id.share_layout).setVisibility(View.GONE);
            } else {
                // Showing again is delayed 200ms, so the layout is not shown until the next layout
                // pass after the gap closes.
                root.postDelayed(() -> $(R.id.share_layout).setVisibility(View.VISIBLE), 200);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected InvitationMainPresenter providePresenter() {
        return new InvitationMainPresenter(this);
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(InvitationMainPresenter presenter) {
        // Anonymous ArrayList with an instance initializer that holds a single SharePresenter
        // bound to this activity.
        return new ArrayList<BasePresenter>() {
            {
                add(new SharePresenter(InvitationMainUI.this));
            }
        };
    }

    /**
     * Set in onInitView and cleared in onDestroy, so the same instance can be removed from the
     * view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
}

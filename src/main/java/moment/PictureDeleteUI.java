/*
 * Shows the selected moment pictures in a swipeable pager and lets the user delete the one on
 * screen. The shared selection comes from MomentActions.getSelectedPaths. onInitData copies it
 * into the adapter, so a deletion must be removed from both lists. mPictureIndex follows the
 * visible page and drives the "(current/total)" title. Each deletion also sends message 40200005
 * with the deleted path through MessageProxy, which PictureMomentEditFragment handles to refresh
 * its picture grid.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.CheckDoubleClick;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

import app.session.MomentActions;

import moment.adapter.PhotoDeleteAdapter;

import profile.AlbumPictureViewPager;

public class PictureDeleteUI extends BaseActivity {
    private static final String EXTRA_PICTURE_INDEX = "picture_index";

    private PhotoDeleteAdapter mAdapter;
    private int mPictureIndex;
    private boolean mIsHideTopBar;
    private AlbumPictureViewPager mGalleryViewer;

    /**
     * Does nothing for a null context or when CheckDoubleClick reports a fast repeated click, so a
     * double tap cannot open two copies.
     */
    public static void startActivity(Context context, int pictureIndex) {
        if (context == null) {
            return;
        }
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, PictureDeleteUI.class);
        intent.putExtra(EXTRA_PICTURE_INDEX, pictureIndex);
        context.startActivity(intent);
    }

    /**
     * 标题栏的展示或者隐藏
     */
    private void toggleTopBar() {
        mIsHideTopBar = !mIsHideTopBar;
        getHeader().getHeaderLayout().setVisibility(mIsHideTopBar ? View.GONE : View.VISIBLE);
    }

    private void updateUI() {
        String title;
        if (mAdapter.getPaths().size() != 0) {
            // The count is shown one-based: index 2 among 5 paths gives "(3/5)".
            title = "(" + (mPictureIndex + 1) + "/" + mAdapter.getPaths().size() + ")";
        } else {
            title = "(0/0)";
        }
        getHeader().getTitleView().setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_edit_picture_delete);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The right header button is the delete icon set in onInitView.
        List<String> deleteAdapterIds = mAdapter.getPaths();
        if (deleteAdapterIds == null) {
            return;
        }
        // Only deletes when the index still points inside the adapter's list.
        if (mPictureIndex <= deleteAdapterIds.size() - 1) {
            String deletePath = deleteAdapterIds.get(mPictureIndex);
            deleteAdapterIds.remove(mPictureIndex);
            // The adapter's list is a copy, so the path must also be removed from the shared
            // selection that the edit screen reads.
            MomentActions.getSelectedPaths().remove(deletePath);
            mAdapter.notifyDataSetChanged();
            if (MomentActions.getSelectedPaths().size() == 0) {
                finish();
            }
            // Moves back one picture, or stays at 0. Deleting index 3 then shows index 2, and
            // deleting index 0 shows the new first picture.
            mPictureIndex = mPictureIndex > 0 ? mPictureIndex - 1 : 0;
            mGalleryViewer.setCurrentItem(mPictureIndex);
            updateUI();
            // Tells registered screens which path was removed, so the edit grid can drop it too.
            MessageProxy.sendMessage(40200005,deletePath);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitData() {
        if (MomentActions.getSelectedPaths().size() == 0) {
            finish();
        }
        // The adapter pages over this copy rather than over the shared selection itself.
        ArrayList labels = new ArrayList(MomentActions.getSelectedPaths());
        mAdapter = new PhotoDeleteAdapter(labels);
        mGalleryViewer.setAdapter(mAdapter);
        mGalleryViewer.setCurrentItem(mPictureIndex);
        updateUI();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getHeaderLayout().setBackgroundResource(R.drawable.gallery_viewer_title_bg);
        getHeader().getLeftIconButton().setImageResource(R.drawable.chat_room_back_icon);
        getHeader().getTitleView().setTextColor(Color.WHITE);
        getHeader().getRightIconButton().setImageResource(R.drawable.moment_picture_delete_selector);
        mGalleryViewer = findViewById(R.id.gallery_viewer);
        mGalleryViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step with swipes, so delete and the title act on the visible
                // page.
                mPictureIndex = position;
                updateUI();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        // Defaults to the first picture when the caller gave no index.
        mPictureIndex = intent.getIntExtra(EXTRA_PICTURE_INDEX, 0);
    }
}

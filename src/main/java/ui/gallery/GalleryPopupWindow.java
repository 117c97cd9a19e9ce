/*
 * Shows a full-screen popup that lists the given media folders through GalleryFolderAdapter. A
 * click on a row passes that folder and its position to the registered OnFolderSelectListener.
 * Showing it as a drop-down plays a 200 ms slide-down and fade-in. Dismissing it plays the reverse
 * and closes the window only when that animation ends. The constructor sets up the window before
 * building the list and wiring the click handler, and it must keep that order because
 * setupListeners uses the listView that initListView assigns.
 */
package ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import java.util.List;

import media.MediaFolder;

public class GalleryPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private OnFolderSelectListener folderListener;
    /**
     * This is the same list instance the adapter gets, and onItemClick indexes into it by
     * position, so both must see the same contents.
     */
    private List<MediaFolder> folders;
    private ListView listView;
    private GalleryFolderAdapter adapter;

    public GalleryPopupWindow(Context context, List<MediaFolder> folders) {
        contentView = LayoutInflater.from(context).inflate(R.layout.ui_gallery, null);
        this.folders = folders;
        this.context = context;

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets a touch outside the content, or the back
        // key, close the window.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initListView();
        // This must follow initListView, since it attaches to the listView that method assigns.
        setupListeners();
    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.gallery_container);
        adapter = new GalleryFolderAdapter(context, folders);
        listView.setAdapter(adapter);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no listener has been registered, row clicks are ignored.
        if (folderListener != null) {
            folderListener.onFolderSelected(folders.get(position), position);
        }
    }

    /**
     * The height is a multiple of the view's own height (RELATIVE_TO_SELF). With -1, as passed by
     * showAsDropDown, the content starts one full height above its place and slides down to rest
     * while fading from 0 to 1 over 200 ms.
     */
    public Animation createEnterAnimation(Context context, int height) {
        AnimationSet groupAni = new AnimationSet(context, null);
        // fillAfter keeps the end state once the set finishes, so after the exit animation the
        // content stays hidden until the window is removed.
        groupAni.setFillAfter(true);
        TranslateAnimation transAni;
        transAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, height, Animation.RELATIVE_TO_SELF, 0f);
        transAni.setDuration(200);
        groupAni.addAnimation(transAni);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        groupAni.addAnimation(alpha);
        return groupAni;
    }

    /**
     * This mirrors the enter animation. With -1 the content moves from rest up by one full height
     * while fading from 1 to 0.
     */
    public Animation createExitAnimation(Context context, int height) {
        AnimationSet groupAni = new AnimationSet(context, null);
        groupAni.setFillAfter(true);
        TranslateAnimation transAni;
        transAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, height);
        transAni.setDuration(200);
        groupAni.addAnimation(transAni);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(200);
        groupAni.addAnimation(alpha);
        return groupAni;
    }

    @Override
    public void dismiss() {
        // The real dismiss runs only in onAnimationEnd, so the window stays on screen for the 200
        // ms the exit animation takes.
        Animation exit = createExitAnimation(context, -1);
        exit.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                GalleryPopupWindow.super.dismiss();
            }
        });
        getContentView().startAnimation(exit);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The enter animation starts after super shows the window, so it plays on content that is
        // already attached.
        getContentView().startAnimation(createEnterAnimation(context, -1));
    }

    private void setupListeners() {
        listView.setOnItemClickListener(this::onItemClick);
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(MediaFolder folder, int position);
    }

    /**
     * Returns the adapter built in the constructor, which is backed by the same folder list this
     * popup holds.
     */
    public GalleryFolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Passing null turns click forwarding off again, because of the null check in onItemClick.
     */
    public void setOnFolderSelectListener(OnFolderSelectListener folderListener) {
        this.folderListener = folderListener;
    }
}

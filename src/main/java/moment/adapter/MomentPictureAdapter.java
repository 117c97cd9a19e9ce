/*
 * Pages through a moment's attachments and inflates one view per item. Attachments of type 8 load
 * into a gesture-enabled view through display options whose listener hides the spinner and resizes
 * the image. Any other type loads into a subsampling view through displayLargeImage. Taps on
 * either kind post the close message. A long press on an image whose cached file exists opens a
 * dialog to save it or, for another user's moment in state 0, to report the moment. Views reached
 * from asynchronous load callbacks are held weakly and checked for null.
 */
package moment.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.context.AppContext;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.session.MomentActions;
import app.settings.AppSettings;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import image.view.GestureWebImageProxyView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class MomentPictureAdapter extends PagerAdapter implements OnViewTapListener, View.OnLongClickListener {

    /**
     * Message ID posted through MessageProxy on every tap or click that should close the viewer.
     */
    private static final int EVENT_PICTURE_CLOSE = 40200006;
    private List<AttachInfo> items;
    private MomentInfo moment;
    /**
     * One builder serves all pages, and each instantiateItem replaces its onLoadEnd callback
     * before using it.
     */
    private ImageOptions.Builder imageOptionsBuilder;
    private String transitionName;
    private View primaryView;
    private int currentPosition;
    /**
     * Held weakly so the adapter does not keep the Context alive. showOptionsDialog shows nothing
     * once it has been collected.
     */
    private WeakReference<Context> contextRef;

    public MomentPictureAdapter(Context context, MomentInfo moment, List<AttachInfo> items) {
        this.contextRef = new WeakReference<>(context);
        this.moment = moment;
        this.items = items;
        this.imageOptionsBuilder = new ImageOptions.Builder();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        AttachInfo item = items.get(position);
        if (item.getAttachType() == 8) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_moment_picture, container, false);
            view.setOnClickListener(MomentPictureAdapter::onPictureClick);
            // The page view is tagged with its position. The image view is tagged with its
            // AttachInfo, which onLongClick reads back.
            view.setTag(position);
            GestureWebImageProxyView imageView = view.findViewById(R.id.picture);
            WeakReference<View> loadingViewRef = new WeakReference<>(view.findViewById(R.id.loading_progressbar));
            imageView.setOnViewTapListener(this);
            container.addView(view);
            imageView.setTag(items.get(position));
            imageView.setOnLongClickListener(this);

            // Load callbacks can arrive after destroyItem has removed this page. They reach the
            // views only through weak references and skip any view that has been collected.
            final WeakReference<GestureWebImageProxyView> imageViewRef = new WeakReference<>(imageView);
            // The load-end callback is posted to the UI thread because it changes view visibility
            // and size.
            imageOptionsBuilder.onLoadEnd((url, width, height) ->
                    Dispatcher.runOnUiThread(() -> applyLoadedImage(loadingViewRef, imageViewRef, width, height)));

            if (items.get(position).getAttachType() == 8) {
                DisplayOptions options = new DisplayOptions();
                options.setPlaceholderImageResID(R.drawable.moment_default_pic);
                options.setFailureImageResID(R.drawable.moment_default_pic);
                options.setScaleType(DisplayScaleType.FIT_CENTER);
                options.setFadeDuration(100);

                // On success the spinner is hidden, the proxy view gets the decoded width and
                // height, and an animated image, if present, is started. On failure only the
                // spinner is hidden, which leaves the failure drawable set above in place.
                options.setListener(new DisplayListener() {
                    @Override
                    public void onCompleted(int width, int height, Animatable animatable) {
                        View waitProgress = loadingViewRef.get();
                        if (waitProgress != null) {
                            waitProgress.setVisibility(View.GONE);
                        }
                        GestureWebImageProxyView imageView = imageViewRef.get();
                        if (imageView != null) {
                            imageView.update(width, height);
                        }

                        if (animatable != null) {
                            animatable.start();
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        View waitProgress = loadingViewRef.get();
                        if (waitProgress != null) {
                            waitProgress.setVisibility(View.GONE);
                        }
                    }
                });

                // Loads the "l" variant of the attachment and passes isFileValid as a check the
                // loader can run against the local file.
                ImageLoader2.getInstance().displayImage(items.get(position), imageView, options, "l",
                        () -> isFileValid(item));

            }

        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_moment_large_picture, container, false);
            view.setTag(position);
            final SubsamplingScaleImageView imageView = view.findViewById(R.id.picture_large);
            imageView.setOnClickListener(MomentPictureAdapter::onLargePictureClick);
            View waitProgress = view.findViewById(R.id.loading_progressbar);
            container.addView(view);
            imageView.setTag(items.get(position));
            imageView.setOnLongClickListener(this);

            // The callback is set just before build(), so the options built for this page carry
            // it. It hides this page's spinner when loading ends.
            imageOptionsBuilder.onLoadEnd((url, width, height) ->
                    Dispatcher.runOnUiThread(() -> hideView(waitProgress)));

            ImageLoader2.getInstance().displayLargeImage(items.get(position), imageView, imageOptionsBuilder.build());
        }

        return view;
    }

    private static void applyLoadedImage(WeakReference<View> loadingViewRef, WeakReference<GestureWebImageProxyView> imageViewRef, int width, int height) {
        View waitProgress = loadingViewRef.get();
        if (waitProgress != null) {
            waitProgress.setVisibility(View.GONE);
        }
        GestureWebImageProxyView imageView = imageViewRef.get();
        if (imageView != null) {
            imageView.update(width, height);
        }
    }

    /**
     * True only when three conditions hold: the local "l" file exists, the attachment has a
     * non-empty assistant string, and the file's MD5 equals that string. The && order means the
     * MD5 is never computed for a missing file or an empty assistant value.
     */
    private static Boolean isFileValid(AttachInfo info) {
        return FileUtils.exists(ImageLoader2.getInstance().getFilePath(info, "l"))
                && !TextUtils.isEmpty(info.getAssistant())
                && MD5Util.getFileMD5String(new File(ImageLoader2.getInstance().getFilePath(info, "l"))).equals(info.getAssistant());
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag is the AttachInfo set in instantiateItem. A view without one falls through to
        // false.
        AttachInfo info = (AttachInfo) v.getTag();
        if (info != null) {
            String cachePath = ImageLoader2.getInstance().getCachePath(info, "l");
            // The dialog opens only for an image whose cache file exists and is not empty, and
            // returning true then consumes the long press. In every other case the press is passed
            // on.
            if (FileUtils.exists(cachePath) && !FileUtils.isEmptyFile(cachePath)) {
                showOptionsDialog(moment, info);
                return true;
            }
        }
        return false;
    }

    private void showOptionsDialog(MomentInfo moment, AttachInfo info) {
        int flag = 0;
        // flag 1 marks the moment as owned by the last logged-in user.
        if (moment.getUserId() == AppSettings.getLastLoginId()) {
            flag = 1;
        }
        Context context = contextRef.get();
        if (context == null) return;
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context, R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        String[] values;
        // The report entry is offered only for another user's moment whose state is 0. For
        // example, that moment lists save at index 0 and report at index 1, while the user's own
        // moment, or one in any other state, lists only save.
        if (flag == 0 && moment.getState() == 0) {
            values = new String[]{
                    AppContext.getString3(R.string.vst_string_save_common),
                    AppContext.getString3(R.string.vst_string_common_accuse),
            };
        } else {
            values = new String[]{AppContext.getString3(R.string.vst_string_save_common)};
        }
        // onSaveOrReportSelected branches on the chosen row index, so the values must keep save
        // first and report second.
        builder.setItems(values, (dialog, which) -> onSaveOrReportSelected(info, moment, dialog, which));
        Dialog dialog1 = builder.create();
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
    }

    private static void onSaveOrReportSelected(AttachInfo info, MomentInfo moment, DialogInterface dialog, int which) {
        if (which == 0) {
            // Saving is given the application context, not the weakly held one.
            MomentActions.saveImageAsync(AppContext.getAppContext(), info);
        } else if (which == 1) {
            MomentActions.accuseMoment(moment);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        System.out.println();
        // When a transition name is set, it moves from the previous primary page to the new one,
        // so only one page carries it at a time.
        if (transitionName != null) {
            if (primaryView != null) {
                primaryView.setTransitionName("");
            }
            if (object instanceof View) {
                View transView = (View) object;
                transView.setTransitionName(transitionName);
                transView.getViewTreeObserver().addOnPreDrawListener(null);
                if (primaryView != null) {
                    transView.getViewTreeObserver().removeOnPreDrawListener(null);
                }
                primaryView = transView;
            }
        }
        // Recorded on every call, whether or not a transition name is set.
        currentPosition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page view is removed. Weak references in its load callbacks resolve to null
        // once the view is collected.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on each
        // notifyDataSetChanged, so a changed items list is redrawn in full.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MessageProxy.sendEmptyMessage(EVENT_PICTURE_CLOSE);
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private static void onPictureClick(View view) {
        MessageProxy.sendEmptyMessage(EVENT_PICTURE_CLOSE);
    }

    private static void onLargePictureClick(View view) {
        MessageProxy.sendEmptyMessage(EVENT_PICTURE_CLOSE);
    }


}

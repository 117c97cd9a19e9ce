package common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.utils.MessageStash;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.CancelCallback;

import app.log.Log2;

import app.toast.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the app's fragments: MessageProxy registration tied to the fragment's life, a message
 * stash, the common header and the waiting dialogs of the hosting activity.
 */
public abstract class BaseFragment
        extends Fragment
        implements HeaderClickListener, DialogHost, ViewStub.OnInflateListener {

    private static ActivityAssistant sAssistant;

    /**
     * Tracks every id registered with MessageProxy so onDestroy can unregister them all.
     */
    private final Set<Integer> mMessageSet = new HashSet<>();
    private final MessageStash mMessageStash = new MessageStash();
    private CommonHeaderHolder mHeader;
    private View mRootView;

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment has left its activity, messages are dropped. Any Throwable the
            // subclass throws is swallowed and reported as unhandled.
            if (!isAdded()) {
                return false;
            }
            try {
                return BaseFragment.this.handleMessage(msg);
            } catch (Throwable e) {
                return false;
            }
        }
    });

    /**
     * Static and shared by every instance. While it is null, the waiting dialogs do nothing.
     */
    public static void registerAssistant(ActivityAssistant assistant) {
        BaseFragment.sAssistant = assistant;
    }

    protected abstract boolean handleMessage(Message msg);

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        Integer[] msgIds = mMessageSet.toArray(new Integer[0]);
        for (int msgId : msgIds) {
            mMessageSet.remove(msgId);
            MessageProxy.unregister(msgId, mHandler);
        }
        mMessageStash.close();
        super.onDestroy();
        Log2.info(getClass().getSimpleName() + ".onDestroy()", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager page that becomes the shown one is told once it is resumed; a resumed
        // page that is paged away from is told it is hidden.
        if (isVisibleToUser && isResumed()) {
            onShowOnViewPager();
        } else if (!isVisibleToUser && isResumed()) {
            onHideOnViewPager();
        }
    }

    /**
     * Called when this fragment becomes the shown page of a ViewPager.
     */
    public void onShowOnViewPager() {
    }

    /**
     * Called when this resumed fragment stops being the shown page of a ViewPager.
     */
    public void onHideOnViewPager() {
    }

    /**
     * Override point kept for the pages that override it; the base does nothing, and no caller in
     * the tree invokes it.
     */
    public void onDestoryOther(boolean isDestory) {
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
    }

    /**
     * Has this fragment told when the ViewStub of the content view is inflated.
     */
    public void registerViewStub(@IdRes int viewId) {
        View view = $(viewId);
        if (view instanceof ViewStub) {
            ((ViewStub) view).setOnInflateListener(this);
        }
    }

    public void inflateViewStubIfNeed(@IdRes int viewId) {
        View view = $(viewId);
        if (view instanceof ViewStub) {
            ((ViewStub) view).inflate();
        }
    }

    /**
     * Whether the ViewStub of this id has already been inflated.
     */
    public boolean checkViewStub(@IdRes int viewId) {
        View view = $(viewId);
        return view != null && !(view instanceof ViewStub);
    }

    protected void onNetworkChanged(boolean isConnected) {
    }

    @NonNull
    public final Handler getHandler() {
        return mHandler;
    }

    public final BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * Whether the hosting BaseActivity is in the foreground.
     */
    public final boolean baseAtyVisible() {
        BaseActivity activity = getBaseActivity();
        return activity != null && activity.isVisible();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T $(int id) {
        View view = getView() != null ? getView() : mRootView;
        return view == null ? null : (T) view.findViewById(id);
    }

    /**
     * Keeps the root view built in onCreateView, so $() finds its children before getView() is
     * set.
     */
    public final void setView(View view) {
        mRootView = view;
    }

    public final void registerMessages(int... msgIds) {
        // Duplicate ids are skipped, so each id is registered with MessageProxy at most once per
        // fragment.
        if (msgIds != null) {
            for (int msgId : msgIds) {
                if (!mMessageSet.contains(msgId)) {
                    mMessageSet.add(msgId);
                    MessageProxy.register(msgId, mHandler);
                }
            }
        }
    }

    public final void unregisterMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, mHandler);
            }
        }
    }

    public boolean isMessageStashOpen() {
        return mMessageStash.willStash();
    }

    public boolean stashMessage(Message msg, boolean forceStash) {
        return mMessageStash.stashMessage(msg, forceStash);
    }

    public void willStashMessages() {
        mMessageStash.open();
    }

    public void unstashMessages() {
        // The stash is suspended before its messages are passed to this fragment's handler.
        mMessageStash.suspend();
        mMessageStash.unstashMessages(mHandler);
    }

    public final CommonHeaderHolder getHeader() {
        return mHeader;
    }

    protected final void initHeader(View rootView, HeaderButtonType left, HeaderButtonType title, HeaderButtonType right) {
        // The header holder is created once and reused. Later calls only reapply the button
        // styles.
        if (mHeader == null) {
            ViewGroup headerView = rootView.findViewById(R.id.v5_common_header);
            mHeader = new CommonHeaderHolder(headerView, this);
        }
        HeaderTabHelper.applyHeaderStyle(mHeader, left, title, right);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onHeaderTitleClick(View view) {
    }

    @Override
    public void onHeaderTabClick(int index) {
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    public void hideSoftKeyBoard() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideSoftKeyBoard();
        }
    }

    public void showToast(CharSequence text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtil.showToastRes(resId);
    }

    @Override
    public final void showWaitingDialog(String msg) {
        showWaitingDialog(msg, 15000);
    }

    public final void showWaitingDialogWithoutTimeout(String msg) {
        showWaitingDialog(msg, Integer.MAX_VALUE);
    }

    public final void showWaitingDialogWithoutTimeout(int resId) {
        showWaitingDialog(resId, Integer.MAX_VALUE);
    }

    @Override
    public final void showWaitingDialog(String msg, int timeoutInMS) {
        // On timeout, the toast depends on whether the network is still connected.
        showWaitingDialog(msg, timeoutInMS, () -> {
            if (NetworkHelper.isConnected(getContext())) {
                showToast(R.string.common_network_poor);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        });
    }

    @Override
    public final void showWaitingDialog(int resId) {
        showWaitingDialog(getString(resId));
    }

    @Override
    public final void showWaitingDialog(int resId, int timeoutInMS) {
        showWaitingDialog(getString(resId), timeoutInMS);
    }

    @Override
    public final void showWaitingDialog(int resId, int timeoutInMS, CancelCallback timeoutCallback) {
        showWaitingDialog(getString(resId), timeoutInMS, timeoutCallback);
    }

    @Override
    public final void showWaitingDialog(String msg, int timeoutInMS, CancelCallback timeoutCallback) {
        Activity activity = getActivity();
        if (sAssistant != null && activity != null) {
            sAssistant.showWaitingDialogWithCallback(activity, msg, timeoutInMS, timeoutCallback);
        }
    }

    @Override
    public final void showFlyWaitingDialog(int resId, int timeoutInMS) {
        Activity activity = getActivity();
        if (sAssistant != null && activity != null) {
            sAssistant.showFlyWaitingDialog(activity, resId, timeoutInMS);
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        Activity activity = getActivity();
        if (sAssistant != null && activity != null) {
            activity.runOnUiThread(() -> sAssistant.dismissWaitingDialog(activity));
        }
    }

    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        if (!NetworkHelper.isConnected(getContext())) {
            showToast(R.string.vst_string_common_network_unavailable);
            return true;
        }
        return false;
    }
}

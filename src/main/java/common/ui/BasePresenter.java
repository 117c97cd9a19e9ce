package common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.core.util.Pair;
import androidx.databinding.ObservableMap;

import app.toast.ToastUtil;

import java.util.List;

/**
 * A part of a page (sub-presenter) living in a PresenterContainer. It binds its own messages in
 * buildBindings and follows the container's lifecycle through the on* hooks, which the container
 * calls for every sub-presenter it holds.
 */
public abstract class BasePresenter<Container extends PresenterContainer> {

    private final Container container;

    /**
     * Every message is first offered to interceptMessage; the bound callback runs only when it
     * is not consumed there.
     */
    private final MessageActor messageActor = new BaseMessageActor() {
        @Override
        public boolean interceptMessage(Message message) {
            return BasePresenter.this.interceptMessage(message);
        }
    };

    public BasePresenter(Container container) {
        this.container = container;
        // buildBindings runs inside this constructor, so an override runs before the subclass's
        // own field initializers and constructor body.
        messageActor.registerHandlers(buildBindings(new MessageBindingBuilder()));
    }

    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.getBindings();
    }

    public boolean interceptMessage(Message message) {
        return false;
    }

    /**
     * Binding variable id that UIBindingFragment binds to this presenter; -1 binds nothing.
     */
    public int getTitleResId() {
        return -1;
    }

    /**
     * Binding variable id that UIBindingFragment binds to getObservableState(); -1 binds nothing.
     */
    public int getLayoutResId() {
        return -1;
    }

    public ObservableMap<String, Object> getObservableState() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onInit() {
    }

    protected void onStart() {
    }

    protected void onFirstShow() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onViewStubInflated(ViewStub stub, View inflated) {
    }

    /**
     * Called when the container is destroyed. Overrides must call super, or the message
     * bindings stay registered.
     */
    @CallSuper
    protected void onRelease() {
        messageActor.clear();
    }

    public final Container getContainer() {
        return container;
    }

    /**
     * The handler that receives this presenter's bound messages, on the main thread.
     */
    public final Handler getHandler() {
        return messageActor.getHandler();
    }

    public <S extends BasePresenter> S getSubPresenter(Class<S> presenterClass) {
        return container.getSubPresenter(presenterClass);
    }

    protected final <T extends View> T findViewById(@IdRes int viewId) {
        return container.$(viewId);
    }

    protected final void showToast(String text) {
        ToastUtil.showToast(text);
    }

    protected final void showToastRes(int resId) {
        ToastUtil.showToastRes(resId);
    }
}

/*
 * Base activity that pairs a screen with one main presenter and optional sub-presenters and passes
 * its lifecycle callbacks on to them. Subclasses supply message bindings, which onCreate registers
 * with an internal message actor; that actor's intercept hook calls onInterceptMessage. Subclasses
 * also supply the presenters, which are created in onInflateContentView. Relays such as
 * onRestoreInstanceState and onDestroy use the presenter fields without a null check, so they need
 * onInflateContentView to have run. Sub-presenters are stored by concrete class so that
 * getSubPresenter can look them up.
 */
package common.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UIActivity<Presenter extends PresenterPage>
        extends BaseActivity implements PresenterContainer {

    /**
     * Anonymous actor whose intercept hook calls onInterceptMessage, so subclasses can change
     * interception without subclassing the actor.
     */
    private MessageActor messageActor = new BaseMessageActor() {
        @Override
        public boolean interceptMessage(Message message) {
            return UIActivity.this.onInterceptMessage(message);
        }
    };

    protected Presenter presenter;
    /**
     * Keyed by each sub-presenter's runtime class. If two sub-presenters have the same class, only
     * the last one in the list is kept.
     */
    protected Map<Class, BasePresenter> subPresenters;

    protected abstract Presenter providePresenter();

    /**
     * By default there are no sub-presenters. Subclasses override this and receive the main
     * presenter, which already exists at that point.
     */
    protected List<BasePresenter> provideSubPresenter(Presenter delegate) {
        return new ArrayList<>();
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> groupHandles(@NonNull Pair<Integer, T>... handles) {
        return Arrays.asList(handles);
    }

    /**
     * These overloads pair a resource id with a callback. The compiler picks the overload from the
     * callback's static type.
     */
    protected final Pair<Integer, ObjectCallback> makeHandle(int resId, @NonNull ObjectCallback objectCallback) {
        return Pair.create(resId, objectCallback);
    }

    protected final Pair<Integer, TextEditorActionListener> makeHandle(int resId, @NonNull TextEditorActionListener textEditorActionListener) {
        return Pair.create(resId, textEditorActionListener);
    }

    protected final Pair<Integer, ViewCallback> makeHandle(int resId, @NonNull ViewCallback viewCallback) {
        return Pair.create(resId, viewCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bindings are registered during creation, before this class sends any message to the
        // actor. A null list is rejected with an exception; an empty list is allowed.
        MessageBindingBuilder builder = new MessageBindingBuilder();
        List<Pair<Integer, ObjectCallback>> messageBindings = provideMessages(builder);
        if (messageBindings == null) {
            throw new IllegalArgumentException("provideMessages() cannot return null");
        }
        messageActor.registerHandlers(messageBindings);
    }

    protected abstract List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder);

    /**
     * Returns false by default; a subclass overrides this to take a message before the bound
     * handlers.
     */
    public boolean onInterceptMessage(Message message) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        messageActor.clear();

        presenter.onRecycle();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onRelease();
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);

        presenter.onViewStubInflated(stub, inflated);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onViewStubInflated(stub, inflated);
        }
    }

    @Override
    protected void onInflateContentView(@NonNull View root) {
        // The main presenter is created once the content view is inflated, and a null is rejected.
        // Sub-presenters are built after it so that provideSubPresenter can receive it.
        presenter = providePresenter();
        if (presenter == null) {
            throw new IllegalArgumentException("providePresenter() cannot return null");
        }

        subPresenters = new HashMap<>();
        for (BasePresenter basePresenter : provideSubPresenter(presenter)) {
            subPresenters.put(basePresenter.getClass(), basePresenter);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        presenter.onResume();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onFirstShow();
        }
    }

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        presenter.onCreate(savedInstanceState);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.onPause();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onStart();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenters write into outState before super.onSaveInstanceState runs.
        presenter.onRestoreState(outState);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onRestoreState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.onStop();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        presenter.onPrepare();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onPause();
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return messageActor.deliverMessage(msg);
    }

    /**
     * Asks the actor to schedule the message with this code after the given delay, in whatever
     * unit the actor uses.
     */
    public final void setMessageSample(int code, int delay) {
        messageActor.scheduleMessage(code, delay);
    }

    @SuppressWarnings({"unchecked", "unused"})
    public <VM extends ViewModel> VM getViewModel(Class<VM> modelClass) {
        return ViewModelProviders.of(this).get(modelClass);
    }

    /**
     * Activities do not supply their layout through this method; calling it always throws.
     */
    public final int provideLayout() {
        throw new IllegalStateException("Only support by UIFragment");
    }

    @Override
    public <S extends BasePresenter> S getSubPresenter(Class<S> basePresenter) {
        return (S) subPresenters.get(basePresenter);
    }
}

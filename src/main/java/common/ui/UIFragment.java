/*
 * Fragment base that pairs a fragment with a main presenter and sub-presenters, passes lifecycle
 * callbacks on to them, and sends scheduled messages through an internal actor. onCreate registers
 * the message bindings. onViewCreated creates the presenters, or onViewStateRestored does if they
 * are still missing, and onDestroy releases them. The layout comes from provideLayout and is
 * inflated in onCreateView. onPause, onStart, onSaveInstanceState and similar relays use presenter
 * without a null check, so they need the presenters to have been built first.
 */
package common.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class UIFragment<Presenter extends PresenterPage>
        extends BaseFragment implements PresenterContainer {

    /**
     * Anonymous actor whose intercept hook calls onInterceptMessage, so subclasses can change
     * interception without subclassing the actor.
     */
    private MessageActor messageActor = new BaseMessageActor() {
        @Override
        public boolean interceptMessage(Message message) {
            return UIFragment.this.onInterceptMessage(message);
        }
    };

    protected Presenter presenter;
    /**
     * Keyed by runtime class; sub-presenters of the same class collapse to the last one listed.
     */
    protected HashMap<Class, BasePresenter> subPresenters;

    @NonNull
    protected abstract Presenter providePresenter();

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view gets a new presenter and new
        // sub-presenters. The result is not null-checked here, despite the NonNull contract.
        this.presenter = providePresenter();

        subPresenters = new HashMap<>();
        // Passes this fragment as the container, whereas the activity base passes its main
        // presenter.
        for (BasePresenter basePresenter : provideSubPresenter(this)) {
            subPresenters.put(basePresenter.getClass(), basePresenter);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Builds the presenters only if onViewCreated has not already built them, so existing
        // instances are reused.
        if (presenter == null) {
            presenter = providePresenter();
        }

        if (subPresenters == null) {
            subPresenters = new HashMap<>();
            for (BasePresenter basePresenter : provideSubPresenter(this)) {
                subPresenters.put(basePresenter.getClass(), basePresenter);
            }
        }

        // Presenters get onCreate here, after the view exists, with the restored bundle, or null
        // on first creation.
        presenter.onCreate(savedInstanceState);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bindings are registered in onCreate, before any view exists. A null list is rejected; an
        // empty list is allowed.
        MessageBindingBuilder builder = new MessageBindingBuilder();
        List<Pair<Integer, ObjectCallback>> messageBindings = provideMessages(builder);
        if (messageBindings == null) {
            throw new IllegalArgumentException("provideMessages() cannot return null");
        }
        messageActor.registerHandlers(messageBindings);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup contentView, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        return inflater.inflate(provideLayout(), contentView, false);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even when no view was ever created and the presenters
        // were never set.
        if (messageActor != null) {
            messageActor.clear();
        }
        if (presenter != null) {
            presenter.onRecycle();
        }
        if (subPresenters != null) {
            for (BasePresenter basePresenter : subPresenters.values()) {
                basePresenter.onRelease();
            }
        }
    }

    @Override
    @CallSuper
    public void onInflate(ViewStub stub, View inflated) {
        presenter.onViewStubInflated(stub, inflated);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onViewStubInflated(stub, inflated);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.onHostPause();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onPause();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onStart();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        presenter.onRestoreState(outState);
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onRestoreState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.onStop();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.onPrepare();
        for (BasePresenter basePresenter : subPresenters.values()) {
            basePresenter.onPause();
        }
    }

    /**
     * Returns no sub-presenters by default. Overrides receive this fragment as the container.
     */
    protected List<BasePresenter> provideSubPresenter(PresenterContainer presenterContainer) {
        return new ArrayList<>();
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> groupHandles(@NonNull Pair<Integer, T>... handles) {
        return Arrays.asList(handles);
    }

    /**
     * These overloads pair a resource id with a callback, chosen by the callback's static type.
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

    @LayoutRes
    public abstract int provideLayout();

    protected abstract List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder);

    /**
     * Returns false by default; a subclass overrides this to take a message before the bound
     * handlers.
     */
    public boolean onInterceptMessage(Message message) {
        return false;
    }

    /**
     * Asks the actor to schedule the message with this code after the given delay, in the actor's
     * unit.
     */
    public final void setMessageSample(int code, int delay) {
        messageActor.scheduleMessage(code, delay);
    }

    @SuppressWarnings("unchecked")
    public <VM extends ViewModel> VM getViewModel(@NonNull Class<VM> modelClass) {
        return ViewModelProviders.of(this).get(modelClass);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public <S extends BasePresenter> S getSubPresenter(Class<S> basePresenter) {
        // Returns null until a view callback has built the map; after that it looks up by exact
        // class only.
        if (subPresenters == null) {
            return null;
        }
        return (S) subPresenters.get(basePresenter);
    }

}

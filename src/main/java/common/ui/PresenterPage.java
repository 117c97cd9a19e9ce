/*
 * Base class for a page that lives inside a presenter container. It looks up views through the
 * container and caches them, sends clicks and editor actions from bound views to callbacks chosen
 * by view id, and filters messages by a set of registered ids. During construction, the message
 * bindings returned by buildBindings are handed to a message actor. That actor's intercept hook
 * asks handleMessage2 whether the page takes a message. The empty lifecycle hooks are left for
 * subclasses; onRecycle drops the view cache and clears the message actor.
 */
package common.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.ObservableMap;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 页面的抽象，持有PresenterContainer，管理消息注册、点击绑定和View缓存
 *  @see #onRecycle()
 *  @see #getLayoutResId()
 *  @see #onPrepare()
 *  @see #onViewStubInflated(ViewStub, View)
 *  @see #registerMessage(int)
 *
 */
public abstract class PresenterPage<PresenterContainer extends common.ui.PresenterContainer> {

    private final PresenterContainer presenterContainer;
    /**
     * Ids of the messages this page claims. Because this is a LinkedHashSet, registering an id
     * twice has no extra effect, and one unregister removes it entirely.
     */
    private final Set<Integer> visibleMessageIds = new LinkedHashSet<>();
    private SparseArray<View> viewCache = new SparseArray<>();

    /**
     * Every message reaching the actor's intercept hook goes to handleMessage2, so overriding that
     * method changes which messages the page consumes.
     */
    private MessageActor messageHandler = new BaseMessageActor() {
        @Override
        public boolean interceptMessage(Message msg) {
            return handleMessage2(msg);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves every bound view and picks its callback by view id. Anything a
            // callback throws is logged, so a failing handler never reaches the caller.
            ViewCallback viewCallback = clickHandlers.get(v.getId());
            if(viewCallback != null) {
                try {
                    viewCallback.deliver(v);
                } catch (Throwable t) {
                    Log.e("PresenterPage", "click callback failed for view id " + v.getId(), t);
                }
            }
        }
    };

    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The action is claimed (true) whenever a handler is registered for the view's id,
            // whatever that handler does; unknown ids return false so the TextView's default
            // handling runs.
            TextEditorActionListener listener = editorHandlers.get(v.getId());
            if(listener != null) {
                listener.test(v, actionId, event);
                return true;
            }
            return false;
        }
    };

    /**
     * Callbacks keyed by view id and filled by bindClickHandlers; binding the same id again
     * replaces the earlier callback.
     */
    private SparseArray<ViewCallback> clickHandlers = new SparseArray<>();

    /**
     * Editor-action handlers keyed by view id, read by editorListener.
     */
    private SparseArray<TextEditorActionListener> editorHandlers = new SparseArray<>();

    public PresenterPage(PresenterContainer presenterContainer) {
        this.presenterContainer = presenterContainer;
        // buildBindings is overridable and runs inside this constructor, so a subclass override
        // sees its own fields not yet initialised.
        messageHandler.registerHandlers(buildBindings(new MessageBindingBuilder()));
    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }

    protected void onCreate(Bundle savedInstanceState){

    }

    protected void onResume(){

    }

    protected void onPause(){

    }

    protected void onStart(){

    }

    protected void onStop(){

    }

    protected void onPrepare() {

    }

    /**
     * Called when the hosting fragment pauses.
     */
    protected void onHostPause() {

    }

    /**
     * 自身被回收时调用，清除View缓存和消息处理
     */
    @CallSuper
    protected void onRecycle() {
        // Only the cached views and the actor's handlers are dropped here; registered message ids
        // and click handlers stay, which is why subclasses must call through.
        viewCache.clear();
        messageHandler.clear();
    }

    /**
     * 自己的绘制入口
     */
    public int getLayoutResId() {
        // The default of -1 is no resource id; subclasses override it to supply their layout.
        return -1;
    }

    /**
     * 数据绑定的入口
     */
    public ObservableMap<String, Object> getDataBindingMap(){
        return null;
    }

    /**
     * 自己的菜单入口
     */
    public int getMenuResId() {
        return -1;
    }

    /**
     * ViewStub被inflate出view后的回调
     * @param viewStub 被inflate的ViewStub
     * @param view inflate出的view
     */
    public void onViewStubInflated(ViewStub viewStub, View view) {

    }

    /**
     * @param msg 收到的消息
     * @return  是否消费了这个消息
     */
    protected boolean handleMessage2(Message msg) {
        // A message is consumed only when its what was registered; e.g. after registerMessage(7),
        // what=7 returns true and what=8 returns false.
        return visibleMessageIds.contains(msg.what);
    }

    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder bindings) {
        // The default returns whatever the builder already holds, with nothing added.
        return bindings.getBindings();
    }

    protected final void registerMessage(int messageId) {
        visibleMessageIds.add(messageId);
    }

    protected final void unregisterMessage(int messageId) {
        visibleMessageIds.remove(messageId);
    }

    public final void bindClickHandlers(@NonNull List<Pair<Integer, ViewCallback>> bindings){
        // Each view is looked up through the cache. The first missing id throws, and the bindings
        // before it in the list stay in place.
        for ( Pair<Integer, ViewCallback> item : bindings){
            View view = findView(item.first);
            if ( view != null ){
                view.setOnClickListener(clickListener);
                clickHandlers.put(item.first,item.second);
            }else {
                throw new IllegalArgumentException( String.format(Locale.ENGLISH,"view with id(%d) not found",item.first));
            }
        }
    }

    protected final <T extends View> T findView( @IdRes int viewId ){
        View view = viewCache.get( viewId );
        if ( view == null ){
            // A null from the container is cached too, but get returns null for it, so that id is
            // queried again on the next call.
            view = presenterContainer.$(viewId);
            viewCache.put(viewId,view);
        }
        // This cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment rather than here.
        return (T) view;
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> listOf(@NonNull Pair<Integer, T> ...items){
        // The result is a fixed-size list backed by the argument array.
        return Arrays.asList(items);
    }

    protected final <T> Pair<Integer, T> createPair(int first, @NonNull T second){
        return Pair.create(first, second);
    }

    protected final Context getContext3(){
        return presenterContainer.getContext();
    }

    protected Handler getHandler(){
        return messageHandler.getHandler();
    }

    protected final CommonHeaderHolder getHeader2() {
        return presenterContainer.getHeader();
    }

    protected final PresenterContainer getPresenterContainer() {
        return presenterContainer;
    }

    protected final <S extends BasePresenter> S getSubPresenter2(Class<S> presenterClass){
        return getPresenterContainer().getSubPresenter(presenterClass);
    }

    protected FragmentManager getFragmentManager() {
        return presenterContainer.getSupportFragmentManager();
    }


}

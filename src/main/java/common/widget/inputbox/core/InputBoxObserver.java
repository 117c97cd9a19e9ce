/*
 * Fans input box events out to listener lists: toolbar item messages, function will-show and
 * will-hide, function changes, text changes, and show or hide requests to FunctionCallback
 * instances. Each list is a CopyOnWriteArrayList created on its first add, so a listener may add
 * or remove entries during a dispatch while the loop keeps the snapshot it started with. Only
 * function callbacks can be removed. shouldShowFunction and shouldHideFunction ask every callback
 * and report whether any accepted, which InputBoxBase uses to decide whether a fling was handled.
 */
package common.widget.inputbox.core;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.format.ToolbarItemView;

import java.util.concurrent.CopyOnWriteArrayList;

public class InputBoxObserver {
    /**
     * Each list stays null until its first add, and every dispatch method treats null as empty.
     */
    private CopyOnWriteArrayList<MessageListener> messageListeners;
    private CopyOnWriteArrayList<FunctionVisibilityListener> visibilityListeners;
    private CopyOnWriteArrayList<FunctionListener> functionListeners;
    private CopyOnWriteArrayList<TextChangeListener> textListeners;

    private CopyOnWriteArrayList<FunctionCallback> functionCallbacks;

    /**
     * Adding does not check for duplicates, so a listener added twice is called twice per event.
     */
    public void addMessageListener(MessageListener listener) {
        if (messageListeners == null) {
            messageListeners = new CopyOnWriteArrayList<>();
        }
        messageListeners.add(listener);
    }

    public void addFunctionVisibilityListener(FunctionVisibilityListener listener) {
        if (visibilityListeners == null) {
            visibilityListeners = new CopyOnWriteArrayList<>();
        }
        visibilityListeners.add(listener);
    }

    public void addFunctionCallback(FunctionCallback callback) {
        if (functionCallbacks == null) {
            functionCallbacks = new CopyOnWriteArrayList<>();
        }
        functionCallbacks.add(callback);
    }

    public void addFunctionListener(FunctionListener listener) {
        if (functionListeners == null) {
            functionListeners = new CopyOnWriteArrayList<>();
        }
        functionListeners.add(listener);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        if (textListeners == null) {
            textListeners = new CopyOnWriteArrayList<>();
        }
        textListeners.add(listener);
    }

    public void dispatchMessage(ToolbarItemView view) {
        // Reading the field once into a local means the null check and the loop use the same list.
        CopyOnWriteArrayList<MessageListener> messageListeners = this.messageListeners;
        if (messageListeners != null && messageListeners.size() > 0) {
            for (MessageListener listener : messageListeners) {
                listener.onMessage(view);
            }
        }
    }

    public void notifyFunctionWillHideListeners(@NonNull InputFunction function) {
        CopyOnWriteArrayList<FunctionVisibilityListener> visibilityListeners = this.visibilityListeners;
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (FunctionVisibilityListener listener : visibilityListeners) {
                listener.onFunctionWillHide(function);
            }
        }
    }

    public void notifyFunctionWillShowListeners(@NonNull InputFunction function) {
        CopyOnWriteArrayList<FunctionVisibilityListener> visibilityListeners = this.visibilityListeners;
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (FunctionVisibilityListener listener : visibilityListeners) {
                listener.onFunctionWillShow(function);
            }
        }
    }

    /**
     * Every callback is invoked even after one returns true; callbacks returning true then false
     * still yield true.
     */
    public boolean shouldShowFunction() {
        CopyOnWriteArrayList<FunctionCallback> functionCallbacks = this.functionCallbacks;
        boolean result = false;
        if (functionCallbacks != null && functionCallbacks.size() > 0) {
            for (FunctionCallback callback : functionCallbacks) {
                if (callback.tryShowFunction()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * As with show, there is no early exit, so each callback gets to hide its own function.
     */
    public boolean shouldHideFunction() {
        CopyOnWriteArrayList<FunctionCallback> functionCallbacks = this.functionCallbacks;
        boolean result = false;
        if (functionCallbacks != null && functionCallbacks.size() > 0) {
            for (FunctionCallback callback : functionCallbacks) {
                if (callback.tryHideFunction()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Receives null when the current function was closed.
     */
    public void notifyFunctionChanged(InputFunction function) {
        CopyOnWriteArrayList<FunctionListener> functionChangeListeners = this.functionListeners;
        if (functionChangeListeners != null && functionChangeListeners.size() > 0) {
            for (FunctionListener listener : functionChangeListeners) {
                listener.onFunctionChanged(function);
            }
        }
    }

    public void notifyTextChanged(Editable content) {
        CopyOnWriteArrayList<TextChangeListener> textListeners = this.textListeners;
        if (textListeners != null && textListeners.size() > 0) {
            for (TextChangeListener listener : textListeners) {
                listener.onTextChanged(content);
            }
        }
    }

    /**
     * Removes the first equal entry and does nothing if the list was never created or lacks the
     * callback.
     */
    public void removeFunctionCallback(FunctionCallback functionCallback) {
        CopyOnWriteArrayList<FunctionCallback> functionCallbacks = this.functionCallbacks;
        if (functionCallbacks == null) return;
        functionCallbacks.remove(functionCallback);
    }

    public interface MessageListener {
        void onMessage(ToolbarItemView view);
    }

    public interface FunctionVisibilityListener {
        void onFunctionWillHide(@NonNull InputFunction oldFunction);

        void onFunctionWillShow(@NonNull InputFunction newFunction);
    }

    /**
     * Returning true means the callback handled the request, which marks the fling as consumed.
     */
    public interface FunctionCallback {
        boolean tryShowFunction();

        boolean tryHideFunction();
    }

    public interface FunctionListener {
        void onFunctionChanged(@Nullable InputFunction newFunction);
    }

    public interface TextChangeListener {
        void onTextChanged(@NonNull Editable editable);
    }
}

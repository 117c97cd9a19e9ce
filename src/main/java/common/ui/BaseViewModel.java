/*
 * ViewModel base that routes Messages through a BaseMessageActor. The actor's interceptMessage
 * calls handleMessage, which returns false by default, and onCleared clears the actor.
 */
package common.ui;

import android.os.Message;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;

import java.util.List;

public abstract class BaseViewModel extends ViewModel {
    private MessageActor handler = new BaseMessageActor() {
        @Override
        public boolean interceptMessage(Message msg) {
            return handleMessage(msg);
        }
    };

    public BaseViewModel() {
        // createHandlers runs during construction, so subclass fields are not yet initialised when
        // it runs.
        handler.registerHandlers(createHandlers(new MessageBindingBuilder()));
    }

    protected abstract List<Pair<Integer, ObjectCallback>> createHandlers(MessageBindingBuilder builder);

    @Override
    protected void onCleared() {
        handler.clear();
    }

    public boolean handleMessage(Message msg) {
        return false;
    }
}

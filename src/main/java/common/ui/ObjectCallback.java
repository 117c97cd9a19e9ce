package common.ui;

import android.os.Message;

/**
 * An {@code ObjectCallback} is a callback that receives a bound {@link Message}.
 */
public interface ObjectCallback extends ResultCallback<Message>
{
    @Override
    void deliver(Message message);
}

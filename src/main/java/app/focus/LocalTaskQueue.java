/*
 * Queue variant backed by the focus-list request: reset clears the items and asks for page 0, and
 * apply asks again from the current priority value.
 */
package app.focus;

import request.UserRequests;

public class LocalTaskQueue extends TaskQueue {

    @Override
    public void reset() {
        clearItems();
        setPriority(0);
        UserRequests.queryFocusList(0);
    }

    @Override
    public void apply() {
        UserRequests.queryFocusList(getPriority());
    }
}

package api.cpp.response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.TaskCallback;
import app.task.TaskNotifier;

/**
 * Response mapper registered with PpcpResponseMapper: answers to the task requests
 * (request.GuideRookieRequest), handed to the task callbacks. This is a single shared instance.
 */
public final class TaskResponse {

    @NotNull
    public static final TaskResponse INSTANCE = new TaskResponse();

    private static final TaskCallback sTaskCallback = new TaskNotifier();

    private TaskResponse() {

    }

    /**
     * The answer to setRookie: the rookie (_rookieID) now taken as apprentice.
     */
    public static void onSetRookie(int result, String data) throws JSONException {
        sTaskCallback.onTaskDone(result, new JSONObject(data).optInt("_rookieID"));
    }

}

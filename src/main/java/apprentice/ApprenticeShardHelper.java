package apprentice;

import android.view.View;

import app.message.data.TutorMessage;

import message.adapter.ChatRecycleViewAdapter;

/**
 * Fills the shard row of the apprentice step cards from the tutor message.
 */
public class ApprenticeShardHelper {

    /**
     * The row shows only for a positive lessonStatus, but the count text is written either way.
     */
    public static void bindShard(ChatRecycleViewAdapter.ApprenticeShardBaseHolder holder, TutorMessage tutorMessage) {
        holder.container.setVisibility(tutorMessage.getLessonStatus() > 0 ? View.VISIBLE : View.GONE);
        holder.shardCount.setText(String.valueOf(tutorMessage.getLessonStatus()));
    }
}

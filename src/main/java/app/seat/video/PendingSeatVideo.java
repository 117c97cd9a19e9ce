package app.seat.video;

import chatroom.video.widget.ChatRoomVideoView;

/**
 * A seat video waiting for the answer to the mobile-network prompt: the seat's sort index and the
 * view the video goes into.
 */
public class PendingSeatVideo {
    private final int sortIndex;
    private final ChatRoomVideoView videoView;

    public PendingSeatVideo(int sortIndex, ChatRoomVideoView videoView) {
        this.sortIndex = sortIndex;
        this.videoView = videoView;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public ChatRoomVideoView getVideoView() {
        return videoView;
    }
}

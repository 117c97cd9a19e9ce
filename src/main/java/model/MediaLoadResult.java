package model;

import androidx.annotation.Nullable;

import media.MediaFolder;

/**
 * One page of a gallery load: the folder read so far (null when the load failed or found
 * nothing), whether the query ran, and whether no further page follows.
 */
public class MediaLoadResult {
    @Nullable
    private final MediaFolder folder;
    private final boolean success;
    private final boolean lastPage;

    public MediaLoadResult(@Nullable MediaFolder folder, boolean success, boolean lastPage) {
        this.folder = folder;
        this.success = success;
        this.lastPage = lastPage;
    }

    @Nullable
    public MediaFolder getFolder() {
        return folder;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}

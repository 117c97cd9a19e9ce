package event.token

import com.facebook.appevents.FlushResult

/**
 * A Class to keep statistics of the flush operation.
 */
public class FlushStatistics {
    public var count: Int = 0

    /**
     * The result of the flush attempt.
     */
    public var state: FlushResult = FlushResult.SUCCESS
}

/*
 * Page of notice records together with a timestamp, exposed as public fields.
 */
package app.rank3;

import java.util.List;

public class RecordPage {
    public long timestamp;
    public List<NoticeItem> records;
}

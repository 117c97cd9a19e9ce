/*
 * Contract for an item that can be shown in an image view, with title, media type, count, duration
 * and sub-id.
 */
package app.ornament;

import image.view.WebImageProxyView;

public interface Displayable {

    boolean isPlayable();

    void showImage(WebImageProxyView imageProxyView);

    int getMediaType();

    String getTitle();

    /**
     * 获取可用次数
     */
    int getCount();

    long getDuration();

    int getSubId();
}

/*
 * In-memory LRU bitmap cache keyed by ImageSource2, adding nothing to its base.
 */
package app.imagecache;

import cn.velmeria.lmkit.graphics.cache.MemLruCache;

public class ImageMemCache extends MemLruCache<ImageSource2> {

}

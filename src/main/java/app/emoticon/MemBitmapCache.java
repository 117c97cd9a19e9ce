/*
 * A string-keyed memory LRU bitmap cache that takes all its behaviour from MemLruCache.
 */
package app.emoticon;

import cn.velmeria.lmkit.graphics.cache.MemLruCache;

public class MemBitmapCache extends MemLruCache<String> {
}

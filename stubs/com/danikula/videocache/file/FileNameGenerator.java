// Stands in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache.file), which Maven doesn't serve.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    /** The cache file name for the url. */
    String generate(String url);
}

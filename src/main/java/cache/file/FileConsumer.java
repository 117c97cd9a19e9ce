/*
 * Single-method callback that is handed one File per call.
 */
package cache.file;

import java.io.File;

public interface FileConsumer {

    void accept(File file);
}

/*
 * Image cache key with a local file path and a web path; the disk cache uses the local path when
 * it is non-empty, and otherwise a path derived from the web path.
 */
package app.imagecache;

public class ImageSource2 {
    private String localPath;

    private String webPath;

    public String getLocalPath() {
        return localPath;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    @Override
    public String toString(){
        return "{localPath:"+localPath+", webPath:"+ webPath+"}";
    }
}

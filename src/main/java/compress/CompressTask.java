/*
 * Holds one compression job: source path, output path and the callback the worker reports to;
 * built only inside this package.
 */
package compress;

/**
 * 视频压缩任务
 */
public class CompressTask {

    //原始视频文件路径
    public String srcPath;

    //压缩后输出路径
    public String dstPath;

    //任务结果回调
    public CompressCallback callback;

    CompressTask(String srcPath, String dstPath, CompressCallback callback) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.callback = callback;
    }
}

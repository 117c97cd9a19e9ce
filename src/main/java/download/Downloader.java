/*
 * Downloads a URL to a local path through the shared Http client, keeping one in-flight
 * DownloadTask per URL in a map guarded by its own monitor. download() registers the task and
 * listener, then runs the request on the calling thread or enqueues it. The response is streamed
 * into a ".tmp" file beside the target. Completion is judged by comparing file length with the
 * reported content length, then the file is copied into place.
 */
package download;

import androidx.annotation.NonNull;

import app.context.FileUtils;
import app.log.Log2;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {

    /**
     * Keyed by URL and always accessed under synchronized(tasks); an entry lives from download()
     * until handleResponse() or failTask() removes it.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public void logError(String string) {
        Log2.error("UniversalDownloader", string);
    }

    private void handleResponse(String url, Response response) {
        ResponseBody body = response.body();
        // An unsuccessful status or missing body ends the task with status 4, the same value set
        // on every other failure path.
        if (!response.isSuccessful() || body == null) {
            DownloadTask task;
            synchronized (tasks) {
                task = tasks.remove(url);
            }
            if (task != null) {
                task.setStatus(4);
            }
            ResponseUtil.close(body);
            return;
        }

        DownloadTask task;
        synchronized (tasks) {
            task = tasks.get(url);
        }
        // Without a registered task there is nowhere to record progress, but the body is still
        // closed to release the connection.
        if (task == null) {
            ResponseUtil.close(body);
            return;
        }

        task.setStatus(2);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            task.setTotalSize(body.contentLength());
            is = body.byteStream();
            fos = new FileOutputStream(task.getTempPath());
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                // 线程被中断后继续读完数据, 但不再写入
                if (!Thread.currentThread().isInterrupted()) {
                    fos.write(buf, 0, len);
                    task.setDownloaded(task.getDownloaded() + len);
                }
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ResponseUtil.close(fos);
            ResponseUtil.close(is);
            ResponseUtil.close(body);
        }

        File tempFile = new File(task.getTempPath());
        // E.g. totalSize 1000 and a 1000-byte temp file gives copy and status 3. A shorter file,
        // such as after an interrupt skipped writes, gives status 4. contentLength() returns -1
        // when unknown, so such downloads also get status 4.
        if (tempFile.exists() && tempFile.length() == task.getTotalSize()) {
            FileUtils.copyFile(task.getTempPath(), task.getPath());
            task.setStatus(3);
        } else {
            task.setStatus(4);
        }
        FileUtils.deleteFile(task.getTempPath());

        // Removal comes last, so a download() call for this URL made before this point only adds
        // its listener to the finishing task.
        synchronized (tasks) {
            tasks.remove(url);
        }
    }

    private void failTask(String url) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.remove(url);
        }
        if (task != null) {
            task.setStatus(4);
        }
    }

    /**
     * Blocks the calling thread for the whole request and file write.
     */
    private void executeSync(String url, Request request) {
        try {
            Response response = Http.client().newCall(request).execute();
            handleResponse(url, response);
        } catch (IOException e) {
            logError(e.getMessage());
            failTask(url);
        }
    }

    /**
     * Callbacks run on the OkHttp dispatcher's threads, so handleResponse() may run concurrently
     * for different URLs.
     */
    private void enqueueAsync(String url, Request request) {
        Http.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                failTask(url);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                handleResponse(url, response);
            }
        });
    }

    /**
     * A second call for a URL already in progress only attaches the listener and starts no new
     * request.
     */
    public void download(String url, String path, boolean execute, DownloadListener2 listener) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.get(url);
            if (task != null) {
                task.addListener(listener);
                return;
            }
            task = new DownloadTask();
            task.addListener(listener);
            task.setStatus(1);
            task.setUrl(url);
            task.setTempPath(path + ".tmp");
            task.setPath(path);
            tasks.put(url, task);
        }
        // Removes any leftover temp file so the stream starts from an empty file.
        FileUtils.deleteFile(task.getTempPath());

        Request request = new Request.Builder().url(url).build();
        // true enqueues the call; false executes it synchronously on this thread.
        if (execute) {
            enqueueAsync(url, request);
        } else {
            executeSync(url, request);
        }
    }

    private Downloader() {
    }

    /**
     * Holder class defers creating the singleton until getInstance() first touches it.
     */
    private static class InstanceHolder {
        public static final Downloader INSTANCE = new Downloader();
    }

    public static Downloader getInstance() {
        return Downloader.InstanceHolder.INSTANCE;
    }

    public void downloadAsync(String url, String path, DownloadListener2 listener) {
        download(url, path, true, listener);
    }
}

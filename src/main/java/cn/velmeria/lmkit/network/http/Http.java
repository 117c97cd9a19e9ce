/*
 * Wraps one shared OkHttpClient in static helpers for GET and POST requests, either blocking or
 * queued with an okhttp Callback. Most blocking helpers go through getResponseBody or post, which
 * first call checkOnUiThread so that a call on the UI thread fails fast when debug config is
 * enabled. Convenience layers turn the body into bytes, a String, a JSONObject, a Bitmap or a
 * file. They catch failures, log them to Log2 and Crashlytics, and return null, "" or false
 * instead of throwing. Async helpers only build and enqueue the request, leaving response handling
 * to the caller's Callback.
 */
package cn.velmeria.lmkit.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.model.BitmapWrapper;
import cn.velmeria.lmkit.network.http.model.FileUploadProgressRequestBody;
import cn.velmeria.lmkit.network.http.model.HttpRequestOnMainThreadError;
import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;
import cn.velmeria.lmkit.network.http.model.PostRequestBody;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;
import cn.velmeria.lmkit.network.httpdns.OkHttpDns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {
	
	/**
	 * Timeouts are in milliseconds and passed with TimeUnit.MILLISECONDS: 10 * 1000 gives a 10
	 * second connect timeout, while reads and writes each get 20 seconds.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
	public static final int DEFAULT_READ_TIMEOUT = 20 * 1000;
	public static final int DEFAULT_WRITE_TIMEOUT = 20 * 1000;

	/**
	 * Lazy holder: the JVM runs this class's static initializer once, on the first call to
	 * client(), so every helper shares the same client, interceptor, DNS and connection pool.
	 */
	private static class OkHttpClientHolder {

		@NonNull
		private static final OkHttpClient INSTANCE = createOkHttpClient();
		@NonNull
		private static OkHttpClient createOkHttpClient() {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.addInterceptor(new NetworkStat())
					.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
					.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
					.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
			// Host names are resolved through OkHttpDns.INSTANCE rather than OkHttp's default
			// system resolver.
			builder.dns(OkHttpDns.INSTANCE);
			return builder.build();
		}
	}

	/**
	 * Guards blocking calls only when DebugConfig.isEnabled() is true; otherwise a UI-thread call
	 * goes ahead. The error is thrown without a throws clause, so it is unchecked and escapes the
	 * IOException handlers in callers such as getBytes.
	 */
	private static void checkOnUiThread() {
		if (DebugConfig.isEnabled() && Dispatcher.isOnUiThread()) {
			throw new HttpRequestOnMainThreadError("Sync-Http Call MUST NOT On UI Thread!!");
		}
	}

    @NonNull
    public static OkHttpClient client() {
        return OkHttpClientHolder.INSTANCE;
    }
	
	/**
	 * bytes() reads the whole body into memory and closes it. The HTTP status is not checked, so
	 * an error response's body is returned too; an IOException yields null.
	 */
	public static byte[] getBytes(String url) {
		try {
			return getResponseBody(url).bytes();
		} catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
	}
	
	@NonNull
	public static String getString(String url) {
		try {
			return getResponseBody(url).string();
		} catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
			FirebaseCrashlytics.getInstance().recordException(e);
			return "";
		}
	}
	
	/**
	 * A network failure makes getString return "", and new JSONObject("") throws JSONException, so
	 * both transport and parse failures end as null here.
	 */
	@Nullable
	public static JSONObject getJson(String url) {
		try {
			return new JSONObject(getString(url));
		} catch (JSONException e) {
			Log2.logException(e, "Http.Exception", true);
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
	}
	
	/**
	 * try-with-resources closes the body after decoding. OutOfMemoryError is caught for oversized
	 * images, and BitmapFactory returns null when the data is not a decodable image.
	 */
	public static Bitmap getBitmap(String url) {
		try (ResponseBody body = getResponseBody(url)) {
			return BitmapFactory.decodeStream(body.byteStream());
		} catch (IOException | OutOfMemoryError e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
	}
	
	/**
	 * bytes comes from contentLength(), which OkHttp reports as -1 when the server sends no
	 * length. On any caught failure the wrapper still returns, with bytes 0 and bitmap null.
	 */
	public static BitmapWrapper getBitmapWrapper(String url) {
		BitmapWrapper wrapper = new BitmapWrapper();
		try (ResponseBody body = getResponseBody(url)) {
			wrapper.bytes = body.contentLength();
			wrapper.bitmap = BitmapFactory.decodeStream(body.byteStream());
		} catch (IOException | OutOfMemoryError e) {
			e.printStackTrace();
			wrapper.bytes = 0;
			wrapper.bitmap = null;
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return wrapper;
	}

    /**
     * Returns the open body, so the caller owns it and must close it to release the connection;
     * null on IOException.
     */
    public static ResponseBody get(String url) {
        try {
            return getResponseBody(url);
        } catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * No UI-thread check is needed because enqueue runs the call on OkHttp's dispatcher threads,
     * and the callback is invoked there too, not on the UI thread.
     */
    public static void getAsync(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        client().newCall(request).enqueue(callback);
    }

    /**
     * Core blocking GET. The Response itself is not kept; closing the returned body is what frees
     * the connection, and the status code is left to the caller.
     */
    public static ResponseBody getResponseBody(String url) throws IOException {
		checkOnUiThread();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return client().newCall(request).execute().body();
    }
	
	public static boolean getFile(String url, String filepath) {
		return getFile(url, filepath, null);
	}

	/**
	 * A non-2xx response is closed and reported as false before anything touches the file.
	 * Otherwise ResponseUtil.streamToFile writes the body and its result is returned. The listener
	 * may be null, as the two-argument overload passes.
	 */
	public static boolean getFile(String url, String filepath, OnProgressChangeListener listener) {
		try {
			checkOnUiThread();
			Response response = client().newCall(new Request.Builder().url(url).build()).execute();
			if (!response.isSuccessful()) {
				response.close();
				return false;
			}
			return ResponseUtil.streamToFile(filepath, response.body(), listener);
		} catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}
	
	/**
	 * MediaType.parse returns null for a malformed type string, in which case the body is sent
	 * without a content type.
	 */
	public static ResponseBody postString(String url, String mediaType, String content) throws IOException {
		return post(url, RequestBody.create(MediaType.parse(mediaType), content));
	}

	public static ResponseBody postFile(String url, String mediaType, File file)
			throws IOException {
		return postFile(url, mediaType, file, null);
	}

	public static ResponseBody postFile(String url, String mediaType, File file, OnProgressChangeListener listener) 
			throws IOException {
		// The file is wrapped in PostRequestBody together with the optional progress listener,
		// then sent through the blocking post.
		return post(url, new PostRequestBody(file, mediaType, listener));
	}

	/**
	 * Both IOException from the request and JSONException from parsing collapse to null.
	 */
	public static JSONObject postJson(String url, RequestBody body) {
		try {
			return new JSONObject(post(url, body).string());
		} catch (JSONException | IOException e) {
			Log2.logException(e, "Http.Exception", true);
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
	}
	
	/**
	 * Sends the multipart form built by createMultipartBody with no progress listener and blocks
	 * for the response body.
	 */
	public static ResponseBody postMultiFile(String url, String normalMediaType, File file, String json) throws IOException {
		RequestBody requestBody = createMultipartBody(MediaType.parse(normalMediaType), file, json, null);
		Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.build();
		return client().newCall(request)
				.execute().body();
	}

    /**
     * Every blocking POST helper without headers ends here, after the UI-thread guard.
     */
    public static ResponseBody post(String url, RequestBody body) throws IOException {

		checkOnUiThread();

		Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return client().newCall(request)
                .execute().body();
    }
	
	public static void postFileAsync(String url, String normalMediaType, File file, Callback callback) {
		Request request = new Request.Builder()
				.url(url)
				.post(RequestBody.create(MediaType.parse(normalMediaType), file))
				.build();
		client().newCall(request).enqueue(callback);
	}

	/**
	 * Same as postFileAsync, but the file body reports upload progress to the listener while
	 * OkHttp writes it.
	 */
	public static void postFileAsyncWithProgress(String url, String normalMediaType, File file, Callback callback, FileUploadProgressListener listener) {
		Request request = new Request.Builder()
				.url(url)
				.post(new FileUploadProgressRequestBody(MediaType.parse(normalMediaType), file, listener))
				.build();
		client().newCall(request).enqueue(callback);
	}

    public static void postAsync(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
      	// Logs the built request, tagged with its URL, before it is queued.
      	Log2.info(url, request.toString());
        client().newCall(request).enqueue(callback);
    }
	
	/**
	 * Async counterpart of postMultiFile; the listener is optional and receives progress for the
	 * file part only.
	 */
	public static void postMutiFileAsyncWithProgress(String url, String normalMediaType, File file, String json, Callback callback, @Nullable FileUploadProgressListener listener) {
        RequestBody requestBody = createMultipartBody(MediaType.parse(normalMediaType), file, json, listener);
        Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.build();
        client().newCall(request).enqueue(callback);
    }

    public static void postInputStreamAsync(String url, String normalMediaType, final InputStream inputStream, Callback callback) {
        final MediaType mediaType = MediaType.parse(normalMediaType);

        // Anonymous body that streams the caller's InputStream instead of a file or string.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // The reported length is whatever available() returns, or 0 if that call throws.
                try {
                    return inputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is drained and then closed in finally, so this body can be written
                // only once. An IOException during the copy is printed and swallowed instead of
                // failing the call.
                try {
                    sink.writeAll(Okio.source(inputStream));
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(inputStream!=null){
                        inputStream.close();
                    }
                }
            }
        };

        Request request=new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        client().newCall(request).enqueue(callback);
    }

    /**
     * Headers overloads call headers(), which replaces the request's whole header set with the
     * given one.
     */
    public static void getAsync(String url, Headers headers, Callback callback) {
        Request request = new Request.Builder()
				.url(url)
				.headers(headers)
                .build();
        client().newCall(request).enqueue(callback);
    }

    /**
     * This overload's getString returns null on IOException, unlike the "" of the header-less
     * version, hence the explicit null check.
     */
    public static JSONObject getJson(String url, Headers headers) {
        try {
            String content = getString(url, headers);
            if (content == null) {
                return null;
            }
            return new JSONObject(content);
        } catch (JSONException e) {
			Log2.logException(e, "Http.Exception", true);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public static String getString(String url, Headers headers) {
        try {
            return getResponseBody(url, headers).string();
        } catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public static ResponseBody get(String url, Headers headers) {
        try {
            return getResponseBody(url, headers);
        } catch (IOException e) {
			Log2.logException(e, "Http.Exception", true);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Blocking GET with a full header set; as with the other overload, the caller closes the body.
     */
    public static ResponseBody getResponseBody(String url, Headers headers) throws IOException {
		checkOnUiThread();
		Request request = new Request.Builder()
				.url(url)
				.headers(headers)
				.build();
		return client().newCall(request).execute().body();
    }

    public static void postFileAsync(String url, Headers headers, String normalMediaType, File file, Callback callback) {
        Request request = new Request.Builder()
				.url(url)
				.headers(headers)
				.post(RequestBody.create(MediaType.parse(normalMediaType), file))
				.build();
        client().newCall(request).enqueue(callback);
    }

    public static void postFileAsyncWithProgress(String url, Headers headers, String normalMediaType, File file, Callback callback, FileUploadProgressListener listener) {
        Request request = new Request.Builder()
				.url(url)
				.headers(headers)
				.post(new FileUploadProgressRequestBody(MediaType.parse(normalMediaType), file, listener))
				.build();
        client().newCall(request).enqueue(callback);
    }

    /**
     * Blocking POST with headers; shares the UI-thread guard and leaves the status to the caller.
     */
    public static ResponseBody post(String url, Headers headers, RequestBody body) throws IOException {
		checkOnUiThread();
		Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build();
        return client().newCall(request)
                .execute().body();
    }

    public static void postAsync(String url, Headers headers, RequestBody body, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build();
        client().newCall(request).enqueue(callback);
    }
	
	/**
	 * Builds a multipart/form-data body with a "json" text field followed by a "file" part named
	 * after the file. The file part is wrapped so upload progress goes to the listener, which may
	 * be null.
	 */
	private static RequestBody createMultipartBody(MediaType normalMediaType, File file, String json,
										 @Nullable FileUploadProgressListener uploadProgressListener) {
		RequestBody fileBody = new FileUploadProgressRequestBody(normalMediaType, file, uploadProgressListener);
		return new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("json", json)
				.addFormDataPart("file", file.getName(), fileBody)
				.build();
	}
}

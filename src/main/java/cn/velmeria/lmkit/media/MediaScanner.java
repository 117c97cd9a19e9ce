/*
 * Scans a list of file paths with the media scanner one at a time. Connecting scans the first
 * path, and each completion passes the result to the optional listener and then scans the next
 * path. After the last path it disconnects and clears the connection field, so start can be called
 * again.
 */
package cn.velmeria.lmkit.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

	private Context mContext;
	private MediaScannerConnection mMediaScannerConn;

	public MediaScanner(Context context) {
		mContext = context;
	}

	public void start(final String[] paths, final MediaScannerConnection.OnScanCompletedListener listener) {
		// A second start while a scan is running is ignored, and its paths are never scanned.
		if (mMediaScannerConn != null) {
			// Already started.
			return;
		}
		mMediaScannerConn = new MediaScannerConnection(mContext,
				new MediaScannerConnection.MediaScannerConnectionClient() {

					// Holds the index of the next path to scan and is advanced after each request.
					private int mNext;

					@Override
					public void onScanCompleted(String path, Uri uri) {
						if (listener != null) {
							listener.onScanCompleted(path, uri);
						}
						scanNextPath();
					}

					@Override
					public void onMediaScannerConnected() {
						scanNextPath();
					}

					private void scanNextPath() {
						// For an empty array this branch is taken on connect, so the scanner
						// disconnects without scanning anything.
						if (mNext >= paths.length) {
							if (mMediaScannerConn != null) {
								mMediaScannerConn.disconnect();
								mMediaScannerConn = null;
							}
							return;
						}

						if (mMediaScannerConn != null) {
							mMediaScannerConn.scanFile(paths[mNext], null);
						}
						
						mNext++;
					}

				});
		mMediaScannerConn.connect();
	}

	public void stop() {
		// Only a connected scanner is disconnected; a connection that is still being set up is
		// left in place and keeps its field set.
		if (mMediaScannerConn != null && mMediaScannerConn.isConnected()) {
			mMediaScannerConn.disconnect();
			mMediaScannerConn = null;
		}
	}

}

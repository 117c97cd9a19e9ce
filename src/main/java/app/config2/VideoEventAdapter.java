/*
 * Empty implementation of the video manager's VideoEventListener. A subclass overrides only the
 * callbacks it needs, and every other event is ignored.
 */
package app.config2;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import app.video.VideoManager.StreamInfo;

/**
 * No-op VideoEventListener base, so subclasses override only the events they use. getStreamInfo
 * yields null unless overridden.
 */
public abstract class VideoEventAdapter implements app.video.VideoManager.VideoEventListener {
	/**
	 * Returning null means a listener that does not override this method supplies no stream info
	 * for any user.
	 */
	@Override
	public StreamInfo getStreamInfo(long userId) {
		return null;
	}

	@Override
	public void onCaptureStopped() {
	}

	@Override
	public void onDisplayResult(long userId, int code) {
	}

	@Override
	public void onDisplayStopped(long userId) {
	}

	@Override
	public void onRemoteFrameSize(GLSurfaceView arg1, long arg2, int arg3, int arg4) {
	}

	@Override
	public void onRemoteStatus(long userId, int status) {
	}

	@Override
	public void onSessionResult(int code) {
	}

	@Override
	public void onSessionStopped() {
	}

	@Override
	public void onCaptureResult(int code) {

	}

	@Override
	public void onServerInfo(String arg1, int arg2, boolean arg3, boolean arg4) {

	}

	@Override
	public void onSnapshot(long arg1, Bitmap arg2) {
	}

	@Override
	public void onSurfaceChanged(GLSurfaceView view, int width, int height) {
	}
}

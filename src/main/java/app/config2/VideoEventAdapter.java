/*
 * Supplies empty bodies for every callback of VideoManager's VideoEventListener, which is a
 * different interface from the VideoEventListener declared in this package despite the shared
 * name. A subclass inherits these defaults, so any event it leaves out is ignored.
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

	/**
	 * Frame-size and snapshot callbacks identify the stream by ssrc rather than by user id, unlike
	 * the display and status callbacks.
	 */
	@Override
	public void onRemoteFrameSize(GLSurfaceView view, long ssrc, int width, int height) {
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
	public void onServerInfo(String serverIp, int sessionPort, boolean useHwEncoder, boolean mirrorPlay) {

	}

	@Override
	public void onSnapshot(long ssrc, Bitmap bitmap) {
	}

	@Override
	public void onSurfaceChanged(GLSurfaceView view, int width, int height) {
	}
}

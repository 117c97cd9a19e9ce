/*
 * Thin view-model layer over VideoCallManager. Surface binding, capture, display, screen swapping
 * and release are all forwarded to the manager. The three LiveData streams are the manager's own
 * objects, taken when the view model is constructed. They are not copies, so every view model
 * instance observes the same shared state. The call-state reset is sent through CallRequest
 * instead.
 */
package call

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.call.VideoCallManager
import app.config.Event
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView
import request.CallRequest
import videoinfo.JoinVideoResult
import videoinfo.VideoCaptureInfo

class VideoCallViewModel : ViewModel() {

    /**
     * Each emission is wrapped in Event.
     */
    private val captureInfoLiveData = VideoCallManager.captureInfoLiveData

    private val displayInfoLiveData = VideoCallManager.displayInfoLiveData

    private val callStateLiveData = VideoCallManager.resultLiveData

    fun setCaptureSurface(targetCapture: LMVGLSurfaceView) {
        VideoCallManager.resetCapture(targetCapture)
    }

    fun setDisplaySurface(targetDisplay: LMVGLSurfaceView) {
        VideoCallManager.resetDisplay(targetDisplay)
    }

    /**
     * Takes the capture info delivered through getCaptureInfo.
     */
    fun startCapture(videoView: LMVGLSurfaceView, videoCaptureInfo: VideoCaptureInfo) {
        VideoCallManager.startVideoCapture(videoView, videoCaptureInfo)
    }

    /**
     * Takes the join result delivered through getDisplayInfo.
     */
    fun startDisplay(videoView: LMVGLSurfaceView, displayInfo: JoinVideoResult) {
        VideoCallManager.startVideoDisplay(videoView, displayInfo)
    }

    fun bindScreens(bigScreen: LMVGLSurfaceView, smallScreen: LMVGLSurfaceView) {
        VideoCallManager.switchScreens(bigScreen, smallScreen)
    }

    fun releaseCall() {
        VideoCallManager.release()
    }

    /**
     * Does not touch VideoCallManager. It only sends a state-change request.
     */
    fun resetCallState() {
        CallRequest.callVideoStateChanged()
    }

    fun getCaptureInfo(): LiveData<Event<VideoCaptureInfo>> {
        return captureInfoLiveData
    }

    fun getDisplayInfo(): LiveData<Event<JoinVideoResult>> {
        return displayInfoLiveData
    }

    fun getCallState(): LiveData<Event<Pair<Boolean, Int>>> {
        return callStateLiveData
    }
}

/*
 * Press-to-record voice input: a touch down starts the ripple and the shared voice recorder,
 * moving reports whether the finger is outside the layer, and lifting stops the recording. The
 * recordAllowed flag links the touch handling to the recorder callback. It is cleared on press and
 * set on a release inside after at least minRecordSeconds or when the time limit is hit.
 * RecordCallback.onStop reads it to keep or delete the file. The callback also reports per-second
 * progress, holds a screen wake lock while recording and forwards upload results to the
 * RecordListener.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.audio2.DefaultVoiceRecorder;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.message2.MessageManager;
import app.message2.VoiceUploadListener;
import app.message2.VoiceUploader;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.PowerHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import java.lang.ref.WeakReference;

import roomrecord.RoomRecordManager;

/**
 * 点击录音输入框
 */
public class InputRecordLayer extends LinearLayout implements View.OnTouchListener {
	private static int minRecordSeconds = 2;
	/**
	 * The limit is reached once 61 whole seconds have elapsed since the recorder started.
	 */
	private static int maxRecordSeconds = 60 + 1;

	private RippleView rippleView;
	private ImageView icon;
	private RecordListener recordListener;

	private boolean recordAllowed;

	private ViewGroup simpleLayout;
	/**
	 * Touch-down time, used to ignore a new press within 1000 ms of the previous one.
	 */
	private long lastTouchTime;

	private long recordStartTime;

	public InputRecordLayer(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.view_input_voice_record, this);
		rippleView = findViewById(R.id.input_record_wave);
		icon = findViewById(R.id.input_record_icon);
		simpleLayout = findViewById(R.id.input_record_simple);
		icon.setOnTouchListener(this);
		simpleLayout.setOnTouchListener(this);
	}

	/**
	 * If the layer has no visible area, getGlobalVisibleRect returns false and any point counts as
	 * inside.
	 */
	private boolean isOutside(int x, int y) {
		Rect rect = new Rect();
		return getGlobalVisibleRect(rect) && !rect.contains(x, y);
	}

	private void startRecord() {
		rippleView.start();
		if(recordListener != null) {
			recordListener.onRecordStart();
		}
		// The file name joins the master id and the current milliseconds with an .amr extension.
		String tmpMessage = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + ".amr";
		String localPath = "";
		String uploadPath = "";
		if(recordListener != null) {
			localPath = recordListener.getLocalPath(tmpMessage);
			uploadPath = recordListener.getUploadPath(tmpMessage);
		}
		// Each recording gets its own RecordCallback, which captures the listener set at this
		// moment.
		DefaultVoiceRecorder.getInstance().startRecording(localPath, new VoiceUploader(uploadPath, new RecordCallback(recordListener, this)));
	}


	public void stopRecord() {
		rippleView.stop();
		DefaultVoiceRecorder.getInstance().stopRecording();
		if(recordListener != null) {
			recordListener.onRecordStop();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log2.verbose("onTouch", "touch, x = " + v.getX() + ",y = " + v.getY() + ",action = " + event.getAction());

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long currentTimeMillis = System.currentTimeMillis();
			// A second press within one second, or a press while the recorder is busy, returns
			// false, so the rest of that gesture is not delivered to this listener.
			if (currentTimeMillis - lastTouchTime < 1000) {
				return false;
			}
			lastTouchTime = currentTimeMillis;
			Log2.debug("on ACTION_DOWN Record state =   "+RoomRecordManager.getInstance().getState());
			if (DefaultVoiceRecorder.getInstance().isRecording()) {
				ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
				return false;
			}
			recordAllowed = false;
			recordStartTime = System.currentTimeMillis();
			startRecord();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Raw screen coordinates are used because isOutside compares against the global
			// visible rect.
			if (recordListener != null&&isOutside((int) event.getRawX(), (int) event.getRawY())) {

				recordListener.onRecordMoveOutside();
			}else{
				if(recordListener != null) {
					recordListener.onRecordMoveInside();
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL) {
			boolean outSide = isOutside((int) event.getRawX(), (int) event.getRawY());
            if (!outSide) {
                // Length is counted in whole seconds, e.g. a 1900 ms press gives 1, which is below
                // 2, so the toast shows and recordAllowed stays false; onStop then deletes the
                // file.
                int i = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                if (i < minRecordSeconds) {
                    ToastUtil.showToastRes(R.string.vst_string_message_record_toast_time_short);
                } else {
                    recordAllowed = true;
                }
            } else {
              // A release outside cancels, and recordAllowed stays false, so onStop also discards
              // the file.
              if (recordListener != null) {
                    recordListener.onRecordCancel();
                }
            }
			Log2.debug(" ACTION_UP  stopRecord ");
			// Recording is stopped on every release or cancel; only recordAllowed decides whether
			// the result is kept.
			stopRecord();
		}


		return true;
	}

	public void setSimpleMode(boolean simple) {
		if (simple) {
			rippleView.setVisibility(GONE);
			icon.setVisibility(GONE);
			simpleLayout.setVisibility(VISIBLE);
			// Simple mode fixes the layer height at 52dp.
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
		} else {
			rippleView.setVisibility(VISIBLE);
			icon.setVisibility(VISIBLE);
			simpleLayout.setVisibility(GONE);

		}
	}

	public boolean isRecordAllowed() {
		return recordAllowed;
	}

	public void setAllow(boolean allow) {
		recordAllowed = allow;
	}


	public void setIsAllow(boolean allow) {
		this.recordAllowed = allow;
	}

	public void setOnRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}

	public interface RecordListener {
		void onRecordStart();

		void onRecordProgress(int second);

		void onRecordCompleted(String filePath, String title,int duration);

		void onRecordError(String filePath);

		void onRecordMoveInside();
		void onRecordMoveOutside();

		void onRecordCancel();

		void onRecordStop();

		String getLocalPath(String messageId);

		String getUploadPath(String name);

		void onRecordUploadCompleted(String type, String url);
	}

	/**
	 * Holds the layer weakly, so a recording in progress does not keep the view alive.
	 */
	static class RecordCallback implements VoiceUploadListener {

		private WeakReference<InputRecordLayer> layerRef;
		private RecordListener listener;

		private long startTime;
		private int lastSecond;
		private PowerManager.WakeLock wakeLock;

		private boolean cancelled;

		public RecordCallback(RecordListener listener, InputRecordLayer layer) {
			this.listener = listener;
			layerRef = new WeakReference<>(layer);
		}

		private boolean isLayerAllowed() {
			if (layerRef.get() != null) {
				return layerRef.get().isRecordAllowed();
			}
			return true;
		}

		/**
		 * Runs on the UI thread through post from onRecording; at the limit it marks the recording
		 * allowed before stopping, so a maximum-length take is kept.
		 */
		private void onProgress(int second) {

			if (second >= maxRecordSeconds) {
				setLayerAllowed(true);
				layerRef.get().stopRecord();
				ToastUtil.showToastRes(R.string.message_record_toast_time_limit2);
			} else {
				if(listener != null) {
					listener.onRecordProgress(second);
				}
			}
		}

		private void setLayerAllowed(boolean allowed) {
			if (layerRef.get() != null) {
				layerRef.get().setAllow(allowed);
			}
		}

		@Override
		public void onStart(String localPath) {
			Log2.debug("dly", "onRecordStart", false);
			// Keeps the screen on while recording; the lock is released in onStop or
			// onUploadFailed.
			wakeLock = PowerHelper.screenOn(AppContext.getAppContext(), "group_screen_on");
			lastSecond = 0;
			startTime = System.currentTimeMillis();
		}

		@Override
		public void onRecording(String messageId) {
			// Reports only when the whole-second count changes, e.g. callbacks at 400, 900 and
			// 1200 ms yield one report, of 1; second 0 is never reported because lastSecond starts
			// at 0.
			int second = (int) ((System.currentTimeMillis() - startTime) / 1000);

			if (second == lastSecond) {
				return;
			}
			Log2.debug("dly", "onRecording", false);
			lastSecond = second;
			if (layerRef.get() != null) {
				layerRef.get().post(() -> onProgress(second));
			}
		}

		@Override
		public void onStop(String tmpMessage, int duration, boolean successful) {
			Log2.debug("dly", "onRecordStop", false);
			// The wake lock is released before the early returns, so it is freed whether or not
			// the take is kept.
			PowerHelper.screenOff(wakeLock);
			wakeLock = null;
			if (layerRef.get() == null) {
				return;
			}
			if (!isLayerAllowed() || cancelled) {
				// 放弃录音
				FileUtils.deleteFile(tmpMessage);
				return;
			}
			// A zero duration means nothing was captured; the file is removed and the listener is
			// not told.
			if (duration == 0) {
				ToastUtil.showToastRes(R.string.message_record_failed);
				FileUtils.deleteFile(tmpMessage);
				return;
			}
			if (listener != null) {
				// The duration arrives in milliseconds and is passed on in whole seconds, e.g.
				// 4500 becomes 4.
				String messageId = FileUtils.getConvertedPath(tmpMessage);
				listener.onRecordCompleted(messageId, tmpMessage, duration / 1000);
			}
		}

		@Override
		public void onUploadComplete(String messageId, int retryCount, String url) {
			Log2.debug("dly", "onFinish", false);
			if (listener != null) {
				listener.onRecordUploadCompleted(messageId, url);
			}
		}

		@Override
		public void onUploadFailed(String messageId, int retryCount) {
			Log2.debug("dly", "onError", false);
			if (listener != null) {
				listener.onRecordError(messageId);
			}
			// After the listener is told, the failed message is recalled and the screen lock
			// released.
			MessageManager.recallMessage(messageId);


			PowerHelper.screenOff(wakeLock);
			wakeLock = null;
		}
	}

}

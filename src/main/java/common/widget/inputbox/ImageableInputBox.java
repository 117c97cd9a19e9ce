/*
 * Extends the typical input box with camera and gallery tools: setConfig puts both at the front of
 * the tool list, and onToolClick launches the camera or the photo picker from the hosting
 * Activity. The box registers itself as the base class's tool listener and keeps any outside
 * listener separately, giving that listener the first chance to handle a click. When the tools
 * layer is shown, the box offers the most recent picture in a popup.
 */
package common.widget.inputbox;

import app.chatroom.ChatRoomManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.FilePaths;
import app.common.MomentMenuItems;
import videochat.VideoManager;
import app.emoji2.InputLayoutConfig;
import app.toast.ToastUtil;

import chatroom.accompany.AccompanyRoomManager;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.gallery.PhotoPicker;
import common.ui.CameraUI;
import common.widget.LatestPicturePopWindow;
import common.widget.inputbox.core.InputFunction;

import java.util.ArrayList;

public class ImageableInputBox extends TypicalInputBox implements TypicalInputBox.ToolsClickListener {

	private View simpleImageSendView;
	private boolean traceless;
	private LatestPicturePopWindow latestPicturePopWindow;
	private LatestPicturePopWindow.PictureSelectListener pictureListener = path -> {
		// no send-image listener is held, so a picked picture cannot be delivered
		throw new NullPointerException();
	};

	private ImageableInputBox.ToolsClickListener toolsListener;
	private String imagePath;
	private int maxImageCount;

	public ImageableInputBox(Context context) {
		super(context);
		// Skipped in the layout editor preview, so fields such as latestPicturePopWindow stay null
		// there.
		if(!isInEditMode()) {
			initViews();
		}
	}

	private void onSimpleImageClick(View v) {
		// Opens the picker with nothing preselected and no camera entry; the context must be an
		// Activity or the cast fails.
		PhotoPicker.newBuilder()
				.setPathList(new ArrayList<>())
				.setMaxSelectionCount(maxImageCount)
				.setShowCamera(false)
				.start((Activity) getContext());
	}

	/**
	 * 加载显示最近的一张图片
	 */
	private void showLatestPicture() {
		latestPicturePopWindow.loadLatestPicture(getContext());
		// The popup appears only when the newest picture was modified recently, as judged by the
		// popup class.
		if (latestPicturePopWindow.isRecentlyModified()) {
			latestPicturePopWindow.show(this, latestPicturePopWindow.getLatestPicturePath(), pictureListener);
		}
	}

	private void initViews() {
		maxImageCount = 1;
		latestPicturePopWindow = new LatestPicturePopWindow(getContext());
		super.setOnToolsClickListener(this);
	}


	@Override
	public void onFunctionShow(InputFunction f) {
		if (f != null && (f.getView() instanceof InputToolsLayer)) {
			// Posted, so the latest-picture popup is shown after super.onFunctionShow has run and
			// the layer is in place.
			post(this::showLatestPicture);
		}
		super.onFunctionShow(f);
	}

	@Override
	public boolean onToolClick(InputLayoutConfig tool) {
		if (toolsListener != null && toolsListener.onToolClick(tool)) {
			return true;
		}
		// The tool's max-lines value selects the action: 0 opens the camera, 1 opens the photo
		// picker, and anything else does nothing but still closes the panel below.
		switch (tool.getMaxLines()) {
			case 0:  //拍照
				if (VideoManager.isSelfSharingActive()) {
					ToastUtil.showToast(getContext().getString(cn.velmeria.pengpeng.R.string.common_camera_not_available));
				} else {
					if(ChatRoomManager.isSoloRoom()) {
						AccompanyRoomManager.setMode(1);
					}
					// The capture file is named by the current millisecond under the cache root,
					// and 32765 is the request code the Activity's result handler receives.
					imagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();
					CameraUI.startActivityForResult((Activity) getContext(), imagePath, 32765);
				}
				break;
			case 1:  //多选图片
				imagePath = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();
				if(ChatRoomManager.isSoloRoom()) {
					AccompanyRoomManager.setMode(1);
				}
				PhotoPicker.newBuilder()
						.setShowCamera(false)
						.setPathList(new ArrayList<>())
						.setMaxSelectionCount(maxImageCount)
						.setSharingVideo(VideoManager.isSelfSharingActive())
						.start((Activity) getContext());
				break;
			default:
				break;
		}
		// Every click the outside listener does not claim closes the current function panel and is
		// reported as handled.
		setCurrentFunction(null);
		return true;
	}

	public InputFunction getSimpleImageSendView() {
		if (simpleImageSendView == null) {
			simpleImageSendView = View.inflate(getContext(), cn.velmeria.pengpeng.R.layout.view_only_image_send, null);
			simpleImageSendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
			simpleImageSendView.setOnClickListener(this::onSimpleImageClick);
		}
		// The view is inflated once and reused; each call wraps it in a new overlay InputFunction.
		return new InputFunction(simpleImageSendView).setOverlay(true);
	}

	@Override
	public void setConfig(Config config) {
		// Both are inserted at index 0, so the camera, added second, ends up first: [a, b] becomes
		// [gallery, a, b], then [camera, gallery, a, b].
		config.addTool(0, MomentMenuItems.galleryItem());
		config.addTool(0, MomentMenuItems.cameraItem());
		super.setConfig(config);
	}

	@Override
	public void setOnToolsClickListener(ToolsClickListener listener) {
		// The base listener stays this box; the given listener is only consulted first in
		// onToolClick.
		super.setOnToolsClickListener(this);
		this.toolsListener = listener;
	}

	/**
	 * 是否是无痕照片
	 */
	public void setIsTraceless(boolean traceless) {
		this.traceless = traceless;
	}

	/**
	 * 设置相册可选择的最大图片数量
	 */
	public void setMaxImageCount(int count) {
		this.maxImageCount = count;
	}

	public interface OnSendImageListener {
	}


	public void setOnSendImageListener(OnSendImageListener onSendImageListener) {

	}

}

/*
 * BottomTab variant whose layout adds a room view with a round background image and a close
 * button. In room mode it hides the normal tab bar and spins that background continuously, and
 * otherwise restores the bar and stops the spin. RoomBottomTabBuilder builds it and binds its
 * controller through bindRoomBuilder.
 */
package home.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.mvp.TabAnimRes;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import image.view.WebImageProxyView;

public class BottomTabRoom extends BottomTab {

    private WebImageProxyView roomBgView;
    private ImageView closeView;

    public BottomTabRoom(Context context) {
        super(context);
    }

    private RelativeLayout roomView;
    private ObjectAnimator rotateAnimator;

    /**
     * Ignores the layout argument and always inflates the room layout. This runs from the
     * BottomTab constructor, and setupRotateAnimator must come after the lookups because it
     * targets roomBgView.
     */
    @Override
    public void initViews(int layout) {
        super.initViews(R.layout.bottom_tab_room);

        roomView = findViewById(R.id.framework_tabbar_room);
        roomBgView = findViewById(R.id.framework_tabbar_room_bg);
        closeView = findViewById(R.id.framework_tabbar_room_minimize_close);
        setupRotateAnimator();
    }

    public WebImageProxyView getRoomBgImageView() {
        return roomBgView;
    }

    public ImageView getCloseImageView() {
        return closeView;
    }

    /**
     * Switching between room view and tab bar also starts or stops the background rotation to
     * match.
     */
    public void setRoomMode(boolean isRoom) {
        if (isRoom) {
            roomView.setVisibility(VISIBLE);
            tabBarView.setVisibility(GONE);
            startRotation();
        } else {
            roomView.setVisibility(GONE);
            tabBarView.setVisibility(VISIBLE);
            stopRotation();
        }
    }

    /**
     * Rotates 0 to 360 degrees over 8000 ms with a linear interpolator and restarts forever,
     * giving one steady turn every 8 seconds; 360 and 0 look the same, so the restart shows no
     * jump.
     */
    private void setupRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(
                roomBgView,
                new FloatProperty<WebImageProxyView>() {
                    @Override
                    public void setValue(WebImageProxyView object, float value) {
                        object.setRotation(value);
                    }
                },
                0, 360
        );
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(8000);
    }

    /**
     * The isRunning check keeps repeated calls from restarting the turn from 0.
     */
    public void startRotation() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * Cancelling leaves the background at whatever angle it had reached.
     */
    public void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Mirrors BottomTabBuilder for room tabs. controllerListener is public because
     * BottomTab.createRoomController, outside this class, reads it.
     */
    public static class RoomBottomTabBuilder {

        public TabAnimRes.LottieAnimRes controllerListener;
        private Context context;
        private int iconRes;
        private int textRes;
        private int refreshIconRes;
        private int tabModel;
        private View.OnClickListener clickListener;

        public RoomBottomTabBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each setter touches its own field, so the refresh-icon and click-listener steps may run
         * in either order; binding the controller is still last.
         */
        public BottomTabRoom build() {
            BottomTabRoom bottomTabRoom = new BottomTabRoom(context);
            bottomTabRoom.setIconAndText(iconRes, textRes);
            bottomTabRoom.setTabModel(tabModel);
            bottomTabRoom.setRefreshResIconId(refreshIconRes);
            bottomTabRoom.setOnTabClickListener(clickListener);
            bottomTabRoom.bindRoomBuilder(this);
            return bottomTabRoom;
        }

        public RoomBottomTabBuilder setIconAndText(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            return this;
        }

        public RoomBottomTabBuilder setControllerListener(TabAnimRes.LottieAnimRes controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public RoomBottomTabBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public RoomBottomTabBuilder setRefreshIconRes(int refreshIconRes) {
            this.refreshIconRes = refreshIconRes;
            return this;
        }

        public RoomBottomTabBuilder setTabModel(int tabModel) {
            this.tabModel = tabModel;
            return this;
        }

    }

}

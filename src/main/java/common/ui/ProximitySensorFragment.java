/*
 * Gives a fragment the same proximity behaviour as the activity version: a near reading dims the
 * screen and hides the content, and a far reading restores them. Every screen change goes to the
 * host activity from getBaseActivity, and this version also turns full screen on while dimmed and
 * off again on restore. onResume registers the listener and onPause removes it; there is no
 * onDestroy step. Auto enabling starts true even without a sensor, but enableSensor still checks
 * mHasSensor first.
 */
package common.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import app.settings.SettingsStore;

import app.context.AppContext;

import cn.velmeria.lmkit.device.ScreenHelper;

public abstract class ProximitySensorFragment extends BaseFragment {

    private static final int SCREEN_BRIGHTNESS_MODE_NONE = -1;
    private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
    private static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;

    private static final int PROXIMITY_DEFAULT_VALUE = -1;

    private int mCurrentBrightness = 0;
    private int mBrightnessMode = SCREEN_BRIGHTNESS_MODE_NONE;

    /**
     * Starts at PROXIMITY_DEFAULT_VALUE, so the first reading is only stored and triggers nothing.
     */
    private float mLastProximityValue = -1;
    private SensorEventListener mSensorEventListener;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    private boolean mHasSensor;
    private boolean mIsAutoEnableSensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) AppContext.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mHasSensor = mSensor != null;

        if (mHasSensor) {
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    float currentValue = event.values[0];
                    // Only a change from the last reading acts. Readings 3 then 1 dim the screen,
                    // 1 then 3 restore it, and 3 then 3 do nothing.
                    if (mLastProximityValue != PROXIMITY_DEFAULT_VALUE) {
                        if (currentValue < mLastProximityValue) {
                            onDecreaseDistance();
                        } else if (currentValue > mLastProximityValue) {
                            onIncreaseDistance();
                        }
                    }
                    mLastProximityValue = currentValue;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }
        // Set to true whether or not a sensor exists. enableSensor ignores the call when
        // mHasSensor is false.
        mIsAutoEnableSensor = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsAutoEnableSensor) {
            enableSensor();
        }
    }

    @Override
    public void onPause() {
        disableSensor();
        super.onPause();
    }

    /**
     * The listener is registered immediately only if the fragment is visible; otherwise onResume
     * does it. Passing false unregisters at once.
     */
    protected void setAutoSensor(boolean autoSensor) {
        mIsAutoEnableSensor = autoSensor;
        if (autoSensor) {
            if (isVisible()) {
                enableSensor();
            }
        } else {
            disableSensor();
        }
    }

    protected void enableSensor() {
        // Both a sensor and the user setting are needed. With the setting off, the sensor manager
        // is not touched.
        if (mHasSensor && SettingsStore.isEnableProximitySensor()){
            mSensorManager.registerListener(mSensorEventListener,
                    mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    protected void disableSensor() {
        if (mHasSensor) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    protected void onDecreaseDistance() {
        decreaseBrightness();
    }

    protected void onIncreaseDistance() {
        restoreBrightness();
    }

    protected void decreaseBrightness() {
        // The current brightness is read before anything changes, so restoreBrightness can write
        // back the user's level.
        mCurrentBrightness = ScreenHelper.getCurrentBrightness(getBaseActivity());
        if (ScreenHelper.isAutoBrightness(getBaseActivity())) {
            mBrightnessMode = SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            ScreenHelper.setBrightnessMode(getBaseActivity(), SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(getBaseActivity(), 0.0F);
        // Full screen here is paired with exitFullScreen in restoreBrightness.
        ScreenHelper.fullScreen(getBaseActivity());
        getBaseActivity().getRootView().setVisibility(View.GONE);
    }

    protected void restoreBrightness() {
        // A value of 0 means no dim was recorded, so the fallback level 50 is used.
        if (mCurrentBrightness == 0) {
            mCurrentBrightness = 50;
        }
        if (ScreenHelper.isAutoBrightness(getBaseActivity())) {
            ScreenHelper.setBrightnessMode(getBaseActivity(), SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(getBaseActivity(), mCurrentBrightness);
        ScreenHelper.exitFullScreen(getBaseActivity());
        getBaseActivity().getRootView().setVisibility(View.VISIBLE);
        // Automatic mode is restored only if decreaseBrightness switched it off, and only after
        // the manual level has been written.
        if (mBrightnessMode == SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ScreenHelper.setBrightnessMode(getBaseActivity(), mBrightnessMode);
        }
        mBrightnessMode = SCREEN_BRIGHTNESS_MODE_NONE;
        mCurrentBrightness = 0;
    }

}

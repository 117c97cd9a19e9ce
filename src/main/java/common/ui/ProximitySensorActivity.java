/*
 * Dims the screen and hides the content while something comes near the proximity sensor, and
 * restores both when it moves away, for any activity that extends this class. onCreate looks up
 * the default proximity sensor and builds a listener that compares each reading with the previous
 * one. onResume registers that listener, and onPause and onDestroy remove it. A falling reading
 * calls onDecreaseDistance and a rising one calls onIncreaseDistance. By default these call
 * decreaseBrightness and restoreBrightness, which share the saved brightness and mode fields.
 */
package common.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import app.settings.SettingsStore;

import app.context.AppContext;

import cn.velmeria.lmkit.device.ScreenHelper;

public abstract class ProximitySensorActivity extends BaseActivity {

    /**
     * NONE means decreaseBrightness saved no automatic mode, so restoreBrightness leaves the mode
     * as manual.
     */
    private static final int SCREEN_BRIGHTNESS_MODE_NONE = -1;
    private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
    private static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;

    private static final int PROXIMITY_DEFAULT_VALUE = -1;

    /**
     * Brightness read just before dimming. The value 0 means nothing is saved.
     */
    private int mCurrentBrightness = 0;
    private int mBrightnessMode = SCREEN_BRIGHTNESS_MODE_NONE;

    private float mLastProximityValue = -1;
    private SensorEventListener mSensorEventListener;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    private boolean mHasSensor;
    /**
     * onResume registers the listener only when this is true. It starts equal to mHasSensor and is
     * changed by setAutoSensor.
     */
    private boolean mIsAutoEnableSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) AppContext.getAppContext().getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mHasSensor = mSensor != null;

        if (mHasSensor) {
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    float currentValue = event.values[0];
                    // The first reading only sets the baseline. Readings 5 then 0 call
                    // onDecreaseDistance once, 0 then 5 call onIncreaseDistance, and two equal
                    // readings call neither.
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
        mIsAutoEnableSensor = mHasSensor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disableSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsAutoEnableSensor) {
            enableSensor();
        }
    }

    @Override
    protected void onPause() {
        // The listener is removed before the superclass pause runs, so readings stop once the
        // activity leaves the foreground.
        disableSensor();
        super.onPause();
    }

    /**
     * Turning this on registers the listener at once only while the activity is visible; otherwise
     * registration waits for onResume. Turning it off unregisters immediately.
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
        // Enable also requires the user setting. With it off, enable does not touch the sensor
        // manager.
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
        mCurrentBrightness = ScreenHelper.getCurrentBrightness(this);
        // Automatic mode is switched to manual so that the zero brightness below holds. The saved
        // AUTOMATIC value tells restoreBrightness to switch it back.
        if (ScreenHelper.isAutoBrightness(this)) {
            mBrightnessMode = SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            ScreenHelper.setBrightnessMode(this, SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(this, 0.0F);
        getRootView().setVisibility(View.GONE);
    }

    protected void restoreBrightness() {
        // If nothing was saved, for example when the first change seen is an increase, 50 is
        // written instead of 0 so the screen is not left dark.
        if (mCurrentBrightness == 0) {
            mCurrentBrightness = 50;
        }
        if (ScreenHelper.isAutoBrightness(this)) {
            ScreenHelper.setBrightnessMode(this, SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(this, mCurrentBrightness);
        getRootView().setVisibility(View.VISIBLE);
        if (mBrightnessMode == SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ScreenHelper.setBrightnessMode(this, mBrightnessMode);
        }
        // Clearing the saved state means a second restore with no dim in between also writes 50.
        mBrightnessMode = SCREEN_BRIGHTNESS_MODE_NONE;
        mCurrentBrightness = 0;
    }
}

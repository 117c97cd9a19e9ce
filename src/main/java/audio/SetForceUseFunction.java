/*
 * Calls android.media.AudioSystem.setForceUse through reflection, passing this function's value,
 * when its group runs.
 */
package audio;

import static audio.AudioAdapter.logError;
import static audio.AudioAdapter.logInfo;

import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SetForceUseFunction extends AudioFunction {
    public SetForceUseFunction(String name, int value) {
        super(name, value);
    }

    private void invokeForceUse(int value)
            throws ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // The class and method are looked up on every call. If either is absent on a device, the
        // resulting exception is caught in apply.
        Class clazz = Class.forName("android.media.AudioSystem");
        Method method = clazz.getMethod("setForceUse", int.class, int.class);
        // The method is static, so the receiver is null. The first argument is fixed at 0 and the
        // second is the configured value.
        method.invoke(null, 0, value);
    }

    @Override
    public void apply(AudioConfig config, AudioManager audioManager) {
        // 强制将设备设置至正确的输出设备
        try {
            logInfo("doFunction--->invoke:" + getValue());
            invokeForceUse(getValue());
        } catch (Exception e) {
            logError("doFunction--->invoke,Error:" + getValue());
            e.printStackTrace();
        }
    }
}

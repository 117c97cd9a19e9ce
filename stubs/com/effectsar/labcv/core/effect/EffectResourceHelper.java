// Stand-in for the effects/beauty SDK's resource locator (com.effectsar.labcv.core.effect
// .EffectResourceHelper): it names where the SDK's models, filters and stickers lie under the
// app's files. Only the constructor is called by the app; the effect engine takes it as is.
package com.effectsar.labcv.core.effect;

import android.content.Context;

public class EffectResourceHelper {

    public EffectResourceHelper(Context context) {
    }
}

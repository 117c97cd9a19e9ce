// Stand-in for the effects/beauty SDK's constants (com.effectsar.labcv.effectsdk
// .EffectsSDKEffectConstants): only the texture formats the app names.
package com.effectsar.labcv.effectsdk;

public class EffectsSDKEffectConstants {

    public enum TextureFormat {
        Texture_Oes,
        Texure2D
    }
}

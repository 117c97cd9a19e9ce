/*
 * Empty singleton whose private constructor leaves INSTANCE as its only object.
 */
package cn.velmeria.signin.manager;

import org.jetbrains.annotations.NotNull;

public final class SignInManagerHelper {
    @NotNull
    public final static SignInManagerHelper INSTANCE = new SignInManagerHelper();

    private SignInManagerHelper() {
    }
}

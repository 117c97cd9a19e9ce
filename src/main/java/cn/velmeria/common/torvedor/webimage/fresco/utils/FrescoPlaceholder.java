/*
 * Final class that implements CoupleStateManager and declares no members of its own.
 */
package cn.velmeria.common.torvedor.webimage.fresco.utils;

import state.CoupleStateManager;

public final class FrescoPlaceholder implements CoupleStateManager {
}

/*
 * Three constants, Live, Record and Photo; @Keep stops code shrinking from removing or renaming
 * them.
 */
package cn.velmeria.tortavia.model;

import androidx.annotation.Keep;

@Keep
public enum BeautyFrom {
    Live, Record, Photo
}

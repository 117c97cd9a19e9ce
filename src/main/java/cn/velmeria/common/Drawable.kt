/*
 * Loads a drawable resource by id from the given context, with no theme applied.
 */
package cn.velmeria.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable

@SuppressLint("UseCompatLoadingForDrawables")
fun Int.toDrawable(ctx: Context): Drawable = ctx.resources.getDrawable(this, null)

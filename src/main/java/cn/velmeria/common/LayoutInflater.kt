/*
 * Extension properties that give any Context or View its LayoutInflater through
 * LayoutInflater.from.
 */
package cn.velmeria.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this) // getLayoutInflater

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context) // getLayoutInflater

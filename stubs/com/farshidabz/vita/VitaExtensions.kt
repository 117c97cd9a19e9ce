// Stands in for Vita's start-up call (com.farshidabz.vita), which Maven doesn't serve.
@file:JvmName("VitaExtensions")

package com.farshidabz.vita

import android.app.Application

/** Run once from Application.onCreate, before any view model is asked for. */
fun Application.startVita() {
    if (Vita.instance == null) Vita.instance = Vita(this)
}

package cn.velmeria.common

import android.app.Application

/** 全局Application */
lateinit var APPLICATION: Application

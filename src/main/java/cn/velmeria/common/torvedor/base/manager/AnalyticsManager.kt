/*
 * Holds one lazily created FirebaseAnalytics instance and one FacebookEventLogger, both built from
 * the app context on first access and then reused.
 */
package cn.velmeria.common.torvedor.base.manager

import app.context.AppContext
import com.google.firebase.analytics.FirebaseAnalytics
import eventlog.FacebookEventLogger

object AnalyticsManager {

    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(AppContext.getContext())
    }

    val facebookEventLogger: FacebookEventLogger by lazy {
        FacebookEventLogger.create(AppContext.getContext())
    }
}

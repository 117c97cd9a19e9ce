/*
 * Shares one OnSingleClickListener across many views. Each click it lets through is dispatched to
 * the View.OnClickListener stored for that view in listenerMap. The interval defaults to 2000, and
 * the secondary constructor replaces it.
 */
package cn.velmeria.lmkit.ui

import android.view.View

class SingleClickListenerGroup() {

    private var onSingleClickListener: OnSingleClickListener? = null
    private val listenerMap = HashMap<View, View.OnClickListener>()
    private var mInterval: Int = 2000

    constructor(mInterval: Int) : this() {
        this.mInterval = mInterval
        // Rebuild the listener so that it uses the given interval
        initListener()
    }

    /**
     * The init block runs inside the primary constructor, before the secondary constructor's body,
     * so mInterval is still 2000 here.
     */
    init {
        initListener()
    }

    private fun initListener() {
        onSingleClickListener = object : OnSingleClickListener(mInterval) {
            override fun onSingleClick(v: View) {
                listenerMap[v]?.onClick(v)
            }
        }
    }

    fun addOnClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(onSingleClickListener)
        // Adding the same view again replaces its previous listener. The map keeps a strong
        // reference to every registered view.
        listenerMap[view] = listener
    }
}

/*
 * Wraps a message's content so that the container, not its children, takes touches by default, and
 * then passes them to the text view. onInterceptTouchEvent returns interceptTouch, so with the
 * default true every gesture reaches onTouchEvent. There, a release more than 300 ms after the
 * press goes to the content text view as a cancel. Every other event goes through the
 * TextViewTouchANR guard that setContentView builds, and any exception is logged and reported to
 * Crashlytics.
 */
package msgui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import app.log.Log2
import cn.velmeria.lmkit.mmkv.widgets.TextViewTouchANR
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MessageContentRootView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Lets children draw outside this frame's padding and bounds.
        clipToPadding = false
        clipChildren = false
    }
    private var contentView: TextView? = null
    fun setContentView(textView: TextView){
        this.contentView = textView
        if(textView != null){
           touchGuard = TextViewTouchANR(textView)
        }
    }
    private var interceptTouch = true
    fun setInterceptTouchEvent(interceptTouch: Boolean) {
        this.interceptTouch = interceptTouch
    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouch
    }
    private var touchGuard: TextViewTouchANR? = null
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The frame's own result is returned whatever the text view does with the event.
        val superResult = super.onTouchEvent(event)
        // A release after a long press reaches the text view as a cancel
        if( event.action == MotionEvent.ACTION_UP && event.eventTime - event.downTime > 300L ){
            MotionEvent.obtain(event).let {
                it.action =  MotionEvent.ACTION_CANCEL
                contentView?.onTouchEvent(it)
                it.recycle()
            }
        }else{
            try {
                touchGuard?.onTouchEvent(event)
            } catch (e: Exception) {
                Log2.logException(e,"MessageContentRoot",true)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return superResult
    }
}

/*
 * A ScrollView that forwards size changes and scroll-position changes to one optional listener
 * each, after the platform has handled them. The layout, measure and click overrides only delegate
 * to super. Setting a listener replaces the previous one, and null turns forwarding off.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
	private OnSizeChangedListener listener;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is called after super has processed the change, with new and old width and
        // height.
        if(listener != null)
        	listener.onSizeChanged(w, h, oldw, oldh);
    }            
    /**
     * I want an event when the size changed
     */
    public void setOnSizeChangedListener(OnSizeChangedListener l)
    {
        listener = l;
    }
    
    public interface OnSizeChangedListener
    {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }
    
    
    
    private OnScrollChangedListener mScrollListener;  

	public CustomScrollView(Context context) { 
		super(context); 
	}   

	public CustomScrollView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		}    

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b); 
		}   

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		}   

	@Override
	public boolean performClick() { 
		return super.performClick(); 
		}    

	public void setOnScrollChangedListener(OnScrollChangedListener l){
		mScrollListener = l;
		}      
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt); 
		// l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
		// previous ones.
		if(mScrollListener != null)
			mScrollListener.onScrollChanged(l, t, oldl, oldt);
		}    
	
	public interface OnScrollChangedListener{
		
        public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}

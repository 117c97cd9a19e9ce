/*
 * Adds display flags and ordering values to a share option. Priority, ratio, tier, sortOrder and
 * highlighted have setters, while enabled is set only by the boolean constructor.
 */
package app.share2;

import share.ShareHelper;

public class ShareItemDetail extends ShareItem {
	private boolean checked = false;
	private boolean enabled = false;
	private boolean highlighted;
	private int priority;
	private float ratio;
	private int tier;
	private int sortOrder;

	public ShareItemDetail() {
	}

	public ShareItemDetail(String label, int kind, ShareHelper shareInfo,
			int extra) {
		// Follows ShareItem's rule: shareInfo must be non-null because the extra becomes its
		// request code.
		super(label, kind, shareInfo, extra);
	}
	/**
	 * Calls the no-argument ShareItem constructor implicitly, so label and shareInfo stay null and
	 * kind stays 0.
	 */
	public ShareItemDetail(boolean enable){
		this.enabled = enable;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public float getRatio() {
		return ratio;
	}

	public int getTier() {
		return tier;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isChecked() {
		return checked;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isHighlighted() {
		return highlighted;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}

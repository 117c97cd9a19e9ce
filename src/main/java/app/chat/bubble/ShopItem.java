/*
 * Serializable value object for one shop entry: an id, price, purchase limit, level, label and
 * display strings, time fields, flags and a list of OrnamentOption choices. Nearly every member is
 * a plain getter or setter over one field. Only equals and hashCode add behaviour, and both reduce
 * an item to its itemId. toString prints a subset of the fields for logging.
 */
package app.chat.bubble;

import androidx.annotation.Nullable;

import app.ornament2.OrnamentOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopItem implements Serializable{
	/*商品id*/
	private int itemId;
	/*价格*/
	private int price;
	private int limit;
	private int level;
	//角标
	private String label;
	private String extra;

	public String getSubtitle() {
		return subtitle;
	}

	public int getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getAvailable() {
		return available;
	}

	public String getExtra() {
		return extra;
	}

	public boolean isSelected() {
		return selected;
	}

	public long getBeginTime() {

		return beginTime;
	}

	public String getIcon() {
		return icon;
	}

	private boolean selected;
	private boolean owned;
	/**
	 * Starts at 1, so getType returns 1 for an item whose setType is never called.
	 */
	private int type = 1;
	//是否被使用
	private boolean used = false;
	/**
	 * Starts at -1 and is read only by toString, which prints it under the label mpaytype.
	 */
	private int payType = -1;
	private int available = 0;
	private String description;
	//名称
	private String name;
	private String url;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	private long buyEnd = 0;
	private int timeLeft = 0;
	private boolean timeLimited = false;
	private long beginTime;
	private long buyBegin = 0;
	private long endTime;
	private int stock;
	private String color;
	private String icon;
	private int rank;
	private long updateTime;
	private long insertTime;
	private String subtitle;

	public long getBuyBegin() {
		return buyBegin;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {

		return name;
	}

	public List<OrnamentOption> getOptions() {
		return options;
	}

	public long getBuyEnd() {

		return buyEnd;
	}

	private int showType = 1;
	/**
	 * Starts as an empty list rather than null. getOptions returns this same list object, so
	 * changes a caller makes to it show up in the item.
	 */
	private List<OrnamentOption> options = new ArrayList<>();

	/**
	 * Two ShopItem objects are equal when their itemId values match, even if price, name or times
	 * differ, and subclass instances compare the same way. For null or any other type the call
	 * falls back to Object.equals, which returns false.
	 */
	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj instanceof ShopItem)
			return ((ShopItem)obj).getItemId() == getItemId();
		else
			return super.equals(obj);
	}

	/**
	 * Returns itemId itself, which keeps it consistent with equals: two items with id 42 both hash
	 * to 42 and count as one entry in a HashSet.
	 */
	@Override
	public int hashCode() {
		return getItemId();
	}

	public int getStock() {
		return stock;
	}

	public String getColor() {
		return color;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getItemId() {
		return itemId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getInsertTime() {
		return insertTime;
	}

	/**
	 * Labels differ from field names: owned prints as ishave, timeLimited as isTimelimit, used as
	 * isuse and payType as mpaytype. Options, label, extra, stock, subtitle and several other
	 * fields are not printed.
	 */
	@Override
	public String toString() {
		return "id " + itemId + " available " + available + " beginTime " + beginTime + " endTime " + endTime + " buybegin " + buyBegin + " buyend " + buyEnd +
				" color " + color + " insert " + insertTime + " ishave " + owned + " isTimelimit " + timeLimited +
				" isuse " + used + " name " + name + " mpaytype " + payType + " price " + price + " showType " + showType
				+ " type " + type + " timeLeft " + timeLeft;
	}

	public String getUrl() {
		return url;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getLevel() {
		return level;
	}

	public int getRank() {
		return rank;
	}

	public int getLimit() {
		return limit;
	}
}

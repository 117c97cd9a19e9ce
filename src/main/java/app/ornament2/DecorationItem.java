/*
 * Holds one decoration entry (item id, type, time window, duration, status and an optional shop
 * payload) and exposes it through the Displayable interface. The display calls read these fields
 * directly: getCount returns the type, getSubId returns the item id and getMediaType returns the
 * status. showImage uses the type to choose which image loader draws the item id.
 */
package app.ornament2;

import cn.velmeria.pengpeng.R;

import app.api.ImageMode;
import app.chat.bubble.ShopItem;
import app.context.AppContext;
import app.model8.StickerItemCache;
import app.ornament.Displayable;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.io.Serializable;
import java.util.Objects;

public class DecorationItem implements Displayable, Serializable {
	private static Object lock = new Object();
	private int itemId;
	private int type;
	private long endTime;

	private long beginTime;
	private long duration;

    private int status;

    /**
     * Package-private and may be null. equals treats two null payloads as equal.
     */
    ShopItem payload;

    public DecorationItem() {

	}

	public DecorationItem(int itemId, int type, long begin, long end, long duration) {
	    this.itemId = itemId;
	    this.type = type;
	    this.beginTime = begin;
	    this.endTime = end;
	    this.duration = duration ;
	}

    @Override
    public boolean isPlayable(){
        // Playable only when the sticker cache holds a latest entry for this exact type and item
        // id.
        return StickerItemCache.getLatestItem(type, itemId) != null ;
    }

    @Override
    public int getMediaType(){
        return status ;
    }

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	/**
	 * Compares every field, payload included, so two items that differ only in status or time
	 * window are unequal. hashCode hashes the same seven fields so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DecorationItem)) return false;
		DecorationItem that = (DecorationItem) o;
		return itemId == that.itemId &&
				type == that.type &&
				endTime == that.endTime &&
				beginTime == that.beginTime&&
				duration == that.duration &&
				status == that.status &&
				((payload !=null && payload.equals(that.payload)) || (payload ==null && that.payload ==null) ) ;
	}

	@Override
	public int hashCode() {
		return Objects.hash(itemId, type, endTime, beginTime, duration,status,payload);
	}

	public void setPayload(ShopItem payload) {
		this.payload = payload;
	}

    @Override
	public int getCount() {
		return type;
	}

	@Override
	public long getDuration(){
	    return duration;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int getSubId() {
		return itemId;
	}

	@Override
	public void showImage(WebImageProxyView imageView) {
        if (imageView == null) {
            return;
        }
        // Type 10000 draws the item id through the avatar loader, type 7 through the SVGA loader
        // at preview size, and any other type through the default loader.
        if(getCount() == 10000){
            ImageLoader2.getAvatarLoader().showAvatar(getSubId(), imageView);
        }else if(getCount() == 7){
            ImageLoader2.getSvgaLoader().show(getSubId(), ImageMode.ImageSize.Preview, imageView);
        }else {
            ImageLoader2.getDefaultLoader().show(getSubId(), imageView);
        }
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setType(int type) {
        this.type = type;
    }

	@Override
    public String getTitle() {
        // Puts a localized suffix after the raw duration number, so a duration of 30 gives "30"
        // followed by that string.
        return getDuration() + AppContext.getString3(R.string.ornament_my_days);
    }

	public void setDuration(long duration) {
	    this.duration = duration;
    }
}

/*
 * A compound LinearLayout that inflates item_daodao_top into itself and registers itself as the
 * inflate listener on three ViewStubs: gift, spread and all-room message. Each section's child
 * views are looked up into fields only when its stub is inflated, so a section's fields stay null
 * until then. Code that fills a section must inflate its stub first.
 */
package chatroom.daodao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.daodao.adapter.DaoDaoAdapterNew;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Implements the stub inflate callback so each section binds its views lazily rather than at
 * construction.
 */
public class DaodaoTopViewNew extends LinearLayout implements ViewStub.OnInflateListener {

    /**
     * Gift section views; all null until stub_daodao_top_gift is inflated.
     */
    private ViewGroup giftLayout;
    private WebImageProxyView giftSenderAvatar;
    private WebImageProxyView giftFlowerNotify;
    private TextView giftSenderNotify;
    private WebImageProxyView giftReceiverAvatar;
    private TextView giftSuffixNotify;

    /**
     * Spread section views; all null until stub_daodao_top_spread is inflated.
     */
    private ViewGroup spreadGiftLayout;
    private WebImageProxyView spreadSenderAvatar;
    private WebImageProxyView spreadFlowerNotify;
    private TextView spreadSenderNotify;
    private TextView spreadSuffixNotify;
    private TextView spreadSendNotify;

    /**
     * All-room message section views; all null until stub_daodao_top_all_room_msg is inflated.
     */
    private ViewGroup allRoomMsgLayout;
    private WebImageProxyView allRoomAvatar;
    private TextView allRoomUserName;

    /**
     * Set through setOnClickAvatarListener; may stay null if no listener is given.
     */
    private DaoDaoAdapterNew.AvatarClickListener avatarClickListener;

    public DaodaoTopViewNew(Context context) {
        super(context);
        init();
    }

    public DaodaoTopViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this view. The stubs
     * are then looked up by id, which must happen before any of them is inflated: an inflated
     * ViewStub removes itself from the hierarchy, so its id would no longer be found and the cast
     * call would throw.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_top, this);
        ((ViewStub)findViewById(R.id.stub_daodao_top_gift)).setOnInflateListener(this);
        ((ViewStub)findViewById(R.id.stub_daodao_top_spread)).setOnInflateListener(this);
        ((ViewStub)findViewById(R.id.stub_daodao_top_all_room_msg)).setOnInflateListener(this);
    }

    public void setOnClickAvatarListener(DaoDaoAdapterNew.AvatarClickListener listener){
        this.avatarClickListener = listener;
    }

    /**
     * Dispatches on the stub's id and ignores any other stub. The lookups search this whole view
     * rather than the inflated view, so for each id the first match anywhere in the tree is taken.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {

        if(stub.getId() == R.id.stub_daodao_top_gift){
            giftLayout = (ViewGroup) findViewById(R.id.daodao_best_gift_layout);
            giftSenderAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_gift_sender_avatar);
            giftFlowerNotify = (WebImageProxyView) findViewById(R.id.daodao_best_gift_notify_flower);
            giftSenderNotify = (TextView) findViewById(R.id.daodao_best_gift_notify_sender);
            giftReceiverAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_gift_receiver_avatar);
            giftSuffixNotify = (TextView) findViewById(R.id.daodao_best_gift_notify_suffix);

        }else if(stub.getId() == R.id.stub_daodao_top_spread){
            spreadGiftLayout = (ViewGroup) findViewById(R.id.daodao_best_spread_gift_layout);
            spreadSenderAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_spread_gift_sender_avatar);
            spreadFlowerNotify = (WebImageProxyView) findViewById(R.id.daodao_best_spread_gift_notify_flower);
            spreadSenderNotify = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_sender);
            spreadSuffixNotify = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_suffix);
            spreadSendNotify = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_send);

        }else if(stub.getId() == R.id.stub_daodao_top_all_room_msg){
            allRoomMsgLayout = (ViewGroup) findViewById(R.id.daodao_best_all_room_msg_layout);
            allRoomAvatar = (WebImageProxyView) findViewById(R.id.imageAvatar);
            allRoomUserName = (TextView) findViewById(R.id.tvUserName);
        }
    }
}

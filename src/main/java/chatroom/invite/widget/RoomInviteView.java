/*
 * A clickable row for one share target in the room invite list. setModel stores a ShareItem and
 * shows its label and its kind as an icon. A tap anywhere on the row hands that same item to the
 * listener set through setClickInvite. Both setters must run before the first tap, because the
 * click handler reads both fields directly.
 */
package chatroom.invite.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share2.ShareItem;

import cn.velmeria.pengpeng.R;

import common.widget.RoundImageButton;

public class RoomInviteView extends RelativeLayout {
    private ShareItem model;
    private RoundImageButton shareIcon;
    private ImageView arrowView;
    private TextView shareTitle;
    private InviteClickListener clickInviteListener;

    public RoomInviteView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the lookups below find the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_room_invite, this);

        shareIcon = (RoundImageButton) findViewById(R.id.share_icon);
        shareTitle = (TextView) findViewById(R.id.share_title);
        arrowView = (ImageView) findViewById(R.id.arrow);
        // The whole row is the click target, not only the icon or title.
        setOnClickListener(this::onViewClick);
    }

    public void setModel(ShareItem model) {
        this.model = model;
        shareTitle.setText(model.getLabel());
        model.getImageButtonStyle();
        shareIcon.setIcon(model.getKind());
    }

    private void onViewClick(View view) {
        clickInviteListener.onInvite(model);
    }

    public ImageView getArrow() {
        return arrowView;
    }

    public ShareItem getModel() {
        return model;
    }

    public TextView getTitle() {
        return shareTitle;
    }

    public void setClickInvite(InviteClickListener clickInviteListener) {
        this.clickInviteListener = clickInviteListener;
    }

    /**
     * Receives the ShareItem last passed to setModel when the row is tapped.
     */
    public interface InviteClickListener {
        void onInvite(ShareItem model);
    }
}

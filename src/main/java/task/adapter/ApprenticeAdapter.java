/*
 * Shows TaskRewardInfo records as apprentice rows in a RecyclerView, each with a nickname, an
 * optional location line, an emoji-parsed signature, an avatar and a gender/age badge. The
 * record's reward-count value serves as the user id for the avatar, the master check, the chat and
 * the listener. Rows whose value TaskManager2 reports as a master id, or that are already
 * received, get the default button style and open a chat on tap. Any other row is handed to the
 * PrenticeClickListener, if one has been set.
 */
package task.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.List;

import app.task.TaskManager2;

import app.wealth.popup.TaskRewardInfo;

import message.ChatUI;

import app.image2.ImageLoader2;

public class ApprenticeAdapter extends RecyclerView.Adapter<ApprenticeAdapter.MyViewHold> {
    /**
     * Held by reference, and getItemCount reads its size on each call, so a caller that changes
     * this list must notify the adapter.
     */
    private List<TaskRewardInfo> listData;
    private Context mContext;
    /**
     * Optional; while null, taps on rows that are neither master nor received do nothing.
     */
    private PrenticeClickListener prenticeClickListener;

    public ApprenticeAdapter(Context context, List<TaskRewardInfo> list){
        mContext=context;
        listData=list;
    }
    /**
     * Receives the tapped row's reward-count value, which this adapter treats as a user id.
     */
    public interface PrenticeClickListener{
        void onPrenticeClick(int uid);
    }
    /**
     * true gives the default drawable with the default text colour; false gives the completable
     * selector with white text.
     */
    private void setButtonStyle(Button button,boolean isReceived) {
        if (isReceived) {
            button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_full_in_complete_default_selector));
            button.setTextColor(ContextCompat.getColor(mContext,R.color.fill_in_default_text));
        }else {
            button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_full_in_complete_selector));
            button.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }
    }
    public static class MyViewHold extends RecyclerView.ViewHolder{
        private TextView nickname;
        private WebImageProxyView avatar;
        private TextView location;
        private TextView signature;
        private TextView sexAge;
        private Button actionButton;
        private View dividerLine;
        public MyViewHold(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.item_apprentice_avatar);
            nickname=itemView.findViewById(R.id.item_apprentice_nickname);
            sexAge=itemView.findViewById(R.id.item_apprentice_sex_age);
            location=itemView.findViewById(R.id.item_apprentice_location);
            signature=itemView.findViewById(R.id.item_apprentice_signature);
            actionButton=itemView.findViewById(R.id.item_apprentice_btn);
            dividerLine=itemView.findViewById(R.id.item_apprentice_line);
        }
    }
    /**
     * Passes the row's reward-count value to the listener, and does nothing when no listener is
     * set.
     */
    private void onAvatarClick(TaskRewardInfo data, View view){
        if (this.prenticeClickListener != null) {
            this.prenticeClickListener.onPrenticeClick(data.getRewardCount());
        }
    }
    /**
     * Master or received rows open ChatUI with the reward-count value as the peer id; any other
     * row goes to the listener, or is ignored when there is none.
     */
    private void onApprenticeClick(boolean masterId,TaskRewardInfo data, View view){
        if (masterId || data.isReceived()) {
            ChatUI.startActivity(mContext, data.getRewardCount(), false);
        } else if (this.prenticeClickListener != null) {
            this.prenticeClickListener.onPrenticeClick(data.getRewardCount());
        }
    }

    /**
     * Hides the view when the parsed subtitle is empty. A subtitle shorter than 20 characters is
     * shown whole; from 20 characters up it goes through ViewHelper.setEllipsize with 226.7f, so a
     * 25-character subtitle takes the ellipsize path.
     */
    private void setContentText(TextView tv, TaskRewardInfo item){
        SpannableStringBuilder emojiString = ParseIOSEmoji.getContainFaceString(mContext, item.getSubtitle(), ParseIOSEmoji.EmojiType.SMALL);
        if (TextUtils.isEmpty(emojiString)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            if (item.getSubtitle().length() < 20){
                tv.setText(emojiString);
            } else {
                ViewHelper.setEllipsize(tv, emojiString, 226.7f);
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHold myViewHold, int i) {
        // Skips positions past the end of the list, which can happen if the list shrinks before
        // the adapter is notified.
        if (i >= this.listData.size()) {
            return;
        }
        TaskRewardInfo item=listData.get(i);
        if (item!=null){
            // Writes an empty string for a missing title so a recycled row never keeps an earlier
            // nickname.
            myViewHold.nickname.setText(!TextUtils.isEmpty(item.getTitle())?item.getTitle():"");
            if (TextUtils.isEmpty(item.getIconUrl())){
                // INVISIBLE rather than GONE keeps the row's layout space when there is no
                // location text.
                myViewHold.location.setVisibility(View.INVISIBLE);
            }else {
                myViewHold.location.setVisibility(View.VISIBLE);
                myViewHold.location.setText(item.getIconUrl());
            }
            setContentText(myViewHold.signature,item);

            ImageLoader2.getInstance().displayAvatar(item.getRewardCount(), myViewHold.avatar);
            // getJumpUrl must hold a decimal integer string, since Integer.valueOf throws
            // NumberFormatException on anything else.
            UserDisplayHelper.setGenderAndAgeColored(myViewHold.sexAge,item.getRewardType(),Integer.valueOf(item.getJumpUrl()));
            // Master or already received: default style, a click opens the chat
            boolean iMasterId = TaskManager2.isMasterId(item.getRewardCount());
            if ((iMasterId || item.isReceived())) {
                setButtonStyle(myViewHold.actionButton,true);
            }else {
                setButtonStyle(myViewHold.actionButton,false);
                myViewHold.actionButton.setOnClickListener((v)->onAvatarClick(item,v));
            }
            // Installed on every row, so the route is chosen at click time from the iMasterId
            // value captured during this bind.
            myViewHold.actionButton.setOnClickListener((v)->onApprenticeClick(iMasterId,item,v));

        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        MyViewHold myViewHold=new MyViewHold(LayoutInflater.from(mContext)
                .inflate(R.layout.item_apprentice_layout,viewGroup,false));
        return myViewHold;
    }

    /**
     * May be set or replaced at any time; bound rows read the field only when clicked.
     */
    public void setPrenticeClickListener(PrenticeClickListener prenticeClickListener) {
        this.prenticeClickListener = prenticeClickListener;
    }
}

/*
 * Backs an account-switching list with one row per stored SessionInfo. While fewer than five
 * sessions are held, it adds one extra last row that opens GuideUI to add an account. getCount,
 * getItemViewType and getView(int, ...) must agree that this extra row sits at the index equal to
 * the list size. Account rows and the extra row use different layouts, and the two view types keep
 * ListView from handing one kind of recycled view to the other. The row whose SessionInfo equals
 * the account given to the constructor shows a selection mark.
 */
package app.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.model7.SessionInfo;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

import login.GuideUI;

public class AccountListAdapter extends BaseListAdapter<SessionInfo> {
    /**
     * Compared with equals on every bind; it is set only by the constructor.
     */
    private SessionInfo selectedAccount;

    public AccountListAdapter(Context context, List<SessionInfo> accounts, SessionInfo selectedAccount) {
        super(context, accounts);
        this.selectedAccount = selectedAccount;
    }

    @NonNull
    private View bindAccountView(SessionInfo sessionInfo, View convertView, ViewGroup parent) {
        AccountViewHolder holder;

        // A null convertView means a fresh inflate and a holder stored as its tag. A recycled view
        // reuses that tag, which depends on type-0 rows always carrying an AccountViewHolder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_account_list, parent, false);
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        holder.idView.setText("ID:" + sessionInfo.getUserId());
        // Each known type value picks its own badge drawable on the right edge of the name. Any
        // other value clears the drawables, which also removes a badge left on a recycled row.
        if (sessionInfo.getType() == 2) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_qq, 0);
        } else if (sessionInfo.getType() == 7) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_huawei, 0);
        } else if (sessionInfo.getType() == 8) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_google, 0);
        } else if (sessionInfo.getType() == 9) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_facebook, 0);
        } else if (sessionInfo.getType() == 3) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_weibo, 0);
        } else if (sessionInfo.getType() == 1) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_wechat, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        ImageLoader2.getInstance().displayAvatar(sessionInfo.getUserId(), holder.avatar);
        holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), sessionInfo.getName(), ParseIOSEmoji.EmojiType.SMALL));

        // Every bind sets the mark to VISIBLE or GONE, so a recycled row never keeps the previous
        // account's mark.
        if (sessionInfo.equals(selectedAccount)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View createNewAccountView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_account_new, parent, false);
            NewAccountHolder newAccountHolder = new NewAccountHolder(convertView);
            convertView.setTag(newAccountHolder);
        }

        // The listener is set on every call, recycled views included, and the item for this row is
        // null, so nothing from it is read.
        convertView.setOnClickListener(v -> openGuide(v));
        return convertView;
    }

    @Override
    public View getView(SessionInfo item, int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return bindAccountView(item, convertView, parent);
        } else if (getItemViewType(position) == 1) {
            return createNewAccountView(convertView, parent);
        } else {
            // Not reached while getItemViewType returns only 0 or 1.
            throw new IllegalArgumentException();
        }
    }

    // With five accounts the list is full and the "new account" entry is not shown
    @Override
    public int getCount() {
        if (super.getCount() == 5) {
            return 5;
        } else {
            // Example: 3 sessions give 4 rows, with positions 0 to 2 for accounts and position 3
            // for the new-account row; an empty list gives a single new-account row.
            return super.getCount() + 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With exactly five sessions, every position is an account row, which matches getCount.
        if (super.getCount() == 5) {
            return 0;
        }
        if (position == getCount() - 1) {
            // the new account icon
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == 5) {
            return super.getView(position, convertView, parent);
        }

        // Here position getCount()-1 equals the list size, one past the last stored session. It is
        // therefore not passed to super.getView; the typed getView receives a null item and builds
        // the new-account row.
        if (position == getCount() - 1) {
            return getView(null, position, convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }

    private static void openGuide(View v) {
        GuideUI.startActivity(v.getContext(), true);
    }

    static class AccountViewHolder {
        WebImageProxyView avatar;
        TextView nameView;
        TextView idView;
        View selectedMark;

        public AccountViewHolder(View view) {
            avatar = (WebImageProxyView) view.findViewById(R.id.account_avatar);
            nameView = (TextView) view.findViewById(R.id.account_name);
            idView = (TextView) view.findViewById(R.id.account_id);
            selectedMark = view.findViewById(R.id.account_selected);
        }
    }

    static class NewAccountHolder {
        public NewAccountHolder(View view) {

        }
    }
}

/*
 * Manages @-mentions inside an EditText. Each mention is inserted as text wrapped in a
 * MentionSpan, and a caller-owned List<MomentUser> is kept in step with those spans. The insert
 * methods look up each id's name through UserCardManager, refuse an insert that would push the
 * byte length past 200, and add the user to the list only when the text went in. The watcher from
 * addTextWatcher re-checks spans after each edit: an addition re-validates spans and can fire a
 * callback when a lone "@" is typed, while a deletion at the end of a marked mention removes the
 * whole mention and its user. getReferSpans, findReferSpans and buildReferText convert between
 * spans and TextRange lists.
 */
package app.chatroom;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.widget.EditText;

import app.model.TextRange;

import app.compat2.ResultCallback;
import app.common.UserCardManager;
import app.context.AppContext;
import app.moment.MentionSpan;
import app.moment.MomentUser;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import home.widget.ByteLengthFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReferHelper {

    /**
     * This flag is static, so one flag is shared by every watcher this class installs. Each
     * watcher's afterTextChanged sets it back to true, so setEnabled(false) silences only the next
     * "@" edit.
     */
    private static boolean enabled = true; //输入@时是否回调

    /**
     * Walks the ids in order. For each id not yet in refers, it fills in the card's name and
     * inserts "name " as a mention. The user is appended to refers only when insertRefer returns
     * true.
     */
    public static void addReferIfNotExist(final EditText etContent, List<MomentUser> refers, List<Integer> referUserId, int mentionTextColor, int paddingVec, boolean spaceSuffix) {
        if (etContent != null && refers != null && referUserId != null) {
            for (Integer userId : referUserId) {
                MomentUser user = new MomentUser(userId);
                // A fresh MomentUser is built from the id alone, so this duplicate check depends
                // entirely on how MomentUser.equals compares instances.
                if (!refers.contains(user)) {
                    user.setUserName(UserCardManager.getOrCreateCard(userId).getUserName());
                    // A refused insert (one over the 200-byte limit) leaves both the text and the
                    // list unchanged. The loop then goes on, so a later, shorter name may still
                    // fit.
                    if (insertRefer(etContent, user.getUserName() + " ", user, mentionTextColor, paddingVec, spaceSuffix)) {
                        refers.add(user);
                    }
                }
            }
        } else {
            // When any argument is null, nothing is inserted and only an error is logged.
            Log.e("refer", "addReferIfNotExist: params null");
        }
    }

    /**
     * Unlike addReferIfNotExist, this method has no contains check. An id that is already
     * mentioned gets a second span and a second list entry.
     */
    public static void addRefers(final EditText etContent, List<MomentUser> userMentionList, List<Integer> paramsTxt, int replyTextColor, int paddingVec, boolean addSpace) {
        if (etContent != null && userMentionList != null && paramsTxt != null) {
            for (Integer userId : paramsTxt) {
                MomentUser user = new MomentUser(userId);
                user.setUserName(UserCardManager.getOrCreateCard(userId).getUserName());
                if (insertRefer(etContent, user.getUserName() + " ", user, replyTextColor, paddingVec, addSpace)) {
                    userMentionList.add(user);
                }
            }
        } else {
            Log.e("refer", "addReferIfNotExist: params null");
        }
    }


    /**
     * Inserts one mention at the cursor, wraps it in a MentionSpan carrying the user id, the bare
     * name and the type, then writes the spanned text back into the field. It returns false,
     * changing nothing, when the byte budget would be exceeded.
     */
    private static boolean insertRefer(EditText mContent, String userName, MomentUser user, int color, int type, boolean hasParts) {
        String atStr = "@" + userName;
        // The budget always counts the "@", even when hasParts inserts only the name. Example:
        // with 195 bytes of text, "@Amy " adds 5 bytes to make 200, which is allowed, while one
        // byte more is refused with a toast.
        int referLen = ByteLengthFilter.byteLength(mContent.getText().toString())
                + ByteLengthFilter.byteLength(atStr);
        if (referLen > 200) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.moment_input_limit , 200));
            return false;
        }
        // With hasParts set, the "@" is not inserted. The span start computed below instead
        // reaches back one character before the name to cover an "@" that is already in the text.
        if (hasParts) {
            insertText(mContent, userName);
        } else {
            insertText(mContent, atStr);
        }
        SpannableString spannable = new SpannableString(mContent.getText());
        int start;
        if (hasParts) {
            // Example: the text is "hi @" with the cursor at 4, and "Amy " is inserted. The cursor
            // moves to 8 and start becomes 8 - 4 - 1 = 3, so the span covers "@Amy ".
            start = mContent.getSelectionEnd() - userName.length() - 1;
        } else {
            start = mContent.getSelectionEnd() - atStr.length();
        }
        // Clamps the start when the reach-back would go before the first character, for example
        // with hasParts when the name was inserted at position 0.
        if (start < 0) {
            start = 0;
        }
        int end = mContent.getSelectionEnd();
        // The span's text is the "@"-prefixed string, while its name is the bare user name. Later
        // checks compare against the name.
        MentionSpan mentionSpan = new MentionSpan(user.getUserId(), atStr, color);
        mentionSpan.setName(user.getUserName());
        mentionSpan.setType(type);
        spannable.setSpan(mentionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces the whole content, so the cursor is placed explicitly after the new
        // mention.
        mContent.setText(spannable);
        mContent.setSelection(end);
        return true;
    }


    /**
     * 监听艾特
     */
    public static void addTextWatcher(final EditText etContent, List<MomentUser> referFriendList, ResultCallback mimiIdListLis, SimpleTextWatcher mSimpleTextWatcher) {
        // Installs one anonymous watcher that first forwards every callback to the optional extra
        // watcher, then keeps the spans and referFriendList consistent.
        if (etContent != null && referFriendList != null) {
            etContent.addTextChangedListener(new SimpleTextWatcher() {
                // These two fields carry state from onTextChanged to afterTextChanged within one
                // edit. A value of -1 means no edit position is pending.
                boolean noTextChange = false;
                int changeStart = -1;//记录下文本改变的起始位置

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                    if (mSimpleTextWatcher != null) {
                        mSimpleTextWatcher.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (mSimpleTextWatcher != null) {
                        mSimpleTextWatcher.onTextChanged(s, start, before, count);
                    }
                    // A count of 0 means no characters were added, as with a pure deletion. Only
                    // that case gets span-deletion handling in afterTextChanged.
                    noTextChange = isNoTextChange(count);
                    changeStart = start;
                    //有新增文本时检查
                    if (!noTextChange) {
                        checkReferSpans(etContent, referFriendList, start);
                        // The callback fires only when the added text is exactly "@". Typing or
                        // pasting that single character triggers it, but pasting "@Bo" does not.
                        if (s != null && s.subSequence(start, start + count).toString().equals("@")) {
                            //检测到输入@
                            if (mimiIdListLis != null && enabled) {
                                mimiIdListLis.onResult(null);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (mSimpleTextWatcher != null) {
                        mSimpleTextWatcher.afterTextChanged(s);
                    }
                    // The flag is reset on every edit, including edits where nothing was typed.
                    enabled = true;
                    // Additions were already handled in onTextChanged, so only deletions with a
                    // recorded position go on.
                    if (!noTextChange || changeStart == -1) {
                        return;
                    }
                    // The flag is cleared before the loop because the delete below edits the text,
                    // which re-enters this watcher.
                    noTextChange = false;
                    MentionSpan[] mentionSpans = etContent.getText().getSpans(0, etContent.getText().length(), MentionSpan.class);
                    // Emptying the field drops every tracked user, whatever spans remained.
                    if (etContent.getText().length() == 0) {
                        referFriendList.clear();
                    }
                    for (MentionSpan mentionSpan : mentionSpans) {
                        int spanEnd = etContent.getText().getSpanEnd(mentionSpan);
                        int spanStart = etContent.getText().getSpanStart(mentionSpan);
                        Log.e("xxc", "onTextChanged  start: " + changeStart + ",spanStart: " + spanStart + ",spanEnd: " + spanEnd);
                        // Example: "@Amy " has a span over 0..5 and the name "Amy". Backspacing
                        // the space records changeStart 4, and the span shrinks to 0..4. Since
                        // spanEnd equals 4, and 4 differs from 0 + 3, the whole of 0..4 is deleted
                        // and Amy is removed.
                        if (spanEnd == changeStart) {
                            int spanLenEnd = spanStart + mentionSpan.getName().length();
                            if (mentionSpan.isRefer() && changeStart != spanLenEnd) {
                                boolean isEqual = s.toString().equals(etContent.getText().toString());
                                int length = etContent.getText().length();
                                Log.e("xxc", "onTextChanged isRefer s: " + s + ",isEqual: " + isEqual + ",length: " + length + ",spanLenEnd: " + spanLenEnd);
                                FirebaseCrashlytics.getInstance().log("referDelete onTextChanged  start: " + changeStart + ",spanStart: " + spanStart + ",spanEnd: " + spanEnd);
                                FirebaseCrashlytics.getInstance().log("referDelete onTextChanged isRefer s: " + s + ",mContent: " + etContent.getText().toString() + ",isEqual: " + isEqual + ",length: " + length + ",spanLenEnd: " + spanLenEnd);

                                if (spanEnd > etContent.getText().length()) {
                                    //删除范围不超出文本长度
                                    spanEnd = etContent.getText().length();
                                }
                                etContent.getText().delete(spanStart, spanEnd);
                                // Spans with an id of 0 or below have no matching entry in the
                                // list, so only the text is deleted.
                                if (mentionSpan.getUserId() > 0) {
                                    MomentUser momentUser = new MomentUser(mentionSpan.getUserId(), mentionSpan.getName());
                                    referFriendList.remove(momentUser);
                                }
                            }
                        } else {
                            // Spans the deletion did not end at are re-validated against the
                            // deletion point.
                            checkReferSpan(mentionSpan, etContent, referFriendList, changeStart);
                        }
                    }
                    changeStart = -1;
                }
            });
        } else {
            Log.e("refer", "addTextWatcher: params null");
        }
    }

    /**
     * Installs the watcher without an extra forwarding watcher.
     */
    public static void addTextWatcher(final EditText etContent, final List<MomentUser> referFriendList, ResultCallback mimiIdListLis) {
        addTextWatcher(etContent, referFriendList, mimiIdListLis, null);
    }


    /**
     * Uses the common_text_yellow colour and, through addRefer, skips ids that are already
     * mentioned, with the reach-back that covers an existing "@".
     */
    public static void addReferWithColor(EditText etContent, List<MomentUser> referFriendList, List<Integer> referUserId, int paddingVec) {
        addRefer(etContent, referFriendList, referUserId, AppContext.getColor(R.color.common_text_yellow), paddingVec);
    }


    public static void addRefer(EditText etContent, List<MomentUser> referFriendList, List<Integer> referUserId, int mentionTextColor, int paddingVec) {
        addReferIfNotExist(etContent, referFriendList, referUserId, mentionTextColor, paddingVec, true);
    }


    /**
     * Inserts at the selection start without replacing any selected text.
     */
    private static void insertText(EditText mContent, String text) {
        mContent.getText().insert(mContent.getSelectionStart(), text);
    }


    /**
     * Returns one range for each span that has a nonzero user id and is still marked as a mention,
     * using the span's stored text rather than the current characters. It returns an empty list
     * for null input.
     */
    public static List<TextRange> getReferSpans(Editable editText) {
        List<TextRange> list = new ArrayList<>();
        if (editText == null) return list;
        MentionSpan mentionSpans[] = editText.getSpans(0, editText.length(), MentionSpan.class);
        if (mentionSpans != null) {
            for (MentionSpan mentionSpan : mentionSpans) {
                if (mentionSpan.getUserId() != 0 && mentionSpan.isRefer()) {
                    int start = editText.getSpanStart(mentionSpan);
                    int end = editText.getSpanEnd(mentionSpan);
                    list.add(new TextRange(start, end, mentionSpan.getUserId(), mentionSpan.getText()));
                }
            }
        }
        return list;
    }

    public static List<TextRange> findReferSpans(String content, Collection<String> userNames) {
        List<TextRange> list = new ArrayList<>();
        if (content == null || userNames == null) {
            return list;
        }
        for (String userName : userNames) {
            String userRefer = "@" + userName + " ";
            int startIndex = 0;
            while (true) {
                int index = content.indexOf(userRefer, startIndex);
                if (index == -1) {
                    break;
                }
                int end = index + userRefer.length();
                list.add(new TextRange(index, end, userName));
                startIndex = end;
            }
        }
        return list;
    }

    public static SpannableString buildReferText(String content, List<TextRange> txtenties, int originTextColor, int paddingVec) {
        if (txtenties != null && content != null && !txtenties.isEmpty()) {
            SpannableString content1 = new SpannableString(content);
            for (TextRange tet : txtenties) {
                int end = tet.getEnd();
                // Ranges ending past the content are skipped rather than clipped.
                if (end > content.length()) {
                    continue;
                }
                int start = tet.getStart();
                int userId = tet.getUserId();
                String userName = tet.getName();
                String atStr = "@" + userName + " ";
                MentionSpan mentionSpan = new MentionSpan(userId, atStr, originTextColor);
                mentionSpan.setName(userName);
                mentionSpan.setType(paddingVec);
                content1.setSpan(mentionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return content1;
        }
        return null;
    }

    /**
     * Re-validates every span in the field against the position of an insertion.
     */
    private static void checkReferSpans(EditText mContent, List<MomentUser> referFriendList, int start) {
        MentionSpan[] mentionSpans = mContent.getText().getSpans(0, mContent.getText().length(), MentionSpan.class);
        for (MentionSpan mentionSpan : mentionSpans) {
            checkReferSpan(mentionSpan, mContent, referFriendList, start);
        }
    }

    private static void checkReferSpan(MentionSpan mentionSpan, EditText etContent, List<MomentUser> referFriendList, int start) {
        if (mentionSpan == null) {
            return;
        }
        int spanStart = etContent.getText().getSpanStart(mentionSpan);
        int spanEnd = etContent.getText().getSpanEnd(mentionSpan);
        // The second test holds for any attached span, and for a detached one where both getters
        // return -1. In effect, this checks spans that start at or before the edit.
        if (start >= spanStart && spanStart <= spanEnd) {
            CharSequence charSequence = etContent.getText().subSequence(spanStart, spanEnd);
            String substring = charSequence.toString();
            // When the covered characters no longer equal the stored name, the user is dropped and
            // the span is unmarked. Otherwise it is re-marked. invalidate redraws the field either
            // way.
            if (!mentionSpan.getName().equals(substring)) {
                if (mentionSpan.getUserId() > 0) {
                    referFriendList.remove(new MomentUser(mentionSpan.getUserId(), mentionSpan.getName()));
                }
                mentionSpan.clearRefer();
                etContent.invalidate();
            } else {
                mentionSpan.markRefer();
                etContent.invalidate();
            }
        }
    }


    /**
     * Returns true for an onTextChanged count of 0, meaning no characters were added.
     */
    public static boolean isNoTextChange(int mCount) {
        return mCount == 0;
    }


    /**
     * This static setter affects every watcher installed by this class, and it lasts only until
     * the next afterTextChanged of any of them.
     */
    public static void setEnabled(boolean enabled) {
        ReferHelper.enabled = enabled;
    }
}

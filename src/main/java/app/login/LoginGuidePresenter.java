/*
 * Drives the login guide screen, which offers the most recent saved login, Google, Facebook or
 * phone registration. Unless skipLastAccount is set, the constructor reads the first recent login
 * and restyles the main button. For type 4 or 5 accounts it also shows an avatar, using a user
 * card read from that user's local database on a worker pool. A main-button click either replays
 * that account through loginWithAccount or starts Facebook login. Outcomes arrive as messages
 * wired in buildBindings, and the host activity must forward onActivityResult so Google and
 * Facebook results reach loginManager.
 */
package app.login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.extend.ExtendTextViewKt;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import executors.UserCardExecutor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account2.LoginManager2;
import app.account2.LoginProxy;

import app.toast.ToastUtil;

import login.FeedbackUI;
import login.GuideUI;
import login.PasswordSetUI;
import login.RequestVerifyCodeUI;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.model7.SessionInfo;
import app.context.AppContext;
import app.api.CommonWebApi;
import app.log.Log2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.image2.ImageLoader2;

public class LoginGuidePresenter extends PresenterPage<GuideUI> {

    /**
     * When true, refreshLoginButton and onLoginClick both act as if no recent login exists, so the
     * button label and its action stay consistent.
     */
    private final boolean skipLastAccount;
    /**
     * Set only on the password path of loginWithAccount; handleLoginResult does nothing while it
     * is null, so failure codes only act after such an attempt from this screen.
     */
    private SessionInfo pendingAccount;

    /**
     * Field initializers run after super(ui) and before the constructor body, so the proxy exists
     * before any click handler can fire.
     */
    private final LoginProxy loginManager = LoginProxy.newInstance((getPresenterContainer()));

    public LoginGuidePresenter(GuideUI ui, boolean skipLastAccount) {
        super(ui);
        this.skipLastAccount = skipLastAccount;
        refreshLoginButton(skipLastAccount);
        bindButtons();
    }

    private void loadLastAvatar(int userId, final WebImageProxyView avatarView) {
        // The card is wrapped in a one-element array because RxJava 2 rejects a null value from
        // fromCallable; the wrapper lets a failed lookup reach onNext as a null card instead of
        // onError.
        Observable.fromCallable(() -> new UserCard[]{queryUserCard(userId)})
                .subscribeOn(Schedulers.from(Dispatcher.getThreadPool(UserCardExecutor.class).getExecutorService()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserCard[]>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserCard[] holder) {
                        @Nullable UserCard userCard = holder[0];
                        // userCard is null when loadUserCard2 caught an exception or the table had
                        // no row for this id.
                        ImageLoader2.getInstance().load(userId, avatarView, "s", userCard, 1);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    private void bindButtons() {
        // Each pair maps a layout view id to the method that handles its click.
        bindClickHandlers(listOf(
                createPair(R.id.btn_login_register, this::onRegisterClick),
                createPair(R.id.btn_login_google, this::onGoogleClick),
                createPair(R.id.btn_login_facebook, this::onFacebookClick),
                createPair(R.id.btn_login, this::onLoginClick),
                createPair(R.id.tv_login_help, this::onHelpClick),
                createPair(R.id.tv_user_agreement, this::onAgreementClick),
                createPair(R.id.tv_privacy, this::onPrivacyClick)));
    }

    private void onPrivacyClick(View view) {
        // Passes the server version, the current master id and whether that id counts as large to
        // the in-app browser.
        BrowserUI.startActivity(getContext3(), getPresenterContainer().getString(R.string.customer_important_privacy),
                false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    private void onRegisterClick(View v) {
        RequestVerifyCodeUI.startActivityForRegister(getContext3());
        CommonWebApi.insertRegLoginPageTagClickLog(7, null);
    }

    private void onLoginClick(View v) {
        // Uses the same selection rule as refreshLoginButton: a saved account of type 4 or 5 is
        // replayed, while any other type or no saved login starts Facebook login.
        SessionInfo lastAccount = skipLastAccount ? null : LoginManager2.getFirstRecentLogin();
        boolean doAutoLogin = lastAccount != null &&
                (lastAccount.getType() == 4
                        || lastAccount.getType() == 5);

        if (doAutoLogin) {
            loginWithAccount(lastAccount);
        } else {
            loginManager.loginFacebookAuto();
        }
    }

    private void onAgreementClick(View v) {
        BrowserUI.startActivity(getContext3(), getPresenterContainer().getString(R.string.customer_important_protocol),
                false, false, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    // Message

    private static void onSyncFinished(Message msg) {
        // The sender must put a Boolean in obj, because the unboxing cast fails on null or other
        // types. When it is true, message 40020009 is posted, so handleLoginSuccess runs as if the
        // login had just finished.
        if ((boolean) msg.obj) {
            MessageProxy.sendEmptyMessage(40020009);
        }
    }

    private void handleLoginResult(Message msg) {
        SessionInfo account = pendingAccount;
        if (account == null) {
            return;
        }

        // Codes other than these three are ignored here, and the waiting dialog is not dismissed
        // on this path.
        if (msg.arg1 == 1020011 /* 未设置密码 */) {
            PasswordSetUI.startActivity(getContext3(), account.getNickname(), account.getType(), account.getNickname(), "", 8);
        } else if (msg.arg1 == 1020020) {
            RequestVerifyCodeUI.startActivityForResetPwd(getContext3());
        } else if (msg.arg1 == 1020054) {
            ToastUtil.showToastRes(R.string.vst_string_user_has_no_power_for_login);
        }
    }

    private void handleAccountExists(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        ToastUtil.showToastRes(R.string.login_account_exits);
    }

    /**
     * finishAffinity closes this activity and the ones beneath it in the task after the main frame
     * is launched, so Back does not return to the login flow.
     */
    private void handleLoginSuccess(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        ActivityHelper.hideSoftInput(getPresenterContainer());
        FrameworkUI.startActivity(getPresenterContainer());
        getPresenterContainer().finishAffinity();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Routes message ids to handlers; onSyncFinished is static because it only reads the
        // message and posts another.
        return builder
                .bind(40020010, LoginGuidePresenter::onSyncFinished)
                .bind(40020003, this::handleLoginResult)
                .bind(40020011, this::handleAccountExists)
                .bind(40020009, this::handleLoginSuccess)
                .getBindings();
    }

    /**
     * open the database of the given user
     */
    @NonNull
    @WorkerThread
    private DbCommon openDatabase(int id) {
        // Opens a database scoped to the given user id; the caller owns it and must close it.
        DbCommon database = new DbCommon(AppContext.getAppContext(), id, new ArrayList<>());
        database.initAndOpen();
        return database;
    }

    /**
     * query user card from database
     */
    @WorkerThread
    @Nullable
    private UserCard loadUserCard2(int id) {
        // The outer try covers both opening and querying. The inner finally closes the database
        // even when the query throws. Any failure is logged and turned into a null result.
        try {
            DbCommon dbCommon = openDatabase(id);
            try {
                UserCard userCard = dbCommon
                        .getDataTable(TableUserCard.class)
                        .loadUserCard(id);
                return userCard;
            } finally {
                dbCommon.close();
            }
        } catch (Exception exception) {
            Log2.logException(exception, "LoginOpenDatabase", true);
            return null;
        }
    }

    /**
     * Thin wrapper used by loadLastAvatar on the worker thread.
     */
    private UserCard queryUserCard(int id) {
        return loadUserCard2(id);
    }

    private void refreshLoginButton(boolean skipLastAccount) {
        SessionInfo lastAccount = skipLastAccount ? null : LoginManager2.getFirstRecentLogin();
        Button mLoginButton = findView(R.id.btn_login);
        ImageView leftIcon = findView(R.id.iv_phone);

        // The color is reset first because only the type 8 and 9 cases below set their own color.
        mLoginButton.setTextColor(getPresenterContainer().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
        boolean showAvatar = lastAccount != null &&
                (lastAccount.getType() == 4
                        || lastAccount.getType() == 5);

        // getTextSize returns pixels, so Arabic and Vietnamese get 13 px less. For example, a 42
        // px default becomes 29 px for "ar" and "vi".
        float defaultTextSize = mLoginButton.getTextSize();
        HashMap<String,Float> extendTextSize = new HashMap<>();
        extendTextSize.put("ar",defaultTextSize-13F);
        extendTextSize.put("vi",defaultTextSize-13F);
        ExtendTextViewKt.autoSizeByLanguage(mLoginButton,0,defaultTextSize,extendTextSize);

        // In the avatar branch the phone register button is shown, the icon becomes the phone icon
        // and the label switches to the last-account text.
        if (showAvatar) {
            View mPhoneLoginButton = findView(R.id.btn_login_register);
            mPhoneLoginButton.setVisibility(View.VISIBLE);

            View avatarContainer = findView(R.id.rl_login_avatar);
            avatarContainer.setVisibility(View.VISIBLE);

            WebImageProxyView avatarView = findView(R.id.login_avatar);
            leftIcon.setImageResource(R.drawable.login_btn_phone_icon);
            loadLastAvatar(lastAccount.getUserId(), avatarView);
            mLoginButton.setText(R.string.vst_string_login_use_last_account);
            switch (lastAccount.getType()) {
                case 8:
                    leftIcon.setImageResource(R.drawable.login_btn_google_icon);
                    mLoginButton.setBackgroundResource(R.drawable.login_bg_google);
                    mLoginButton.setTextColor(0xFF323232);
                    break;
                case 9:
                    leftIcon.setImageResource(R.drawable.login_btn_facebook_icon);
                    mLoginButton.setBackgroundResource(R.drawable.login_bg_facebook);
                    mLoginButton.setTextColor(0xFFFFFFFF);
                    break;
            }

        } else {
            // Without a usable saved account the main button itself becomes the Facebook login, so
            // the separate Facebook button is hidden.
            View mPhoneLoginButton = findView(R.id.btn_login_facebook);
            mPhoneLoginButton.setVisibility(View.GONE);
            leftIcon.setImageResource(R.drawable.login_btn_facebook_icon_new);

            View avatarContainer = findView(R.id.rl_login_avatar);
            avatarContainer.setVisibility(View.GONE);

            mLoginButton.setText(R.string.vst_string_login_by_facebook_an);
            mLoginButton.setBackgroundResource(R.drawable.shape_login_bt_facebook);
        }
    }

    private void loginWithAccount(SessionInfo account) {
        // check if network available
        if (getPresenterContainer().showNetworkUnavailableIfNeed()) {
            return;
        }

        if (account.getType() == 8) {
            loginManager.loginGoogleAuto();
        } else if (account.getType() == 9) {
            loginManager.loginFacebookAuto();
        } else if (TextUtils.isEmpty(account.getContent()) || account.getContent().length() < 6) {
            PasswordSetUI.startActivity(getContext3(), account.getNickname(), account.getType(),
                    account.getNickname(), "", 8);
        } else {
            // Stored before the request so that handleLoginResult can still read the nickname and
            // type when the reply arrives.
            pendingAccount = account;
            String origin = LoginManager2.decryptLoginPassword(account.getContent());
            boolean viaPassword = !TextUtils.isEmpty(origin);
            // If decryption yields text, it is sent as origin and password is empty. Otherwise the
            // remark is sent as password with an empty origin. Exactly one of the two carries the
            // credential.
            String password = viaPassword ? "" : account.getRemark();
            loginManager.loginByAccount(account.getNickname(), password, origin, account.getType(), true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are independent; other request codes are ignored.
        if (requestCode == 9001) {
            loginManager.onGoogleResult(requestCode, resultCode, data);
        }
        if(requestCode == 64206){
            loginManager.onFacebookResult(requestCode, resultCode, data);
        }
    }

    private void onGoogleClick(View v) {
        loginManager.loginGoogleAuto();
    }

    private void onFacebookClick(View v) {
        loginManager.loginFacebookAuto();
    }

    private void onHelpClick(View v) {
        FeedbackUI.startActivity(getPresenterContainer());
    }

}

/*
 * Keeps the user of the current login and runs the login requests that produce it. Each login path
 * goes through login, which subscribes through request on an IO thread. On success it fills in the
 * login alias, saves the user to UserDb as a phone or account row, sets mUser and records the
 * login kind in SdkFilePrefs, and only then calls the caller's consumer. Saved users are read back
 * from UserDb, either into the two public lists or by picking the newest row. beginGame hands the
 * login to the game, and logout clears it.
 */
package com.mitanor.sdk.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.http.BaseSubscriber;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.utils.prefs.PreferencesUtil;
import com.mitanor.sdk.utils.prefs.SdkFilePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The logged-in user, the saved users and the login requests.
 */
public class UserManager {
    /**
     * The user of the login in force; null before any login, after logout and after onDestroy.
     */
    public User mUser;
    /**
     * Snapshots of UserDb filled by refreshLocalUser; they are not updated when a login saves a
     * user.
     */
    public List<User> localPhoneUsers = new ArrayList<>();
    public List<User> localAccountUsers = new ArrayList<>();
    /**
     * Holds every request's subscription so that httpCancel can stop them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static class SingletonInstance {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public String getActiveId() {
        return PreferencesUtil.getInstance().getActiveId();
    }

    public void saveActiveId(String id) {
        PreferencesUtil.getInstance().setActiveId(id);
    }

    public String getLocId() {
        return getMetaData("loc_id");
    }

    public String getLocType() {
        return getMetaData("loc_type");
    }

    /**
     * A meta-data value of the host app's manifest, or "" when there is none.
     */
    private String getMetaData(String name) {
        Activity activity = SdkControl.getInstance().mActivity;
        if (activity == null) {
            return "";
        }
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf covers values the manifest stores as numbers; e.g. a value of 123
            // gives "123".
            return metaData == null || metaData.get(name) == null ? "" : String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void loginUser(String account, String password, Consumer<User> onSuccess, Consumer<Throwable> onError) {
        login(AccountApi.getInstance().passwdLogin(account, password), account, false, onSuccess, onError);
    }

    public void phoneLogin(String phone, String code, Consumer<User> onSuccess, Consumer<Throwable> onError) {
        login(AccountApi.getInstance().phoneLogin(phone, code), phone, true, onSuccess, onError);
    }

    public void regQuickUser(String password, Consumer<User> onSuccess, Consumer<Throwable> onError) {
        // A quick registration has no typed alias, so login falls back to the server's user name.
        login(AccountApi.getInstance().regQuickUser(password), null, false, onSuccess, onError);
    }

    /**
     * Logs a saved user in again with the newest token stored for it, phone or account row, and
     * saves the login into the list the user was picked from: phone rows carry a phone.
     */
    public void refreshLogin(User user, Consumer<User> onSuccess, Consumer<Throwable> onError) {
        User newest = getNewestUser(user.userId);
        // With no saved row for this user, the request goes out with a null token.
        login(AccountApi.getInstance().refreshLogin(user.userId, newest == null ? null : newest.token),
                user.loginAlias, user.phone != null, onSuccess, onError);
    }

    public void getPhoneCode(String phone, Consumer<Object> onSuccess, Consumer<Throwable> onError) {
        request(AccountApi.getInstance().sendLoginCode(phone), onSuccess, onError);
    }

    private void login(Observable<User> observable, final String alias, final boolean isPhone,
                       final Consumer<User> onSuccess, Consumer<Throwable> onError) {
        request(observable, new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                user.loginAlias = alias != null ? alias : user.user;
                // The user is saved before mUser is set, so the store already holds the user by
                // the time the caller's consumer runs.
                UserDb.getInstance().save(user, isPhone);
                mUser = user;
                // 0 for a phone login and 1 otherwise; beginGame reports this value as loginType.
                SdkFilePrefs.setLastAccountLogin(isPhone ? 0 : 1);
                if (onSuccess != null) {
                    onSuccess.accept(user);
                }
            }
        }, onError);
    }

    private <T> void request(Observable<T> observable, final Consumer<? super T> onSuccess,
                             final Consumer<Throwable> onError) {
        // The request runs on an IO thread and its result is observed on the main thread, so the
        // consumers run there.
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base class shows a toast for network and API failures before the
                        // caller's handler runs.
                        super.onError(e);
                        accept(onError, e);
                    }

                    @Override
                    public void onNext(T t) {
                        accept(onSuccess, t);
                    }
                }));
    }

    private static <T> void accept(Consumer<? super T> consumer, T value) {
        if (consumer != null) {
            try {
                consumer.accept(value);
            } catch (Exception e) {
                // Consumer.accept may throw checked exceptions, so they are rethrown unchecked; a
                // null consumer is skipped.
                throw new RuntimeException(e);
            }
        }
    }

    public boolean hasLocalUser() {
        return getFirstUser() != null;
    }

    /**
     * The saved user, phone or account, who logged in last; null when none is saved.
     */
    public User getFirstUser() {
        return getNewestUser(null);
    }

    /**
     * The saved row, phone or account, of the given user (of any user when null) that logged in
     * last; null when none is saved.
     */
    private User getNewestUser(Integer userId) {
        User first = null;
        List<User> users = new ArrayList<>(UserDb.getInstance().getLocalPhoneUsers());
        users.addAll(UserDb.getInstance().getLocalUsers());
        for (User user : users) {
            // Phone rows come first, and the strict > keeps the earlier row on a tie, so a phone
            // row and an account row with the same lastLoginTime give the phone row. Example: rows
            // at times 5 (phone) and 8 (account) for user 7 give the account row.
            if ((userId == null || user.userId == userId)
                    && (first == null || user.lastLoginTime > first.lastLoginTime)) {
                first = user;
            }
        }
        return first;
    }

    public void refreshLocalUser() {
        localPhoneUsers = UserDb.getInstance().getLocalPhoneUsers();
        localAccountUsers = UserDb.getInstance().getLocalUsers();
    }

    /**
     * Cancels this manager's pending requests.
     */
    public void httpCancel() {
        // clear unsubscribes the pending requests but leaves the composite usable for later
        // requests.
        mSubscriptions.clear();
    }

    /**
     * The token of the login in force.
     */
    public String newToken() {
        return mUser == null ? null : mUser.token;
    }

    public void logout(boolean showView) {
        mUser = null;
        SdkControl.getInstance().mFloatballManager.hide();
        // The game is told of the logout with showView passed as the switchAccount flag.
        SdkControl.callback.onLogout(showView);
        if (showView) {
            // Turning off needQuick keeps the reopened login dialog from logging the newest saved
            // user straight back in.
            SdkControl.getInstance().needQuick = false;
            SdkControl.getInstance().startDialog(0);
        }
    }

    /**
     * The login reaches the game with the chosen child account.
     */
    public void beginGame(String childId) {
        // mUser must already be set by a successful login before this runs. The game sees the
        // child id as userId, while the login record keeps the parent user's id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", childId);
        map.put("token", mUser.token);
        map.put("nickname", mUser.user);
        map.put("isRealCheck", mUser.isRealCheck ? "1" : "0");
        map.put("loginType", String.valueOf(SdkFilePrefs.getLastAccountLogin()));
        SdkControl.callback.onLogin(map);
        SdkControl.getInstance().saveLoginRecord(String.valueOf(mUser.userId));
        SdkControl.getInstance().mFloatballManager.show();
    }

    public void onDestroy() {
        httpCancel();
        mUser = null;
    }
}

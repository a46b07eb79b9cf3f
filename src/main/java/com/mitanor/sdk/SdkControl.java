/*
 * Keeps one shared instance that holds the SDK's state for a game: host activity, game id, fetched
 * config, float ball manager and a static result callback. init must come first, because it stores
 * the activity and game id and builds the float ball. sureBaseConfig then fetches the config and
 * either registers a new activation or refreshes an existing one. callback.initSuccess fires once
 * both initConfigOk and initActiveOk are true, from whichever step finishes second. Every request
 * goes through addSubscription, which works on the io scheduler and delivers on the main thread;
 * onDestroy cancels pending requests and resets the state so a new init starts fresh.
 */
package com.mitanor.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitanor.sdk.account.DialogUtil;
import com.mitanor.sdk.dialog.NoticeDialog;
import com.mitanor.sdk.dialog.fragment.EnterGameDialogFragment;
import com.mitanor.sdk.dialog.fragment.MainDialogFragment;
import com.mitanor.sdk.dialog.fragment.PayDialogFragment;
import com.mitanor.sdk.dialog.fragment.RealNameDialog;
import com.mitanor.sdk.floating.FloatBallManager;
import com.mitanor.sdk.floating.floatball.FloatBallCfg;
import com.mitanor.sdk.http.BaseSubscriber;
import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.info.Config;
import com.mitanor.sdk.info.FloatBallInfo;
import com.mitanor.sdk.info.NoticeInfo;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.Intents;
import com.mitanor.sdk.utils.ToastUtils;
import com.mitanor.sdk.utils.prefs.PreferencesUtil;
import com.mitanor.sdk.view.BindMitanorView;
import com.mitanor.sdk.view.SdkLoading;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 负责控制游戏接入器的一系列操作
 */
public class SdkControl {

    /**
     * Bundle key under which showPayDialog passes its JSON string to the pay dialog.
     */
    public static final String DATA_JSON = "dataJson";
    /**
     * Null until fetchConfig succeeds and again after onDestroy, so every reader here checks for
     * null before using mitanorUrl.
     */
    private Config mConfig;
    /**
     * Collects every request started by addSubscription so onDestroy can cancel those still
     * pending.
     */
    protected CompositeSubscription mCompositeSubscription;
    public Activity mActivity;
    public FloatBallManager mFloatballManager;
    public String mGameId;
    /**
     * Static and read without a null check, so it must be set before sureBaseConfig or any request
     * whose error path reports through it.
     */
    public static SdkCallback callback;
    /**
     * Set by refreshConfig on success; together with initActiveOk it decides when initSuccess
     * fires.
     */
    public boolean initConfigOk;
    /**
     * Set either right away when a stored activation id exists or when register succeeds.
     */
    public boolean initActiveOk;
    private boolean isH5_CS = false;
    private boolean hasGoAliWeb;
    private boolean mSpeedState;
    private int mSpeedNum;
    /**
     * 用户绑定
     */
    public static BindMitanorView.OnMitanorBindListener mitanorBindListener;
    public boolean needQuick;
    private boolean hasGoWX;

    /**
     * The field is always null here, so each instance gets exactly one composite set.
     */
    private SdkControl() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
    }

    /**
     * The holder class is only loaded on first call, and the JVM's class initialisation makes
     * creation lazy and thread-safe without locking.
     */
    public static SdkControl getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final SdkControl INSTANCE = new SdkControl();
    }

    /**
     * 初始化浮窗操作
     */
    private void initFloating(Activity activity) {
        // The ball is anchored at the left edge, vertically centred.
        FloatBallCfg ballCfg = new FloatBallCfg(FloatBallCfg.Gravity.LEFT_CENTER);

        mFloatballManager = new FloatBallManager(activity, ballCfg);
        // The click handler reads mActivity when clicked, not the activity passed in, so a later
        // init redirects where the main dialog opens.
        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                MainDialogFragment mainDialogFragment = new MainDialogFragment();
                mainDialogFragment.show(mActivity.getFragmentManager(), "main");
            }
        });
    }

    private void refActive() {

        // Sends the stored activation id with device data; the returned string is ignored, and a
        // failure only reports ERROR_SERVER, since sureBaseConfig has already set initActiveOk.
        addSubscription(AccountApi.getInstance().activate(UserManager.getInstance().getActiveId(), "1", "1.0", Build.BRAND, Build.MODEL, mGameId, 1, String.valueOf(Build.VERSION.SDK_INT), Build.SERIAL, UserManager.getInstance().getLocId(), UserManager.getInstance().getLocType()), new BaseSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(SdkResultCode.ERROR_SERVER, "SDK无法激活，建议检查网络后再重启");
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);

            }
        });

    }

    /**
     * 刷新配置信息
     *
     */
    private void refreshConfig(String mGameId) {

        // The parameter shadows the field of the same name. On success the config is cached and
        // initSuccess fires only if activation is already done, so the callback waits for both
        // requests.
        addSubscription(AccountApi.getInstance().fetchConfig(mGameId), new BaseSubscriber<Config>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(SdkResultCode.ERROR_SERVER, e.getMessage());

            }

            @Override
            public void onNext(Config config) {
                super.onNext(config);
                mConfig = config;

                initConfigOk = true;
                if (initActiveOk) {
                    callback.initSuccess();
                }
            }

        });

    }

    /**
     * 激活注册
     *
     */
    private void regActive(String mGameId) {

        // Registers a device that has no stored activation id.
        addSubscription(AccountApi.getInstance().register("1", "1.0", Build.BRAND, Build.MODEL, mGameId, 1, String.valueOf(Build.VERSION.SDK_INT), Build.SERIAL, UserManager.getInstance().getLocId(), UserManager.getInstance().getLocType()), new BaseSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(SdkResultCode.ERROR_SERVER, "SDK无法激活，建议检查网络后再重启");
            }

            @Override
            public void onNext(String activeId) {
                super.onNext(activeId);
                // The flag is set and success reported before the id is saved; once saved, later
                // sureBaseConfig calls take the refActive path.
                initActiveOk = true;
                if (initConfigOk) {
                    callback.initSuccess();
                }
                UserManager.getInstance().saveActiveId(activeId);
            }

        });

    }

    public <T> void addSubscription(Observable<T> observable, BaseSubscriber<T> subscriber) {

        // Subscribing and unsubscribing on io keeps network work off the UI thread, while
        // observeOn delivers results on the main thread so subscribers can show dialogs and
        // dismiss loading directly.
        mCompositeSubscription.add(observable.unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

    /**
     * The parameter shadows the field. A new float ball manager is built on every call.
     */
    public void init(Activity mActivity, String gameId) {
        this.mActivity = mActivity;
        initFloating(mActivity);
        // The game id is kept from the first call until onDestroy clears it; for example, init(a,
        // "100") then init(b, "200") keeps "100".
        if (mGameId == null) {
            this.mGameId = gameId;
        }

    }

    public void callBindMitanor() {
        // Hands the logged-in user id and token to the client app; mUser must be non-null here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamebox://oauth.example"));
        intent.putExtra("USER", String.valueOf(UserManager.getInstance().mUser.userId));
        intent.putExtra("TOKEN", UserManager.getInstance().mUser.token);
        // If an app handles the scheme, it is started with request code 10. Otherwise the
        // configured mitanorUrl, or a fixed download page when the config or URL is missing, is
        // opened and a toast asks for installation.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, 10);
        } else {
            Config config = getConfig();
            boolean hasMitanorUrl = config != null && !TextUtils.isEmpty(config.mitanorUrl);
            mActivity.startActivity(hasMitanorUrl ? Intents.openLink(config.mitanorUrl) : Intents.openLink("https://app.example/app/10301.html"));
            ToastUtils.showToast(mActivity, "请安装最新版游戏盒客户端");
        }
    }

    /**
     * Same flow as the activity version, but the result arrives in the fragment's
     * onActivityResult.
     */
    public void callBindMitanor(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamebox://oauth.example"));
        intent.putExtra("USER", String.valueOf(UserManager.getInstance().mUser.userId));
        intent.putExtra("TOKEN", UserManager.getInstance().mUser.token);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, 10);
        } else {
            Config config = getConfig();
            boolean hasMitanorUrl = config != null && !TextUtils.isEmpty(config.mitanorUrl);
            fragment.startActivity(hasMitanorUrl ? Intents.openLink(config.mitanorUrl) : Intents.openLink("https://app.example/app/10301.html"));
            ToastUtils.showToast(fragment.getActivity(), "请安装最新版游戏盒客户端");
        }
    }

    public boolean isLogined() {

        return isUserLogin();
    }

    public boolean isUserLogin() {

        // No user object or a userId of 0 both count as logged out.
        if (UserManager.getInstance().mUser == null) {
            return false;
        }
        return UserManager.getInstance().mUser.userId != 0;
    }

    public void logout(boolean showView) {

        UserManager.getInstance().logout(showView);
    }

    /**
     * Resets the game id, config and both flags, so the next init takes a new game id and
     * sureBaseConfig fetches the config again.
     */
    public void onDestroy() {
        mGameId = null;
        mConfig = null;
        callback = null;
        mActivity = null;
        initConfigOk = false;
        initActiveOk = false;
        mitanorBindListener = null;

        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // clear cancels pending requests but leaves the set usable, so requests added after a
            // later init still run.
            mCompositeSubscription.clear();
        }

        // Dereferenced unchecked, so init must have run before onDestroy.
        mFloatballManager.onDestroyView();

        UserManager.getInstance().onDestroy();
    }

    /**
     * 打开客户端，未安装时跳转到下载页
     *
     */
    public void openMitaNorClient(String url) {
        // Opens the URL in whichever app handles it; if none does, it falls back to the download
        // page as callBindMitanor does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {
            Config config = getConfig();
            boolean hasMitanorUrl = config != null && !TextUtils.isEmpty(config.mitanorUrl);
            mActivity.startActivity(hasMitanorUrl ? Intents.openLink(config.mitanorUrl) : Intents.openLink("https://app.example/app/10301.html"));
            ToastUtils.showToast(mActivity, "请安装最新版游戏盒客户端");

        }

    }

    /**
     * 显示支付界面
     */
    public void showPayDialog(String params) {

        // The pay parameters travel as a raw string argument for the fragment to parse.
        PayDialogFragment payDialogFragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_JSON, params);
        payDialogFragment.setArguments(bundle);
        payDialogFragment.show(mActivity.getFragmentManager(), "pay");

    }

    /**
     * 实名认证
     */
    public void showRealNameDialog() {

        RealNameDialog realNameDialog = new RealNameDialog();
        realNameDialog.show(mActivity.getFragmentManager(), "real_name");
    }

    /**
     * 启动界面逻辑，弹出各类框
     *
     */
    public void startDialog(int type) {
        // DialogUtil receives the dialog type under KEY_ACTION; the bundle overload below adds
        // KEY_BUNDLE.
        Intent intent = new Intent();
        intent.putExtra("KEY_ACTION", type);
        DialogUtil.startDialog(intent);
    }

    /**
     * 启动界面逻辑
     * 弹出各类框
     *
     */
    public void startDialog(int type, Bundle bundle) {

        Intent intent = new Intent();
        intent.putExtra("KEY_ACTION", type);
        intent.putExtra("KEY_BUNDLE", bundle);
        DialogUtil.startDialog(intent);
    }

    /**
     * 启用快速进入界面
     */
    public void startEnterGameActivity() {
        EnterGameDialogFragment enterGameDialogFragment = EnterGameDialogFragment.newInstance();
        enterGameDialogFragment.show(mActivity.getFragmentManager(), "enterGame");
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * 保存登录游戏记录 ->用于快速进入
     *
     */
    public void saveLoginRecord(String username) {
        // Records are stored per the game id set by init; the whole list is read, extended and
        // written back as JSON.
        List<String> list = getLoginRecord(mGameId);
        if (list == null) {
            list = new ArrayList<>();

        }
        // Duplicates are skipped: with ["a"] stored, saving "b" writes ["a","b"], while saving "a"
        // again rewrites it unchanged.
        if (!list.contains(username)) {
            list.add(username);
        }

        Gson gson = new Gson();
        PreferencesUtil.getInstance().setLoginRecord(mGameId, gson.toJson(list));
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for
     * null.
     */
    public List<String> getLoginRecord(String gameId) {
        String loginRecord = PreferencesUtil.getInstance().getLoginRecord(gameId);
        if (TextUtils.isEmpty(loginRecord)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(loginRecord, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 获取公告
     *
     */
    public void getNoticeData() {
        // Loading is dismissed on both success and error.
        SdkLoading.show(mActivity);
        addSubscription(AccountApi.getInstance().getNotice(), new BaseSubscriber<NoticeInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SdkLoading.dismiss();
            }

            @Override
            public void onNext(NoticeInfo noticeInfo) {
                super.onNext(noticeInfo);
                SdkLoading.dismiss();
                // A notice id differing from the stored one turns the show flag back on and stores
                // the new id; for example, stored 5 and received 6 stores 6 and shows the dialog.
                // With the same id, the dialog shows only if the flag is still true.
                if (PreferencesUtil.getInstance().getNoticeId() != noticeInfo.getId()) {
                    PreferencesUtil.getInstance().setNoticeDialog(true);
                    PreferencesUtil.getInstance().setNoticeId(noticeInfo.getId());
                }
                if (PreferencesUtil.getInstance().isShowNoticeDialog()) {
                    NoticeDialog noticeDialog = new NoticeDialog(mActivity, noticeInfo);
                    noticeDialog.show();
                }

            }
        });
    }

    public void getFloatBallType() {
        // Errors are left to the base subscriber; the result is posted on the default EventBus as
        // an Event tagged 1007 for whichever subscriber handles it.
        addSubscription(AccountApi.getInstance().getFloatBallInfo(mGameId), new BaseSubscriber<FloatBallInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(FloatBallInfo floatBallInfo) {
                super.onNext(floatBallInfo);
                Event event = new Event(1007, floatBallInfo);
                EventBus.getDefault().post(event);
            }
        });
    }

    public boolean isH5_CS() {
        return isH5_CS;
    }

    public void setH5_CS(boolean h5_CS) {
        isH5_CS = h5_CS;
    }

    public boolean isHasGoAliWeb() {
        return hasGoAliWeb;
    }

    public void setHasGoAliWeb(boolean hasGoAliWeb) {
        this.hasGoAliWeb = hasGoAliWeb;
    }

    public void setHasGoWX(boolean hasGoWX) {
        this.hasGoWX = hasGoWX;
    }

    public boolean isHasGoWX() {
        return hasGoWX;
    }

    public boolean isSpeedState() {
        return mSpeedState;
    }

    public void setSpeedState(boolean mSpeedState) {
        this.mSpeedState = mSpeedState;
    }

    public int getSpeedNum() {
        return mSpeedNum;
    }

    public void setSpeedNum(int mSpeedNum) {
        this.mSpeedNum = mSpeedNum;
    }

    /**
     * Requires callback and mGameId to be set. The config is fetched only when none is cached.
     */
    public void sureBaseConfig() {

        if (mConfig == null) {
            refreshConfig(mGameId);
        }
        // A stored activation id counts as activated at once. With a cached config and a stored
        // id, initSuccess fires synchronously here before refActive refreshes in the background.
        if (!TextUtils.isEmpty(UserManager.getInstance().getActiveId())) {
            initActiveOk = true;
            if (initConfigOk) {
                callback.initSuccess();
            }
            refActive();
        } else {
            regActive(mGameId);
        }
    }

    /**
     * 用户绑定
     */
    public void setOnMitanorBindListener(BindMitanorView.OnMitanorBindListener mitanorBindListener) {
        // The listener is kept in a static field that both callbacks read at delivery time, so a
        // listener set by a later call receives the result of an earlier request too.
        SdkControl.mitanorBindListener = mitanorBindListener;
        addSubscription(AccountApi.getInstance().bindMitanor(), new BaseSubscriber<Void>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (SdkControl.mitanorBindListener != null) {
                    SdkControl.mitanorBindListener.failure();
                }
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                SdkLoading.dismiss();
                if (SdkControl.mitanorBindListener != null) {
                    SdkControl.mitanorBindListener.success();
                }

            }
        });
    }
}

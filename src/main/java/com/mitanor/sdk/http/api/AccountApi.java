/*
 * Wraps the Retrofit HttpApi in account calls that unwrap the server envelope. Most methods pass
 * the API's Observable through data, which checks the code and maps to the payload. activate
 * checks the same way but emits the id it was given. A failed check throws APIException inside
 * map, so RxJava delivers it to the subscriber's onError, where BaseSubscriber shows the server's
 * message as a toast. The shared instance is built on the first getInstance call.
 */
package com.mitanor.sdk.http.api;

import com.mitanor.sdk.http.HttpApi;
import com.mitanor.sdk.http.RetrofitClient;
import com.mitanor.sdk.http.model.APIException;
import com.mitanor.sdk.http.response.Response;
import com.mitanor.sdk.info.Config;
import com.mitanor.sdk.info.FindPwdUser;
import com.mitanor.sdk.info.FloatBallInfo;
import com.mitanor.sdk.info.NoticeInfo;
import com.mitanor.sdk.info.User;

import rx.Observable;
import rx.functions.Func1;

/**
 * The account requests, each giving the response's data or failing with an APIException that
 * carries the server's message.
 */
public class AccountApi {
    /**
     * All calls share the single HttpApi from RetrofitClient.
     */
    private final HttpApi api = RetrofitClient.getApi();

    private static class SingletonInstance {
        private static final AccountApi INSTANCE = new AccountApi();
    }

    public static AccountApi getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Runs on each emitted envelope. With code 0 it emits getData; otherwise the thrown
     * APIException ends the stream in onError. For the Void calls only success or failure matters.
     */
    private static <T> Observable<T> data(Observable<Response<T>> observable) {
        return observable.map(new Func1<Response<T>, T>() {
            @Override
            public T call(Response<T> response) {
                return checked(response).getData();
            }
        });
    }

    /**
     * The response itself when it succeeded; otherwise fails with the server's message.
     */
    private static <R extends Response> R checked(R response) {
        // Example: an envelope with code 2 becomes an APIException carrying its msg, while code 0
        // passes through unchanged.
        if (!response.isSuccess()) {
            throw new APIException(response.getMsg());
        }
        return response;
    }

    /**
     * Refreshes the device id; gives that id back.
     */
    public Observable<String> activate(final String id, String vercode, String version, String brand, String device,
                                       String gameId, int os, String osver, String serial, String locId,
                                       String locType) {
        // The envelope's data is not read here, so once the server accepts the call the caller
        // receives the same id it passed in.
        return api.syRefActive(id, vercode, version, brand, device, gameId, os, osver, serial, locId, locType)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        checked(response);
                        return id;
                    }
                });
    }

    /**
     * Registers the device; gives the new device id.
     */
    public Observable<String> register(String vercode, String version, String brand, String device, String gameId,
                                       int os, String osver, String serial, String locId, String locType) {
        return data(api.syRegActive(vercode, version, brand, device, gameId, os, osver, serial, locId, locType));
    }

    public Observable<Config> fetchConfig(String gameId) {
        return data(api.sySdkConfig(gameId));
    }

    public Observable<NoticeInfo> getNotice() {
        return data(api.getNoticeData());
    }

    public Observable<FloatBallInfo> getFloatBallInfo(String gameId) {
        return data(api.syUserFloatBallState(gameId));
    }

    public Observable<Void> bindMitanor() {
        return data(api.syCheckMitanorBind());
    }

    public Observable<Void> changePassword(String oldPwd, String newPwd) {
        return data(api.syUserRepwd(oldPwd, newPwd));
    }

    public Observable<FindPwdUser> findPwdUser(String info) {
        return data(api.syFindPwdUser(info));
    }

    public Observable<Void> sendPhoneCode(String info) {
        return data(api.sendResetPwdCode(info));
    }

    public Observable<Void> resetPwd(String info, String code, String password) {
        return data(api.resetPassword(info, code, password));
    }

    public Observable<User> passwdLogin(String info, String password) {
        return data(api.syPasswdLogin(info, password));
    }

    public Observable<Void> sendLoginCode(String phone) {
        return data(api.syPhoneSendCode(phone));
    }

    public Observable<User> phoneLogin(String phone, String code) {
        return data(api.syPhoneLogin(phone, code));
    }

    public Observable<User> regQuickUser(String password) {
        return data(api.syRegQuickReg(password));
    }

    /**
     * The user id and token are sent as given, so a null token goes to the API as null.
     */
    public Observable<User> refreshLogin(int userId, String token) {
        return data(api.syUserRef(userId, token));
    }
}

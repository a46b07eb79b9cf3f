/*
 * Declares the SDK's server endpoints for Retrofit. Each method maps to a path constant in
 * HttpConst and returns an RxJava Observable of a Response wrapper whose type parameter is the
 * payload, or Void where only success matters. FormUrlEncoded POSTs send their Field arguments as
 * a form body, which LoggingInterceptor reads as a FormBody, and GETs send Query arguments in the
 * URL. Every call also passes through HttpInterceptor, which appends game_id, device_id, loc_id
 * and loc_type query parameters and, once a user is set, user and token headers. A request is made
 * only when the returned Observable is subscribed.
 */
package com.mitanor.sdk.http;

import com.mitanor.sdk.http.response.Response;
import com.mitanor.sdk.info.Config;
import com.mitanor.sdk.info.FindPwdUser;
import com.mitanor.sdk.info.FloatBallInfo;
import com.mitanor.sdk.info.NoticeInfo;
import com.mitanor.sdk.info.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Endpoints such as syUserRepwd, syCheckMitanorBind, getNoticeData and syUserFloatBallState take
 * no user argument, so the only user identity they send is the user and token headers
 * HttpInterceptor adds when UserManager holds a user. syRegActive and syRefActive send device
 * details plus loc_id and loc_type as form fields, and the interceptor also adds these two as
 * query parameters. phone_os is the only integer field in the device payload. syRefActive also
 * sends an id field and returns a raw Response with no payload type.
 */
public interface HttpApi {

    // SDK配置
    @GET(HttpConst.SY_SDK_CONFIG)
    Observable<Response<Config>> sySdkConfig(@Query("game_id") String gid);

    // 快速注册 "/auth/reg_guest.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_REG_QUICK_REG)
    Observable<Response<User>> syRegQuickReg(@Field("password") String password);

    // 设备注册 "/auth/reg_active.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_REG_ACTIVE)
    Observable<Response<String>> syRegActive(@Field("phone_vercode") String phone_vercode,
                                             @Field("phone_version") String phone_version,
                                             @Field("phone_brand") String phone_brand,
                                             @Field("phone_device") String phone_device,
                                             @Field("game_id") String game_id,
                                             @Field("phone_os") int phone_os,
                                             @Field("phone_osver") String phone_osver,
                                             @Field("phone_serial") String phone_serial,
                                             @Field("loc_id") String loc_id,
                                             @Field("loc_type") String loc_type);

    // 设备迁移 "/auth/ref_active.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_REF_ACTIVE)
    Observable<Response> syRefActive(@Field("id") String id,
                                     @Field("phone_vercode") String phone_vercode,
                                     @Field("phone_version") String phone_version,
                                     @Field("phone_brand") String phone_brand,
                                     @Field("phone_device") String phone_device,
                                     @Field("game_id") String game_id,
                                     @Field("phone_os") int phone_os,
                                     @Field("phone_osver") String phone_osver,
                                     @Field("phone_serial") String phone_serial,
                                     @Field("loc_id") String loc_id,
                                     @Field("loc_type") String loc_type);

    // 用户注册 "/reg/user.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_REG_USER)
    Observable<Response<User>> syRegUser(@Field("user") String user, @Field("password") String password);

    // 用户登录"/auth/ref_login.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_USER_REF)
    Observable<Response<User>> syUserRef(@Field("user_id") int user_id, @Field("token") String token);

    // Byfen用户检测绑定 " /mitanor/check_bind_user.api"
    @GET(HttpConst.CHECK_BIND_CLIENT)
    Observable<Response<Void>> syCheckMitanorBind();

    // 帐号密码登陆 "/auth/passwd_login.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_PASSWD_LOGIN)
    Observable<Response<User>> syPasswdLogin(@Field("info") String info, @Field("password") String password);

    // 手机验证码-发送 "/auth/send_code.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_PHONE_SEND_CODE)
    Observable<Response<Void>> syPhoneSendCode(@Field("phone") String phone);

    // 手机登陆 "/auth/login_phone.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_PHONE_LOGIN)
    Observable<Response<User>> syPhoneLogin(@Field("phone") String phone, @Field("code") String code);

    // 用户修改密码 "/user/edit_passwd.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_USER_REPWD)
    Observable<Response<Void>> syUserRepwd(@Field("old_password") String old_pwd, @Field("new_password") String new_pwd);

    // 找回密码-用户查询 "/passwd/find.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_FIND_PWD_USER)
    Observable<Response<FindPwdUser>> syFindPwdUser(@Field("info") String info);

    // 找回密码-用户-发送验证码至邮箱 "/passwd/send_code.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_FIND_PWD_CODE)
    Observable<Response<Void>> sendResetPwdCode(@Field("info") String info);

    // 找回密码-修改密码-提交验证码 "/passwd/edit.api"
    @FormUrlEncoded
    @POST(HttpConst.SY_FIND_PWD_EDIT)
    Observable<Response<Void>> resetPassword(@Field("info") String info,
                                             @Field("code") String code,
                                             @Field("password") String password);

    // 用户悬浮球状态 "/user/state.api"
    @GET(HttpConst.USER_FLOAT_BALL_STATE)
    Observable<Response<FloatBallInfo>> syUserFloatBallState(@Query("game_id") String gameId);

    //通知信息
    @GET(HttpConst.GET_NOTICE_DATA)
    Observable<Response<NoticeInfo>> getNoticeData();
}

/*
 * Holds the API host, the version header value and the relative endpoint paths that HttpApi
 * annotations reference, plus full H5 page addresses built by joining H5_HOST_MAIN to a page path.
 */
package com.mitanor.sdk.http;

public interface HttpConst {

    String HOST_NAME = "https://s-sdk.gamesdk.example/";
    String H5_HOST_MAIN = "https://h5.gamesdk.example/";
    /**
     * HttpInterceptor sends this on every request as the apiver header.
     */
    String API_VERSION_CODE = "1.2";
    String SY_SDK_CONFIG = "/config.api";
    /**
     * The title=0 query is part of the constant, so any further parameters must be added with an
     * ampersand.
     */
    String BF_REAL_NAME_URL = H5_HOST_MAIN + "sdk/realname?title=0";
    String BF_H5_HOME_URL = H5_HOST_MAIN + "sdk/index";
    String BF_H5_CHILD_LIST_URL = H5_HOST_MAIN + "sdk/child-list";
    /**
     * Each _H constant repeats its counterpart with the sdh path segment in place of sdk.
     */
    String BF_REAL_NAME_URL_H = H5_HOST_MAIN + "sdh/realname?title=0";
    String BF_H5_HOME_URL_H = H5_HOST_MAIN + "sdh/index";
    String BF_H5_CHILD_LIST_URL_H = H5_HOST_MAIN + "sdh/child-list";

    String BF_PAY_URL = H5_HOST_MAIN + "sdk/pay";
    String BF_PAY_URL_H = H5_HOST_MAIN + "sdh/pay";
    //快速注册
    String SY_REG_QUICK_REG = "/auth/reg_guest.api";
    //设备注册
    String SY_REG_ACTIVE = "/auth/reg_active.api";
    //设备迁移
    String SY_REF_ACTIVE = "/auth/ref_active.api";
    //用户注册
    String SY_REG_USER = "/reg/user.api";
    //用户登录
    String SY_USER_REF = "/auth/ref_login.api";
    //用户检测绑定
    String CHECK_BIND_CLIENT = " /mitanor/check_bind_user.api";
    //登陆
    String SY_PASSWD_LOGIN = "/auth/passwd_login.api";
    //手机验证码-发送
    String SY_PHONE_SEND_CODE = "/auth/send_code.api";
    //手机登陆
    String SY_PHONE_LOGIN = "/auth/login_phone.api";
    //用户修改密码
    String SY_USER_REPWD = "/user/edit_passwd.api";
    //找回密码-用户查询
    String SY_FIND_PWD_USER = "/passwd/find.api";
    //找回密码-用户-发送验证码至邮箱
    String SY_FIND_PWD_CODE = "/passwd/send_code.api";
    //找回密码-修改密码-提交验证码
    String SY_FIND_PWD_EDIT = "/passwd/edit.api";
    //用户悬浮球状态
    String USER_FLOAT_BALL_STATE = "/user/state.api";
    //通知公告
    String GET_NOTICE_DATA = "/notice.api";

}

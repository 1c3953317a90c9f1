/*
 * Immutable account data returned by the login, token-check and get-info calls: ids, names, avatar
 * address, online state, session token and mobile number.
 */
package com.mitario.deliver.data.api.result;

/**
 * 账号登录结果
 */

public class LoginResult {

    public final int id;
    public final String username;
    public final String nickname;
    public final String avatar;//头像地址
    /**
     * The online state is an int code, not a boolean.
     */
    public final int online;//状态
    public final String token;
    public final String mobile;//手机

    public LoginResult(int id, String username, String nickname, String avatar, int online, String token,String mobile) {
        this.id = id;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.online = online;
        this.token = token;
        this.mobile =mobile;
    }
}

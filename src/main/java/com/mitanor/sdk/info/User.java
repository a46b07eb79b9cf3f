package com.mitanor.sdk.info;

/**
 * A user as the server returns it and as the local store keeps it.
 */
public class User {
    public int userId;
    public String user;
    public String phone;
    /**
     * What the login field shows for this user: the account or phone typed at login.
     */
    public String loginAlias;
    public String session;
    public String token;
    public long lastLoginTime;
    /**
     * Real-name check passed, as the server gives it.
     */
    public boolean isRealCheck;
}

/*
 * Result of a password-recovery lookup: whether a phone is bound, the phone, and info.
 */
package com.mitanor.sdk.info;

public class FindPwdUser {
    public boolean isBindPhone;
    public String phone;
    public String info;
}

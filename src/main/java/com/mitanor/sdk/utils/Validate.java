package com.mitanor.sdk.utils;

public class Validate {

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidatePassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * Keeps the first head and last tail characters and stars the rest, e.g. (13800000001, 3, 4)
     * gives 138****0001. A text too short to hide anything is returned as it is.
     */
    public static String replaceWithStar(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}

package com.quicksdk.apiadapter.baifenwang;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role of the last order; each getter gives null while no role is kept.
 */
public class CheckGameRoleInfo {
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }

    public static String getServerName() {
        return gameRoleInfo == null ? null : gameRoleInfo.getServerName();
    }

    public static String getServerID() {
        return gameRoleInfo == null ? null : gameRoleInfo.getServerID();
    }

    public static String getGameRoleName() {
        return gameRoleInfo == null ? null : gameRoleInfo.getGameRoleName();
    }

    public static String getGameRoleID() {
        return gameRoleInfo == null ? null : gameRoleInfo.getGameRoleID();
    }
}

package com.mitanor.sdk.utils;

public class SpeedUtils {

    /**
     * The game runs on Unity when the Unity player class is present.
     */
    public static boolean isUnity() {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

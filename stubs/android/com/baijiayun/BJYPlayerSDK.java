/*
 * Stand-in for the Baijiayun player SDK's entry class (com.baijiayun.BJYPlayerSDK), which no
 * registry serves here. This is a stand-in: it keeps the settings and makes stand-in replay rooms.
 */
package com.baijiayun;

import android.content.Context;

import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {

    public static boolean developMode;
    public static String customDomain;
    public static boolean encrypt;

    /**
     * Makes a replay room for a class; nothing happens until the room is entered.
     */
    public static PBRoom newPlayBackRoom(Context context, long classId, long sessionId, String token) {
        return new PBRoom(classId, sessionId, token);
    }

    public static class Builder {
        private final Context context;
        private boolean developMode;
        private String customDomain;
        private boolean encrypt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
            BJYPlayerSDK.developMode = developMode;
            BJYPlayerSDK.customDomain = customDomain;
            BJYPlayerSDK.encrypt = encrypt;
        }
    }
}

/*
 * Stand-in for the Baijiayun live SDK's entry class (com.baijiayun.livecore.LiveSDK), which no
 * registry serves here. This is a stand-in: enterRoom returns a room at once and reports the launch
 * on the main thread.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPUserModel;

public class LiveSDK {

    public static String customEnvironmentPrefix;

    /** The room entered last, as a person watching the stand-in (or a test) would look it up. */
    public static LiveRoom lastRoom;

    /**
     * Returns the room at once; the launch steps and then success (or an error for a room id that
     * cannot exist) follow on the main thread.
     */
    public static LiveRoom enterRoom(Context context, long roomId, String userNumber, String userName,
                                     LPConstants.LPUserType userType, String avatar, String sign,
                                     LPLaunchListener listener) {
        LiveRoom room = new LiveRoom(roomId, new LPUserModel(userName, userType), userNumber, avatar, sign);
        lastRoom = room;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (roomId <= 0) {
                listener.onLaunchError(new LPError(-1, "房间号错误"));
                return;
            }
            if (sign == null || sign.isEmpty()) {
                listener.onLaunchError(new LPError(-2, "签名错误"));
                return;
            }
            listener.onLaunchSteps(1, 2);
            listener.onLaunchSteps(2, 2);
            listener.onLaunchSuccess(room);
        });
        return room;
    }
}

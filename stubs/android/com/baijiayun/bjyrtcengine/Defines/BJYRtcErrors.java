/*
 * Stand-in for the Baijiayun RTC SDK's engine errors (com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors),
 * which no registry serves here. This is a stand-in: the constants BJYRtcAdapter reports, with the
 * setters it uses to fill DYNAMIC_ERROR.
 */
package com.baijiayun.bjyrtcengine.Defines;

public enum BJYRtcErrors {
    NOT_FOUND_TOKEN(1, "no token or uid"),
    NULL_OBJECTS(2, "required object missing"),
    INVALID_PARAMS(3, "invalid parameters"),
    DYNAMIC_ERROR(4, "");

    private int mErrCode;
    private String mErrDescription;
    private int mServerErrCode;

    BJYRtcErrors(int code, String description) {
        mErrCode = code;
        mErrDescription = description;
    }

    public void setErrCode(int code) {
        mErrCode = code;
    }

    public void setErrDescription(String description) {
        mErrDescription = description;
    }

    public void setServerErrCode(int code) {
        mServerErrCode = code;
    }

    public String getErrDescription() {
        return mErrDescription;
    }
}

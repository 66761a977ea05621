/*
 * Callbacks an ad reports to the app: shown, clicked, an error with a code and message, and
 * closed.
 */
package com.melnevan.qqsdk;

import java.io.Serializable;

public interface OSETListener extends Serializable {

    //广告展示回调
    void onShow();

    //广告点击回调
    void onClick();

    //广告错误回调
    void onError(String code, String msg);

    void onClose();
}

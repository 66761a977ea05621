/*
 * Callbacks for video ad events; close and video end pass a verify string.
 */
package com.melnevan.qqsdk;

public interface OSETVideoListener {
    public void onShow();
    public void onClick();
    public void onClose(String verify);
    public void onVideoEnd(String verify);
    public void onLoad();
    public void onError(String code,String msg);
}

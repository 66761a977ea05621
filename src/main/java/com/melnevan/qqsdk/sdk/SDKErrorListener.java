/*
 * Single callback that a network wrapper calls when its ad fails.
 */
package com.melnevan.qqsdk.sdk;

public interface SDKErrorListener {
    public void onerror();
}

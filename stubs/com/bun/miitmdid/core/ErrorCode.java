// Stand-in for the device's OAID service (a device part no registry serves): this device has no OAID provider.
package com.bun.miitmdid.core;

public class ErrorCode {
    /** The device has no OAID provider. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;
}

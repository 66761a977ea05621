// Stand-in for the device's OAID service (a device part no registry serves): this device has no OAID provider.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {
    /** Asks for the ids; this device answers at once that it is not supported, and never calls back. */
    public int InitSdk(Context context, IIdentifierListener listener) {
        return ErrorCode.DEVICE_NOT_SUPPORTED;
    }
}

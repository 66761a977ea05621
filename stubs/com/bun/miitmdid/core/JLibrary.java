// Stand-in for the device's OAID service (a device part no registry serves): this device has no OAID provider.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** Prepares the service; with no provider on this device there is nothing to load. */
    public static void InitEntry(Context context) {
    }
}

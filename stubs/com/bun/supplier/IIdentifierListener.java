// Stand-in for the device's OAID service (a device part no registry serves): this device has no OAID provider.
package com.bun.supplier;

/** Told later of the ids, when the service answers asynchronously. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}

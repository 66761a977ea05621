// Stand-in for the device's OAID service (a device part no registry serves): this device has no OAID provider.
package com.bun.supplier;

/** What an OAID provider answers with. */
public interface IdSupplier {
    String getOAID();
}

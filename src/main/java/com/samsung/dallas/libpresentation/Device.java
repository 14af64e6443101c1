/*
 * Immutable address of a connected receiver, used as the key for looking up its connection.
 * Equality and hash use only host and port, so two devices that differ only in name are equal. The
 * hash is computed lazily and cached, for example port 8080 with a null host gives 8080 * 31 =
 * 248480.
 */
package com.samsung.dallas.libpresentation;

public class Device {
    public final String mHost;
    public final int mPort;
    public final String mName;
    private volatile int mHashcode;

    Device(String host, int port, String name) {
        this.mHost = host;
        this.mPort = port;
        this.mName = name;
    }

    @Override
    public int hashCode() {
        int hashcode = mHashcode;
        if (hashcode == 0) {
            hashcode = mPort * 31 + (mHost != null ? mHost.hashCode() : 0);
            mHashcode = hashcode;
        }
        return hashcode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof Device) {
            Device d = (Device) obj;
            return mPort == d.mPort &&
                    (mHost == null ? d.mHost == null : mHost.equals(d.mHost));
        }
        return false;
    }

    @Override
    public String toString() {
        return mHost + ":" + mPort + "(" + mName + ")";
    }
}

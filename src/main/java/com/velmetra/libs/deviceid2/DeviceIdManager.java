/*
 * Binder client for a remote service that returns a device ID for a given package name.
 * Stub.asInterface wraps an IBinder and returns the local implementation when the binder lives in
 * the same process, and a Proxy otherwise. Proxy marshals each call into parcels and sends it over
 * the binder. If the remote side does not handle the transaction, Proxy falls back to a static
 * default implementation.
 */
package com.velmetra.libs.deviceid2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdManager extends IInterface {
    String queryDeviceId(String str)
            throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdManager {
        /**
         * Returns null for a null binder. The same descriptor string is written as the interface
         * token in Proxy, so the two must change together.
         */
        public static DeviceIdManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if (iin == null || !(iin instanceof DeviceIdManager)) {
                return new Proxy(obj);
            }
            return (DeviceIdManager) iin;
        }

        public static DeviceIdManager getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static class Proxy implements DeviceIdManager {
            public static DeviceIdManager defaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String queryDeviceId(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    _data.writeString(pkgName);
                    // transact returns false when the remote side does not handle code 2; only
                    // then, and only if a default implementation is set, the call is delegated to
                    // it instead of reading the reply.
                    if (this.remote.transact(2, _data, _reply, 0) || DeviceIdManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        String _result = _reply.readString();
                        return _result;
                    }
                    String queryDeviceId = DeviceIdManager.Stub.getDefaultImpl().queryDeviceId(pkgName);
                    return queryDeviceId;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

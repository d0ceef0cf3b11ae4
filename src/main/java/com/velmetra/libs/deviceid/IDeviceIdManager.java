/*
 * Binder interface for fetching an ID string by registration ID from another process. asInterface
 * returns a same-process implementation directly when the binder has one, and otherwise wraps the
 * binder in Proxy, which marshals getId into a parcel transaction.
 */
package com.velmetra.libs.deviceid;

public interface IDeviceIdManager extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IDeviceIdManager {

        /**
         * A null binder gives null. The descriptor check avoids a proxy round trip when the
         * service runs in the same process.
         */
        public static IDeviceIdManager asInterface(android.os.IBinder obj) {
            if (obj == null) return null;
            android.os.IInterface iin = obj.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if (iin != null && iin instanceof IDeviceIdManager) {
                return (IDeviceIdManager) iin;
            }
            return new Proxy(obj);
        }

        public static IDeviceIdManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IDeviceIdManager {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public static IDeviceIdManager sDefaultImpl;

            @Override
            public String getId(String registrationId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    _data.writeString(registrationId);
                    // Transaction code 2 must match what the service side expects. If transact
                    // returns false and sDefaultImpl is non-null, the call goes to that fallback
                    // instead.
                    boolean _status = remote.transact(2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getId(registrationId);
                    }
                    // readException rethrows any exception the service wrote into the reply before
                    // the result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are recycled in finally, including on the fallback return and
                    // when an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public String getId(String registrationId) throws android.os.RemoteException;
}

/*
 * Binder interface for controlling a resize worker across processes. Stub is the service-side
 * base: its onTransact decodes a call code and invokes the matching method. Proxy is the client
 * side: it packs each call into a Parcel and sends it with transact. Both sides tag every call
 * with DESCRIPTOR and must use the same TRANSACTION codes, so changing either on one side breaks
 * the other. Callers obtain an instance through asInterface.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimResize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResizeService extends IInterface {
    boolean isEThreadAlive() throws RemoteException;
    void pauseResize() throws RemoteException;
    void resumeResize() throws RemoteException;
    void startResize() throws RemoteException;
    void stopResize() throws RemoteException;

    abstract class Stub extends Binder implements IResizeService {
        private static final String DESCRIPTOR = "com.samsung.android.videoeditor.app.mediaplayer360.trimResize.IResizeService";
        /**
         * Call codes shared by Proxy and onTransact. Their numbering does not follow declaration
         * order: startResize is 1 and isEThreadAlive is 5.
         */
        static final int TRANSACTION_isEThreadAlive = 5;
        static final int TRANSACTION_pauseResize = 3;
        static final int TRANSACTION_resumeResize = 4;
        static final int TRANSACTION_startResize = 1;
        static final int TRANSACTION_stopResize = 2;

        /**
         * Client-side implementation. Each method makes a blocking call (flags 0) and waits for
         * the reply.
         */
        private static class Proxy implements IResizeService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void startResize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The interface token lets the receiving Stub's enforceInterface reject
                    // parcels meant for another interface.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_startResize, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply. The finally
                    // block recycles both parcels even when that happens.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopResize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pauseResize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_pauseResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resumeResize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_resumeResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isEThreadAlive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isEThreadAlive, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int: the Stub writes 1 for true and 0 for false,
                    // and any nonzero value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. queryLocalInterface returns the Stub itself when it lives in
         * this process, so calls go straight to it without parceling. Otherwise, or when the local
         * object is of another type, a Proxy wraps the binder.
         */
        public static IResizeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IResizeService)) {
                return new Proxy(obj);
            }
            return (IResizeService) iin;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can find it
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Known codes return true; any other code goes to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case TRANSACTION_startResize:
                    data.enforceInterface(DESCRIPTOR);
                    startResize();
                    // writeNoException comes before any result so that the Proxy's readException
                    // finds the status header first.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopResize:
                    data.enforceInterface(DESCRIPTOR);
                    stopResize();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pauseResize:
                    data.enforceInterface(DESCRIPTOR);
                    pauseResize();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeResize:
                    data.enforceInterface(DESCRIPTOR);
                    resumeResize();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isEThreadAlive:
                    data.enforceInterface(DESCRIPTOR);
                    _result = isEThreadAlive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                // Answers with the descriptor and, unlike the other codes, checks no interface
                // token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

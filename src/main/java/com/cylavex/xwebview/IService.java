/*
 * Binder interface through which another process reports each found video and the end of sniffing.
 * Stub is the receiving side: asInterface returns the local object when it lives in the same
 * process, and otherwise wraps the binder in Proxy. Proxy writes the arguments into a Parcel and
 * calls transact with flags 0, so the caller waits, and an exception raised by the receiver comes
 * back through readException. Both sides must agree on DESCRIPTOR and on the transaction codes, or
 * calls are refused or sent to the wrong method.
 */
package com.cylavex.xwebview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;

/**
 * 嗅探进程 → 主进程的 AIDL 接口（即 IService.aidl 生成的代码：
 * void onFindVideoBeen_Service(in SnifferVideoInfoBeen been); void onSnifferFinished_Service();）
 */
public interface IService extends IInterface {

    void onFindVideoBeen_Service(SnifferVideoInfoBeen been) throws RemoteException;

    void onSnifferFinished_Service() throws RemoteException;

    abstract class Stub extends Binder implements IService {
        /**
         * Interface token written by Proxy and checked by enforceInterface in onTransact; changing
         * it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.cylavex.xwebview.IService";
        /**
         * onFindVideoBeen_Service is FIRST_CALL_TRANSACTION and onSnifferFinished_Service the next
         * code, in declaration order.
         */
        static final int TRANSACTION_onFindVideoBeen_Service = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onSnifferFinished_Service = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it without a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process binder yields the Stub itself, so calls become direct Java calls with
            // no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IService) {
                return (IService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without running either method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFindVideoBeen_Service:
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int tells whether a been follows: nonzero reads the object, 0
                    // gives null, matching what Proxy writes.
                    onFindVideoBeen_Service(data.readInt() != 0 ? SnifferVideoInfoBeen.CREATOR.createFromParcel(data) : null);
                    // The no-exception header lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSnifferFinished_Service:
                    data.enforceInterface(DESCRIPTOR);
                    onSnifferFinished_Service();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFindVideoBeen_Service(SnifferVideoInfoBeen been) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (been != null) {
                        // Writes 1 followed by the object, or a lone 0, so the receiver can tell
                        // null from a value.
                        data.writeInt(1);
                        been.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until the other process has run the method; readException then
                    // rethrows a remote failure here.
                    mRemote.transact(TRANSACTION_onFindVideoBeen_Service, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a shared pool and are returned in finally even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSnifferFinished_Service() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onSnifferFinished_Service, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

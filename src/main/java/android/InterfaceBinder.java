/*
 * Binder that is its own IInterface: the constructor attaches itself under the given descriptor,
 * and onTransact passes codes on to onExtraTransact, which subclasses override.
 */
package android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    protected InterfaceBinder(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = false;

        // For user codes, the caller's interface token is checked against this binder's
        // descriptor, and enforceInterface throws if they differ.
        if (code > LAST_CALL_TRANSACTION) {
            // system transaction codes are handled by Binder itself
            result = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        // onExtraTransact runs only when Binder did not handle the code, and a false result marks
        // the transaction unhandled.
        return result || onExtraTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean onExtraTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
}

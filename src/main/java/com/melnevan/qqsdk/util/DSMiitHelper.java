/*
 * Fetches the device OAID through the MSA identifier SDK and reports it to one AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as its listener. Some return codes are reported at
 * once through OnError, while a successful start hands the supplier to OnSupport later, which
 * forwards the OAID or an error. The listener may be null, so every callback checks it first.
 */
package com.melnevan.qqsdk.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class DSMiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public interface AppIdsUpdater {
        void OnError(String message);

        void OnIdsAvalid(@NonNull String oaid);
    }

    public DSMiitHelper(AppIdsUpdater appIdsUpdater) {
        this._listener = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        // Any code not matched below, including the one answered later through OnSupport, causes
        // no callback from this method; only the log line records it.
        int result = CallFromReflect(context);
        if (result == 1008612) {
            if (_listener != null) {
                _listener.OnError("不支持的设备");
            }
        } else if (result == 1008613) {
            if (_listener != null) {
                _listener.OnError("加载配置文件出错");
            }
        } else if (result == 1008611) {
            if (_listener != null) {
                _listener.OnError("不支持的设备厂商");
            }
        } else if (result == 1008614) {
            // result is delivered later through OnSupport
        } else if (result == 1008615) {
            if (_listener != null) {
                _listener.OnError("反射调用出错");
            }
        }
        Log.d(getClass().getSimpleName(), "return value: " + result);
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier is reported through OnError, so the listener still hears back instead of
        // waiting.
        if (idSupplier == null) {
            LogUtils.e("", "idSupplier为null");
            if (_listener != null) {
                _listener.OnError("idSupplier为null");
            }
            return;
        }
        // The OAID is passed on as returned, with no empty check here; OAIDUtils treats an empty
        // value as a failure.
        String oaid = idSupplier.getOAID();
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }
}

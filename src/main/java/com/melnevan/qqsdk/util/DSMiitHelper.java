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
        int result = CallFromReflect(context);
        if (result == 1008612) {
            AppIdsUpdater listener = this._listener;
            if (listener != null) {
                listener.OnError("不支持的设备");
            }
        } else if (result == 1008613) {
            AppIdsUpdater listener = this._listener;
            if (listener != null) {
                listener.OnError("加载配置文件出错");
            }
        } else if (result == 1008611) {
            AppIdsUpdater listener = this._listener;
            if (listener != null) {
                listener.OnError("不支持的设备厂商");
            }
        } else if (result == 1008614) {
            // result is delivered later through OnSupport
        } else if (result == 1008615) {
            AppIdsUpdater listener = this._listener;
            if (listener != null) {
                listener.OnError("反射调用出错");
            }
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(result));
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            LogUtils.e("", "idSupplier为null");
            AppIdsUpdater listener = this._listener;
            if (listener != null) {
                listener.OnError("idSupplier为null");
                return;
            }
            return;
        }
        String oaid = idSupplier.getOAID();
        AppIdsUpdater listener = this._listener;
        if (listener != null) {
            listener.OnIdsAvalid(oaid);
        }
    }
}

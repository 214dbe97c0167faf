/*
 * Initialises the ad mediation SDK at application start. App values are read from the manifest
 * metadata, and a config is built whose debug and staging flags both follow the debug argument.
 * Init is then started with a listener that sets those flags again on success and logs the failure
 * code otherwise. The terminate and activity hooks do nothing.
 */
package com.beltetec.game.adshelper.mi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MIEntry implements IEntry{
    private static final String ROFL_MI_APPID = "beltetec.mi-appid";
    private static final String ROFL_MI_APPKEY = "beltetec.mi-appkey";
    private static final String ROFL_MI_APPNAME = "beltetec.mi-appname";

    @Override
    public void onApplicationCreate(final Context ctx, final boolean debug) {
        // Any failure lands in this catch and leaves the SDK uninitialised, with only a stack
        // trace printed. That includes a metadata entry that is not there, where getString returns
        // null and trim throws.
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            String appId = ai.metaData.getString(ROFL_MI_APPID).trim();
            String appKey = ai.metaData.getString(ROFL_MI_APPKEY).trim();
            String appName = ai.metaData.getString(ROFL_MI_APPNAME).trim();
            //这里创建MIMOAdSdkConfig对象
            MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                    .setDebug(debug)//测试模式
                    .setStaging(debug)//测试环境
                    .build();

            //SDK初始化
            MiMoNewSdk.init(ctx, appId, appName, config, new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    // 初始化成功后会回调此函数
                    ROFLUtils.debugLog("MI mediation config init success.");
                    // Once init has succeeded, debug logging and staging are also set on the SDK
                    // itself, both tied to the same debug flag as the config.
                    MiMoNewSdk.setDebugLog(debug);
                    MiMoNewSdk.setStaging(debug);
                }

                @Override
                public void onFailed(int code) {
                    ROFLUtils.errorLog("MI mediation config init failed..." + code);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onApplicationTerminate(Context ctx) {}

    @Override
    public void onActivityCreate(Activity activity, boolean debug) {
    }

}

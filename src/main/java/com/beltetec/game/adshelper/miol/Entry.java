/*
 * Connects the host lifecycle to the game-center login SDK and puts login behind a one-time
 * privacy consent. At application creation it reads the app id and key from the manifest metadata
 * and starts SDK init. At activity creation it checks a private preference that is written on
 * consent: the consent dialog is shown the first time, and later launches go straight to login.
 * Agreeing stores the flag and logs in, while refusing exits the process. Login shows a waiting
 * dialog that cannot be dismissed and closes it when the login callback arrives.
 */
package com.beltetec.game.adshelper.miol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class Entry implements IEntry{
    private static final String ROFL_MI_APPID = "beltetec.mi-appid";
    private static final String ROFL_MI_APPKEY = "beltetec.mi-appkey";

    /**
     * Writes one string into the named private preferences file. commit is synchronous, so the
     * value is stored before the caller goes on, for example before login starts after consent.
     */
    public static void saveSettingNote(Context ctx, String ownKey, String key, String value){
        SharedPreferences ownsp = ctx.getSharedPreferences(ownKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ownsp.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * Returns null when the key was never written, which is how a first run is detected. Any
     * stored value counts as consent, not only "yes".
     */
    public static String getSettingNote(Context ctx, String ownKey, String key){
        SharedPreferences ownsp = ctx.getSharedPreferences(ownKey, Context.MODE_PRIVATE);
        return ownsp.getString(key,null);
    }

    @Override
    public void onApplicationCreate(final Context ctx, boolean debug) {
        ROFLUtils.debugLog("miol.Entry.onApplicationCreate is called....... ");
        // If a metadata entry is not there, getString returns null and trim throws. The catch logs
        // the message and SDK init is skipped.
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            String appId = ai.metaData.getString(ROFL_MI_APPID).trim();
            String appKey = ai.metaData.getString(ROFL_MI_APPKEY).trim();
            ROFLUtils.debugLog("miol.Entry.onApplicationCreate.... -> appid is " + appId + ", appkey is " + appKey);
            MiAppInfo miAppInfo = new MiAppInfo();
            miAppInfo.setAppId(appId);
            miAppInfo.setAppKey(appKey);
            // 小米登陆sdk初始化接⼝，参数（上下⽂，appinfo， 初始化接⼝回调）
            MiCommplatform.Init(ctx, miAppInfo,  new OnInitProcessListener() {
                // ⼩⽶登录初始化完成
                @Override
                public void finishInitProcess(List<String> list, int code) {
                    ROFLUtils.debugLog("==================小米联运SDK初始化成功");
                }
                @Override
                public void onMiSplashEnd() {
                    ROFLUtils.debugLog("==================\u2f29\u2f76\u95ea\u5c4f\u2eda\u7ed3\u675f\u56de\u8c03\uff0c\u2f29\u2f76\u95ea\u5c4f\u53ef\u914d\uff0c\u2f46\u95ea\u5c4f\u4e5f\u4f1a\u8fd4\u56de\u6b64\u56de\u8c03\uff0c\u6e38\u620f\u7684\u95ea\u5c4f\u5e94\u5f53\u5728\u6536\u5230\u6b64\u56de\u8c03\u4e4b\u540e\u5f00\u59cb\u3002");

                }

            });
        }catch (Exception e){
            ROFLUtils.errorLog("miol.Entry.onApplicationCreate is error....... "+e.getLocalizedMessage());
        }
    }

    @Override
    public void onApplicationTerminate(Context ctx) {}

    @Override
    public void onActivityCreate(final Activity activity, boolean debug) {
        // Consent is kept in preferences file "isAuthUser" under key "user", so it survives
        // restarts. The dialog is therefore shown only until the user first agrees.
        String isAuthUser = getSettingNote(activity,"isAuthUser","user");
        if(null == isAuthUser){
            startDialog(activity); // 等待小米隐私协议弹窗弹出。
        }else {
            login(activity);
        }
    }

    /**
     * Shows a blocking dialog, tells the SDK the user has agreed, then starts login. The dialog is
     * closed only by the login callback, so it stays up until the SDK answers.
     */
    private void login(final Activity activity) {
        ROFLUtils.debugLog("MiCommplatform.getInstance().miLogin start....");
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        // The dialog cannot be cancelled, so the user cannot dismiss the waiting view with back or
        // an outside touch before login finishes.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_xm_login);
        window.setGravity(Gravity.CENTER);
            // onUserAgreed runs before miLogin on every login path, including later launches where
            // consent was read from preferences rather than just given.
            MiCommplatform.getInstance().onUserAgreed(activity); // 处理隐私协议
            MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                        // The waiting dialog closes whatever the outcome; the account may be null on
                        // an error code, so it is logged as it is.
                        if (code != 0) {
                            ROFLUtils.errorLog("error code is " + code + ", arg1 is "+miAccountInfo);
                        }else {
                            ROFLUtils.debugLog("==========小米用户UID为：" + miAccountInfo.getUid());
                        }
                        if(null != alertDialog){
                            alertDialog.cancel();
                        }
                    }
            });
    }

    /**
     * Builds the consent dialog from a layout with a content text and two buttons. The content
     * text carries two tappable spans, each of which opens its policy page in a browser.
     */
    private void startDialog(final Activity activity) {

            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            // With no window, none of the views or listeners are set up, so neither login nor exit
            // can start from this dialog.
            if (window  == null) return;
            window.setContentView(R.layout.dialog_initmate);
             window.setGravity(Gravity.CENTER);
             TextView tv_content = window.findViewById(R.id.tv_content);
             TextView tv_cancel = window.findViewById(R.id.tv_cancel);
             TextView tv_agree = window.findViewById(R.id.tv_agree);
             SpannableStringBuilder builder = new SpannableStringBuilder();
             String content = "      开始游戏前请认真阅读《隐私协议》中所有条款。\n" +
                             "      您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                             "      本游戏接入了小米游戏服务SDK，提供登录和支付以及实名制服务，所收集信息请阅读《小米游戏服务隐私政策》";
             builder.append(content);
             // The first 《 marks the agreement title. The span length of 6 covers that title with
             // both brackets: four characters inside plus two brackets.
             int startIndex = content.indexOf("《");
             ClickableSpan agreementSpan = new ClickableSpan() {
                 @Override
                 public void onClick(View view) {
                     Intent intent = new Intent(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse("http://www.studio.example/resource/sdkRule.html"));
                     activity.startActivity(intent);
                 }
                 @Override
                 public void updateDrawState(TextPaint ds) {
                     super.updateDrawState(ds);
                     ds.setUnderlineText(false);
                 }
             };
             builder.setSpan(agreementSpan,startIndex,startIndex + 6, 0);

             // lastIndexOf finds the second bracketed title, and the span length of 12 covers ten
             // characters inside plus the two brackets. If the text is edited, these lengths must
             // be recounted or the spans will cover the wrong characters.
             int lastIndex = content.lastIndexOf("《");
             ClickableSpan sdkPolicySpan = new ClickableSpan() {
                 @Override
                 public void onClick(View view) {
                     Intent intent = new Intent(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse("https://privacy.mi.com/xiaomigame-sdk/zh_CN/"));
                     activity.startActivity(intent);
                 }
                 @Override
                 public void updateDrawState(TextPaint ds) {
                     super.updateDrawState(ds);
                     ds.setUnderlineText(false);
                 }
             };
             builder.setSpan(sdkPolicySpan,lastIndex,lastIndex + 12, 0);
             // LinkMovementMethod is what lets the clickable spans receive taps. Without it the
             // text still shows, but onClick never fires.
             tv_content.setMovementMethod(LinkMovementMethod.getInstance());
             tv_content.setText(builder, TextView.BufferType.SPANNABLE);
             tv_cancel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     ROFLUtils.debugLog("==================用户拒绝隐私协议");
                     alertDialog.cancel();
                     // Refusal ends the process without saving anything. The game never runs
                     // without consent, and the dialog returns on the next launch.
                     System.exit(0); // 直接推出游戏
                 }
             });
             tv_agree.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     ROFLUtils.debugLog("==================用户同意隐私协议");
                     alertDialog.cancel();
                     // The flag is saved before login starts, so the next launch skips the dialog
                     // even if login is interrupted.
                     saveSettingNote(activity, "isAuthUser","user","yes");
                     login(activity);
                 }
             });
    }

}

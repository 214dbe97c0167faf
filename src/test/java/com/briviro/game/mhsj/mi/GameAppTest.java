/*
 * Robolectric tests that drive the real GameApplication and GameActivity against the Xiaomi SDK
 * stubs. Behaviour is checked only through the log under the shared tag, the dialogs shown, the
 * activities started and the stored consent note. Robolectric has already run the application's
 * onCreate before each test, so a test first reads that start's log. It then edits the package
 * meta-data and calls restartApp to run the entries again with the new values.
 */
package com.briviro.game.mhsj.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.beltetec.game.adshelper.miol.Entry;
import com.beltetec.game.adshelper.miol.R;
import com.beltetec.game.common.ROFLUtils;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through its creation steps. Idling the main looper then runs work
     * posted during them before the newest dialog is fetched.
     */
    private static Dialog startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Joins only the messages logged under the shared tag, one per line, so a test can match any
     * substring of them.
     */
    private static String logs() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ROFLUtils.TAG)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * This is the live meta-data bundle of the installed package info. An edit here is read by the
     * entries only when they run again.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * The log is cleared first, so the returned text holds only what this second onCreate wrote
     * and not the messages from the first start.
     */
    private String restartApp() {
        ShadowLog.clear();
        app.onCreate();
        return logs();
    }

    private String clickLink(TextView content, Spanned text, String link) {
        // The search starts at the link's first character, and the assertion below checks that the
        // first span found covers exactly the link text. The click must then start a view intent,
        // whose URL is returned.
        ClickableSpan[] spans = text.getSpans(text.toString().indexOf(link), text.length(), ClickableSpan.class);
        assertEquals(link, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(content);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void adSdkStartsFromMetaData() {
        // An empty app name makes the ad stub call onFailed with ERROR_EMPTY_APP. Once the app id
        // is also removed, no init message is logged at all, so the entry is expected to skip init
        // when a key is absent.
        assertTrue(logs().contains("MI mediation config init success."));
        metaData().putString("beltetec.mi-appname", "");
        assertTrue(restartApp().contains("MI mediation config init failed..." + MiMoNewSdk.ERROR_EMPTY_APP));
        metaData().remove("beltetec.mi-appid");
        assertFalse(restartApp().contains("MI mediation config init"));
    }

    @Test
    public void gameCentreStartsFromMetaData() {
        assertTrue(logs().contains("appid is 2882303761500000001, appkey is 5741234567890"));
        assertTrue(logs().contains("小米联运SDK初始化成功"));
        // Without an app key, onApplicationCreate logs its error and the game-centre success line
        // never appears.
        metaData().remove("beltetec.mi-appkey");
        String logs = restartApp();
        assertTrue(logs.contains("miol.Entry.onApplicationCreate is error"));
        assertFalse(logs.contains("小米联运SDK初始化成功"));
    }

    @Test
    public void firstStartShowsConsentDialogWithLinks() {
        // With no stored consent, the first start shows the consent dialog. Each link is clicked
        // and the URL it opens is compared.
        Dialog dialog = startGame();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains("开始游戏前请认真阅读《隐私协议》中所有条款。"));
        assertEquals("http://www.studio.example/resource/sdkRule.html", clickLink(content, text, "《隐私协议》"));
        assertEquals("https://privacy.mi.com/xiaomigame-sdk/zh_CN/", clickLink(content, text, "《小米游戏服务隐私政策》"));
    }

    @Test
    public void refusingExitsAndAgreeingLogsIn() {
        Dialog refused = startGame();
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into an exception. That way
        // the refusal path can be seen without ending the test JVM, and the finally block puts the
        // old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            refused.findViewById(R.id.tv_cancel).performClick();
            fail("refusing must end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Refusing closes the dialog and stores no consent note.
        assertFalse(refused.isShowing());
        assertNull(Entry.getSettingNote(app, "isAuthUser", "user"));

        // Because nothing was stored, the dialog shows again. Agreeing stores "yes" and goes on to
        // login, which logs a UID and leaves no dialog showing.
        Dialog consent = startGame();
        consent.findViewById(R.id.tv_agree).performClick();
        assertEquals("yes", Entry.getSettingNote(app, "isAuthUser", "user"));
        assertTrue(logs().contains("小米用户UID为："));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedConsentLogsInStraightAway() {
        Entry.saveSettingNote(app, "isAuthUser", "user", "yes");
        Dialog login = startGame();
        // With consent saved beforehand, exactly one dialog is shown. It has no consent text and
        // is already closed by the time the login result is logged.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(login.findViewById(R.id.tv_content));
        assertFalse(login.isShowing());
        assertTrue(logs().contains("小米用户UID为："));

        // An empty app id makes the game-centre stub fail login with LOGIN_FAILED and a null
        // account. The entry logs these as the error code and arg1.
        metaData().putString("beltetec.mi-appid", "");
        restartApp();
        login = startGame();
        assertFalse(login.isShowing());
        assertTrue(logs().contains("error code is " + MiCommplatform.LOGIN_FAILED + ", arg1 is null"));
    }
}

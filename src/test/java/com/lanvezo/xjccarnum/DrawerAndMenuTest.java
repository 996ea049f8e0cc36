/*
 * Drives the main screen through its title bar, popup menu and drawer rows, and checks what each
 * tap leaves behind: drawer visibility, menu titles, cleared records, finished activities and a
 * killed process, started intents and toasts. Each test calls start() for a main screen and reads
 * results through Robolectric shadows: the latest popup, the latest toast and the next started
 * intent. The version test changes the static ADSDK.nowCheckVersion and restores it in a finally
 * block, because that field outlives the test and would change how the update row behaves in later
 * tests.
 */
package com.lanvezo.xjccarnum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Process;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanvezo.xjccarnum.AD.ADSDK;
import com.lanvezo.xjccarnum.Activity.XJ_MainActivity;
import com.lanvezo.xjccarnum.Activity.XJ_WebViewActivity;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title bar, its menu outside SK builds, and the side drawer's rows. */
public class DrawerAndMenuTest extends AppTestBase {

    @Test
    public void backOpensDrawerAndMenuHasClearAndExit() {
        XJ_MainActivity a = start();
        // The back button only starts the drawer's slide, so visibility is checked after the draw
        // loop below.
        titleBar(a, "back");
        // the drawer slides only while drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty draw-and-idle rounds give the slide enough frames to finish; the 1x1 canvas is
        // only a target for the draw calls, and its pixels are never read.
        for (int i = 0; i < 20; i++) {
            a.getWindow().getDecorView().draw(canvas);
            idle();
        }
        assertTrue(((DrawerLayout) a.findViewById(R.id.id_drawlayout)).isDrawerVisible(Gravity.START));

        // Outside SK builds the popup holds exactly two entries, clear first and exit second;
        // SkBuildTest checks the longer list of SK builds.
        titleBar(a, "menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, popup.getMenu().size());
        assertEquals("清空记录", popup.getMenu().getItem(0).getTitle());
        assertEquals("退出系统", popup.getMenu().getItem(1).getTitle());
    }

    @Test
    public void clearAllAfterConfirm() {
        // One record is stored before start, so the list starts non-empty and the clear has
        // something to remove.
        record("京A11111", "2026-01-01 08:00:00", true);
        XJ_MainActivity a = start();
        menu(a, "清空记录");
        // confirm() answers the confirmation dialog; afterwards the table is empty and the
        // empty-state view is visible.
        confirm();
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void exitClosesEveryScreen() {
        // Two main screens are started so that the exit button has to finish both, not only the
        // one tapped, and also kill the process.
        XJ_MainActivity first = start();
        XJ_MainActivity second = start();
        tap(second, R.id.id_bt_exit);
        assertTrue(first.isFinishing() && second.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void menuExitClosesEveryScreen() {
        XJ_MainActivity a = start();
        menu(a, "退出系统");
        // On the menu path only the finishing of this screen is checked.
        assertTrue(a.isFinishing());
    }

    @Test
    public void versionRowShowsVersionAndOpensMarketOrSaysLatest() {
        XJ_MainActivity a = start();
        // texts() collects the text of every TextView under the row, so the version label is found
        // however deeply the row's layout nests it.
        assertTrue(texts(a.findViewById(R.id.id_bt_update)).contains("当前版本：1.0"));
        tap(a, R.id.id_bt_update);
        Intent market = nextStarted(a);
        assertEquals("market://details?id=com.lanvezo.xjccarnum", market.getDataString());

        // With nowCheckVersion set to HW, the same tap shows a toast and is checked through
        // ShadowToast; the finally resets the field to empty so other tests see the default
        // branch.
        ADSDK.nowCheckVersion = "HW";
        try {
            tap(a, R.id.id_bt_update);
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            ADSDK.nowCheckVersion = "";
        }
    }

    @Test
    public void feedbackMailCarriesPhoneAndVersion() {
        XJ_MainActivity a = start();
        tap(a, R.id.id_bt_quetion);
        Intent mail = nextStarted(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the mailto scheme is checked. The subject must end with version name 1.0, and the
        // body must carry brand, model and the Android release.
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(Build.BRAND) && text.contains(Build.MODEL) && text.contains("Android" + Build.VERSION.RELEASE));
    }

    /**
     * Each share row starts a chooser; this asserts the chooser action, then unwraps the inner
     * intent from EXTRA_INTENT and returns that intent's text.
     */
    private static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareRowsOpenTheShareChooser() {
        XJ_MainActivity a = start();
        tap(a, R.id.id_bt_share);
        // The title-bar share row's text must end with the package query, while the two list rows
        // only need to mention the package id.
        assertTrue(shared(nextStarted(a)).endsWith("pkgname=com.lanvezo.xjccarnum"));
        tap(a, R.id.bt_share_list);
        assertTrue(shared(nextStarted(a)).contains("com.lanvezo.xjccarnum"));
        tap(a, R.id.bt_share_sdk);
        assertTrue(shared(nextStarted(a)).contains("com.lanvezo.xjccarnum"));
    }

    @Test
    public void agreementAndPrivacyOpenTheWebScreen() {
        XJ_MainActivity a = start();
        tap(a, R.id.id_server);
        Intent server = nextStarted(a);
        // The agreement row is checked through its url extra built from ADSDK.HOST; the privacy
        // row is checked by starting the web screen from its intent and reading the address the
        // WebView shadow last loaded.
        assertEquals(ADSDK.HOST + "/server.html", server.getStringExtra("url"));
        tap(a, R.id.id_private);
        Intent privacy = nextStarted(a);
        assertEquals(XJ_WebViewActivity.class.getName(), privacy.getComponent().getClassName());

        XJ_WebViewActivity web = Robolectric.buildActivity(XJ_WebViewActivity.class, privacy).setup().get();
        assertTrue(texts(web.findViewById(R.id.id_title_bar)).contains("《隐私政策》"));
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }

    /**
     * A depth-first walk that joins every TextView's text, each followed by a newline. For a row
     * holding a label and a nested layout with one TextView, the result is the label, a newline,
     * the nested text and a newline.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so for a plain View the loop ends before
        // any cast is made.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}

/*
 * Covers the main screen's own jobs: the one-time import of plate data, the signature check when
 * the app is not debuggable, the debug menu, the free-space count, changing the total, recording
 * cars in and out through the scan screens, searching the history list, and deleting or opening a
 * record. Tests store rows with record(), start the screen, and read results from views, the
 * SQLite helpers and started intents. carThrough pauses the main screen while a scan screen runs
 * and resumes it afterwards, so the counts checked after each car are read once the main screen is
 * back in front.
 */
package com.lanvezo.xjccarnum;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjccarnum.Activity.XJ_CarActivity_In;
import com.lanvezo.xjccarnum.Activity.XJ_CarActivity_Out;
import com.lanvezo.xjccarnum.Activity.XJ_HistoryListActivity;
import com.lanvezo.xjccarnum.Activity.XJ_MainActivity;
import com.lanvezo.xjccarnum.Activity.DebugMenuActivity;
import com.lanvezo.xjccarnum.Bean.SQL.DBHelper;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBean;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.lanvezo.xjccarnum.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private static String less(XJ_MainActivity a) {
        return ((TextView) a.findViewById(R.id.id_less)).getText().toString();
    }

    private static ListView list(XJ_MainActivity a) {
        return a.findViewById(R.id.id_listview);
    }

    /**
     * Counts the rows of the carnum table directly through DBHelper; try-with-resources closes the
     * cursor.
     */
    private int importedPlates() {
        try (Cursor c = DBHelper.getInstance(app()).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM carnum", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void firstStartImportsPlateDataOnce() {
        start();
        int plates = importedPlates();
        // At least 31 rows must arrive on the first start. The first-start flag is then false, so
        // a second start leaves the count unchanged.
        assertTrue(plates >= 31);
        assertFalse(DataUtil.getFirstData(app()));
        start();
        assertEquals(plates, importedPlates());
    }

    @Test
    public void releaseBuildWithRefusedSignatureExits() {
        // Clearing FLAG_DEBUGGABLE makes the app look like a release build; its signature is then
        // refused, so the screen finishes and the process is killed.
        app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        XJ_MainActivity a = start();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugBuildLongPressOpensDebugMenu() {
        XJ_MainActivity a = start();
        // A debuggable build skips that check, so the process survives. A long press on the out
        // button opens the debug menu, and item 1 of that menu starts the car-in screen.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        a.findViewById(R.id.bt_out).performLongClick();
        Intent intent = nextStarted(a);
        assertEquals(DebugMenuActivity.class.getName(), intent.getComponent().getClassName());
        DebugMenuActivity menu = Robolectric.buildActivity(DebugMenuActivity.class, intent).setup().get();
        ListView items = menu.findViewById(R.id.id_listview);
        shadowOf(items).performItemClick(1);
        assertEquals(XJ_CarActivity_In.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void spacesLeftCountsPlatesWhoseLastStateIsIn() {
        // Free spaces are the total minus the plates whose last state is in. A11111 and A22222 end
        // in and A33333 ends out, so 50 - 2 = 48.
        record("京A11111", "2026-01-01 08:00:00", true);
        record("京A22222", "2026-01-01 08:00:00", true, "2026-01-01 09:00:00", true);
        record("京A33333", "2026-01-01 08:00:00", true, "2026-01-01 10:00:00", false);
        assertEquals("当前剩余车位：48个，总车位数：50个", less(start()));
    }

    @Test
    public void changeTotalSavesNumberAndRefusesBadInput() {
        XJ_MainActivity a = start();
        // Confirming 30 sets both numbers to 30, since no car is parked, and stores the total
        // through DataUtil.
        tap(a, R.id.bt_change_total);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.editText), "30");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("当前剩余车位：30个，总车位数：30个", less(a));
        assertEquals(30, DataUtil.getCarNumTotal(app()));

        tap(a, R.id.bt_change_total);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.editText), "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(app().getString(R.string.nepty), ShadowToast.getTextOfLatestToast());

        // A non-integer such as 3.5 shows an input-error toast and leaves the stored total at 30.
        tap(a, R.id.bt_change_total);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.editText), "3.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(30, DataUtil.getCarNumTotal(app()));
    }

    /** Taps a car button, then types the plate on the scan screen it opens and confirms. */
    private void carThrough(ActivityController<XJ_MainActivity> main, int button, Class<?> screen, String plate) {
        // The order matters: the main screen starts the scan screen, is paused while the scan
        // screen is set up from that intent, and resumes only after confirm has finished the scan
        // screen.
        tap(main.get(), button);
        Intent intent = nextStarted(main.get());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        main.pause();
        // The out screen is cast to XJ_CarActivity_In, so it must be a subclass of the in screen;
        // asSubclass makes any other class fail at this point.
        XJ_CarActivity_In scan = (XJ_CarActivity_In) Robolectric.buildActivity(screen.asSubclass(XJ_CarActivity_In.class), intent).setup().get();
        type(scan.findViewById(R.id.id_edit_view), plate);
        tap(scan, R.id.bt_sure);
        assertTrue(scan.isFinishing());
        main.resume();
    }

    @Test
    public void carInAndOutAreRecordedAndShown() {
        // The camera permission is granted before any scan screen is set up.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<XJ_MainActivity> main = Robolectric.buildActivity(XJ_MainActivity.class).setup();
        carThrough(main, R.id.bt_in, XJ_CarActivity_In.class, "粤B12345");
        assertEquals(1, list(main.get()).getAdapter().getCount());
        assertEquals("当前剩余车位：49个，总车位数：50个", less(main.get()));

        // After the same plate goes out, the count returns to 50. The record then holds two times,
        // the first being in, its last state is out, and its city code is the first two characters
        // of the plate.
        carThrough(main, R.id.bt_out, XJ_CarActivity_Out.class, "粤B12345");
        assertEquals("当前剩余车位：50个，总车位数：50个", less(main.get()));
        HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByCarNum("粤B12345");
        assertFalse(bean.getLast_state());
        assertEquals("粤B", bean.getCity_code());
        assertEquals(2, bean.getTimeList().size());
        assertTrue(bean.getTimeList().get(0).isCarIn());
    }

    @Test
    public void carInNeedsNetworkAndAPlate() {
        XJ_MainActivity a = start();
        // With a null active network, the in button shows a toast and starts nothing.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(a, R.id.bt_in);
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(a));

        // Built without an intent, the scan screen refuses an empty plate and stays open.
        XJ_CarActivity_In scan = Robolectric.buildActivity(XJ_CarActivity_In.class).setup().get();
        tap(scan, R.id.bt_sure);
        assertEquals("车牌不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void historyListSearchFiltersIgnoringCaseAndMarksText() {
        XJ_MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty).getVisibility());
        record("京AB123", "2026-01-01 08:00:00", true);
        record("沪C456", "2026-01-02 08:00:00", false);
        a = start();
        assertEquals(View.GONE, a.findViewById(R.id.id_empty).getVisibility());
        assertEquals(2, list(a).getAdapter().getCount());
        // Rows come newest first, so the older in-record sits at position 1 and carries the car-in
        // flag background.
        View inRow = list(a).getAdapter().getView(1, null, list(a));
        assertEquals(R.drawable.bg_car_in5dp, shadowOf(inRow.findViewById(R.id.img_flag).getBackground()).getCreatedFromResId());

        // Typing ab matches AB123 regardless of case, and exactly one ForegroundColorSpan covers
        // the matched AB.
        type(a.findViewById(R.id.id_edit_view), "ab");
        assertEquals(1, list(a).getAdapter().getCount());
        View row = list(a).getAdapter().getView(0, null, list(a));
        Spanned plate = (Spanned) ((TextView) row.findViewById(R.id.id_carnum)).getText();
        assertEquals("京AB123", plate.toString());
        ForegroundColorSpan[] red = plate.getSpans(0, plate.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals("AB", plate.subSequence(plate.getSpanStart(red[0]), plate.getSpanEnd(red[0])).toString());

        // Clearing the search text brings back both rows.
        type(a.findViewById(R.id.id_edit_view), "");
        assertEquals(2, list(a).getAdapter().getCount());
    }

    @Test
    public void moreIconDeletesRecordAndRowOpensPlateHistory() {
        // The first plate's two times appear in its history screen; the out time sits at position
        // 1, written as the time, four spaces and the out label.
        record("京A11111", "2026-01-01 08:00:00", true, "2026-01-01 18:00:00", false);
        record("京A22222", "2026-01-02 08:00:00", true);
        XJ_MainActivity a = start();
        // Given newest-first order, position 1 is A11111. Its history opens from this row, and the
        // more icon on the same row deletes its record, leaving A22222.
        View row = list(a).getAdapter().getView(1, null, list(a));
        row.performClick();
        Intent intent = nextStarted(a);
        assertEquals(XJ_HistoryListActivity.class.getName(), intent.getComponent().getClassName());
        XJ_HistoryListActivity history = Robolectric.buildActivity(XJ_HistoryListActivity.class, intent).setup().get();
        ListView times = history.findViewById(R.id.id_listview);
        assertEquals(2, times.getAdapter().getCount());
        assertEquals("2026-01-01 18:00:00    出场", times.getAdapter().getItem(1));

        row.findViewById(R.id.id_more).performClick();
        List<HistoryBean> left = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, left.size());
        assertEquals("京A22222", left.get(0).getCarnum_id());
    }
}

/*
 * Checks the jobs only SK builds have: the extra menu entries, the upload settings screen with its
 * tip on the main screen, and the Excel exports, in full and by date range. Before each test,
 * skBuild() is called and storage permissions are granted so the export can write. An export runs
 * from the menu tap through the folder picker's confirm, the file write and a success toast naming
 * the folder, to a share chooser. pickFolderAndRead follows that chain and reads the written sheet
 * with jxl.
 */
package com.lanvezo.xjccarnum;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupMenu;

import com.lanvezo.xjccarnum.Activity.UploadSettingActivity;
import com.lanvezo.xjccarnum.Activity.XJ_MainActivity;
import com.lanvezo.xjccarnum.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of SK builds: the upload settings and the Excel exports. */
public class SkBuildTest extends AppTestBase {

    @Before
    public void sk() {
        skBuild();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void menuHasTheSkEntries() {
        titleBar(start(), "menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            entries.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        // The three SK entries come before the clear and exit entries found outside SK builds.
        assertEquals("[参数配置, 导出excel(所有), 导出excel(筛选), 清空记录, 退出系统]", entries.toString());
    }

    @Test
    public void uploadSettingsAreSavedAndShownAgainAndHideTheTip() {
        ActivityController<XJ_MainActivity> main = Robolectric.buildActivity(XJ_MainActivity.class).setup();
        // The tip is shown while no transfer address is stored; both the menu entry and a tap on
        // the tip open the settings screen.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.id_tip_layout).getVisibility());
        menu(main.get(), "参数配置");
        Intent intent = nextStarted(main.get());
        assertEquals(UploadSettingActivity.class.getName(), intent.getComponent().getClassName());
        tap(main.get(), R.id.id_tip_layout);
        assertEquals(UploadSettingActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());

        main.pause();
        UploadSettingActivity settings = Robolectric.buildActivity(UploadSettingActivity.class, intent).setup().get();
        int[] fields = {R.id.id_project_id, R.id.id_door_number, R.id.id_auth_code};
        // The three fields get v0, v1 and v2. Going back finishes the screen, yet the tip stays,
        // because only the transfer url hides it.
        for (int i = 0; i < fields.length; i++) {
            type(settings.findViewById(fields[i]), "v" + i);
        }
        titleBar(settings, "back");
        assertTrue(settings.isFinishing());
        main.resume();
        // the transfer address is still empty
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.id_tip_layout).getVisibility());

        main.pause();
        settings = Robolectric.buildActivity(UploadSettingActivity.class, intent).setup().get();
        // After the url is typed, a second settings screen is built without pressing back; showing
        // v1 in the door number proves the typed values were already saved.
        type(settings.findViewById(R.id.id_transfer_url), "http://u");
        settings = Robolectric.buildActivity(UploadSettingActivity.class, intent).setup().get();
        assertEquals("v1", ((com.youyi.yyviewsdklibrary.View.MyEditView) settings.findViewById(R.id.id_door_number)).getText());
        assertEquals("http://u", DataUtil.getUploadUrl(app()));
        main.resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.id_tip_layout).getVisibility());
    }

    /** Picks the folder the picker shows first and returns the sheet written there. */
    private Sheet pickFolderAndRead(XJ_MainActivity a, String name) throws Exception {
        // The success toast carries the folder path after its prefix, so stripping the prefix
        // gives the directory to list. Exactly one file with the wanted name ending must be there,
        // and a share chooser must have been started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File[] files = new File(ShadowToast.getTextOfLatestToast().replace("导出成功：", "")).listFiles((d, n) -> n.endsWith(name));
        assertEquals(1, files.length);
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        return Workbook.getWorkbook(files[0]).getSheet(0);
    }

    @Test
    public void exportAllWritesOneRowPerTime() throws Exception {
        XJ_MainActivity a = start();
        menu(a, "导出excel(所有)");
        // With no records the export stops at a toast.
        assertEquals("暂无数据可导出", ShadowToast.getTextOfLatestToast());

        DataUtil.setUploadID(app(), "P1");
        record("京A11111", "2026-01-01 08:00:00", true, "2026-01-01 18:00:00", false);
        record("京A22222", "2026-01-02 08:00:00", true);
        menu(a, "导出excel(所有)");
        Sheet sheet = pickFolderAndRead(a, ".xls");
        // Four rows means a header plus one row per time, for three times over two plates. Row 3
        // holds A11111's out time, with the state in column 1 and the plate in column 2, and the
        // upload ID set earlier sits in column 4.
        assertEquals(4, sheet.getRows());
        assertEquals("时间", sheet.getCell(0, 0).getContents());
        assertEquals("京A11111", sheet.getCell(2, 3).getContents());
        assertEquals("出场", sheet.getCell(1, 3).getContents());
        assertEquals("P1", sheet.getCell(4, 1).getContents());
    }

    /**
     * Collects every DatePicker under a view depth-first, so the range dialog's start picker comes
     * first and its end picker second.
     */
    private static List<DatePicker> pickers(View view, List<DatePicker> found) {
        if (view instanceof DatePicker) {
            found.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void chooseRange(XJ_MainActivity a, int startDay, int endDay) {
        menu(a, "导出excel(筛选)");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<DatePicker> range = pickers(dialog.getWindow().getDecorView(), new ArrayList<DatePicker>());
        // updateDate takes zero-based months, so 0 is January.
        range.get(0).updateDate(2026, 0, startDay);
        range.get(1).updateDate(2026, 0, endDay);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void exportByDatesKeepsWholeDaysInRange() throws Exception {
        record("京A11111", "2026-01-01 23:59:59", true, "2026-01-02 00:00:00", false, "2026-01-03 00:00:00", true);
        record("京A22222", "2026-01-05 08:00:00", true);
        XJ_MainActivity a = start();

        // A start after the end is refused with a toast, and a one-day range with no times starts
        // no share.
        chooseRange(a, 3, 2);
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        chooseRange(a, 4, 4);
        assertEquals("此时间段无记录!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        // The range keeps whole days: the 23:59:59 time and the following midnight both pass, and
        // the third-day time does not, giving two data rows plus the header. The file name ends
        // with both range dates.
        chooseRange(a, 1, 2);
        Sheet sheet = pickFolderAndRead(a, "2026-01-01到2026-01-02.xls");
        assertEquals(3, sheet.getRows());
        assertEquals("2026-01-01 23:59:59", sheet.getCell(0, 1).getContents());
        assertEquals("2026-01-02 00:00:00", sheet.getCell(0, 2).getContents());
    }
}

/*
 * Exercises each dialog EditDialogUtil builds (text edit, plate edit, reply-rule editor,
 * confirmation and bottom menu) on top of a main screen opened before each test. Each test finds
 * the dialog it just opened with ShadowDialog.getLatestDialog, types into its fields and clicks
 * its buttons through press. Callback values are collected as strings in got, so both the calls
 * and their order can be compared as one list string. Because getLatestDialog returns whichever
 * dialog opened last, the reply test holds its own reference to the outer dialog while nested
 * input dialogs come and go.
 */
package com.lanvezo.xjccarnum;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjccarnum.Util.DpUtil;
import com.lanvezo.xjccarnum.Util.EditDialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EditDialogUtil's public calls, from a screen of the app. */
public class EditDialogUtilTest extends AppTestBase {

    private Activity screen;
    /**
     * Callback sink for the tests; JUnit creates a new test instance for each test, so every test
     * starts with an empty list.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void open() {
        screen = start();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks by id, then idles the looper so that work posted by the click finishes before the
     * next assertion.
     */
    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void editPassesTextOnAndWarnsOnEmpty() {
        EditDialogUtil util = EditDialogUtil.getInstance();
        // The sixth argument fills the field in advance, as the first assertion shows.
        util.edit(screen, InputType.TYPE_CLASS_TEXT, "名称", "", "请输入", "old", s -> got.add(s), false);
        assertEquals("old", ((EditText) dialog().findViewById(R.id.editText)).getText().toString());
        type(dialog().findViewById(R.id.editText), "new");
        press(dialog(), R.id.tv_sure);
        assertEquals("[new]", got.toString());

        // Confirming an empty prefilled field shows the nepty toast instead of calling back.
        util.edit(screen, InputType.TYPE_CLASS_TEXT, "名称", "", "请输入", "", s -> got.add(s), false);
        press(dialog(), R.id.tv_sure);
        assertEquals(screen.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());

        util.edit(screen, InputType.TYPE_CLASS_TEXT, "名称", "", "请输入", "x", s -> got.add(s), false);
        press(dialog(), R.id.tv_cancel);
        assertFalse(dialog().isShowing());
        // got still holds only the first value, because neither the empty confirm nor the cancel
        // reached the callback.
        assertEquals(1, got.size());
    }

    @Test
    public void editCarNumRefusesEmptyPlateAndPassesEmptyRemark() {
        // An empty plate is refused with a toast and the dialog stays open. The null remark comes
        // back as an empty string, so the callback sees the plate followed by a bare separator.
        EditDialogUtil.getInstance().editCarNum(screen, true, "", null, (num, remark) -> got.add(num + "|" + remark));
        Dialog carDialog = dialog();
        press(carDialog, R.id.tv_sure);
        assertEquals("车牌不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(carDialog.isShowing());

        type(carDialog.findViewById(R.id.id_edit_view), "京A12345");
        press(carDialog, R.id.tv_sure);
        assertEquals("[京A12345|]", got.toString());
        assertFalse(carDialog.isShowing());
    }

    @Test
    public void editReplyAddsEditsDeletesAndNeedsNameAndTrigger() {
        List<String> header = new ArrayList<>();
        // header is the trigger list the dialog edits in place, so its contents can be checked
        // between clicks without confirming the dialog.
        EditDialogUtil.getInstance().editReply(screen, "规则", "", header, (name, list) -> got.add(name + list));
        Dialog reply = dialog();
        // Confirm checks in order: first an empty name, then an empty trigger list.
        press(reply, R.id.tv_sure);
        assertEquals(screen.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        type(reply.findViewById(R.id.editText_name), "问候");
        press(reply, R.id.tv_sure);
        assertEquals("请先添加触发文字", ShadowToast.getTextOfLatestToast());

        // cancelling the trigger input, or confirming it empty, brings the reply dialog back as it was
        press(reply, R.id.id_empty_add);
        press(dialog(), R.id.tv_cancel);
        assertTrue(reply.isShowing());
        press(reply, R.id.id_empty_add);
        press(dialog(), R.id.tv_sure);
        assertTrue(reply.isShowing());
        assertEquals("问候", ((EditText) reply.findViewById(R.id.editText_name)).getText().toString());

        // add "a", then "b" from the list's add row, edit "a" to "c", delete "c"
        press(reply, R.id.id_empty_add);
        type(dialog().findViewById(R.id.editText), "a");
        press(dialog(), R.id.tv_sure);
        assertTrue(reply.isShowing());
        ListView rows = reply.findViewById(R.id.id_listview);
        // Once a trigger exists, the list shows it at position 0 and an add row at position 1.
        // getView builds a detached row, but its buttons still act on header. Editing replaces the
        // entry in place, so a then b becomes c, b.
        press(rows.getAdapter().getView(1, null, rows), R.id.id_add);
        type(dialog().findViewById(R.id.editText), "b");
        press(dialog(), R.id.tv_sure);
        press(rows.getAdapter().getView(0, null, rows), R.id.id_edit);
        type(dialog().findViewById(R.id.editText), "c");
        press(dialog(), R.id.tv_sure);
        assertEquals("[c, b]", header.toString());
        // Deleting row 0 removes c from header directly, without another dialog.
        press(rows.getAdapter().getView(0, null, rows), R.id.id_del);
        assertEquals("[b]", header.toString());

        press(reply, R.id.tv_sure);
        // The callback gets the name and the remaining list, which join as strings into the name
        // followed by [b].
        assertEquals("[问候[b]]", got.toString());
        assertFalse(reply.isShowing());
    }

    /**
     * Overload for adapter-built rows, which sit outside any dialog's view tree.
     */
    private static void press(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    @Test
    public void sureDialogCallsBackTrueAndHidesMissingImage() {
        // An image id of 0 hides the image view. A real drawable id shows it, and a null callback
        // is accepted.
        EditDialogUtil.getInstance().sureDialog(screen, "标题", "内容", 0, sure -> got.add("" + sure), false);
        assertEquals("内容", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.id_img).getVisibility());
        press(dialog(), R.id.tv_sure);
        assertEquals("[true]", got.toString());

        EditDialogUtil.getInstance().sureDialog(screen, "标题", "内容", R.drawable.car_in, null, false);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.id_img).getVisibility());
    }

    /**
     * Builds count entries in which only the first has an icon and a detail line; the others pass
     * 0 and null.
     */
    private static List<EditDialogUtil.MenuBean> entries(int count) {
        List<EditDialogUtil.MenuBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new EditDialogUtil.MenuBean(i == 0 ? R.drawable.car_in : 0, "项" + i, i == 0 ? "说明" : null));
        }
        return list;
    }

    @Test
    public void bottomMenuVibratesClosesAndPassesPosition() {
        // The tap on row 2 passes back that row index, closes the menu and starts a vibration.
        EditDialogUtil.getInstance().bottomMenuDialog(screen, entries(3), p -> got.add("" + p), false, true);
        Dialog menu = dialog();
        ListView list = menu.findViewById(R.id.id_listview);
        View first = list.getAdapter().getView(0, null, list);
        // With the fifth flag true the detail text is red, and with false it is gray; rows without
        // a detail hide that view.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.id_detail)).getCurrentTextColor());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.id_detail).getVisibility());
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("[2]", got.toString());
        assertFalse(menu.isShowing());
        assertTrue(shadowOf(screen.getSystemService(Vibrator.class)).isVibrating());

        EditDialogUtil.getInstance().bottomMenuDialog(screen, entries(10), null, false, false);
        list = (ListView) dialog().findViewById(R.id.id_listview);
        // With ten entries the list height is 500 dp converted through DpUtil, so the check holds
        // at any screen density.
        assertEquals(DpUtil.dip2px(screen, 500), list.getLayoutParams().height);
        assertEquals(Color.GRAY, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_detail)).getCurrentTextColor());
    }
}

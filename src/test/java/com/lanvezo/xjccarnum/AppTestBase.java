/*
 * Provides helpers that Robolectric tests extend to drive the app on the main looper: starting the
 * main screen, tapping, typing, using the title bar and its popup menu, confirming alert dialogs
 * and seeding the history table. Each helper that triggers UI work ends with idle, so posted tasks
 * have run before the test checks anything.
 */
package com.lanvezo.xjccarnum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.lanvezo.xjccarnum.Activity.XJ_MainActivity;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBean;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.lanvezo.xjccarnum.Bean.SQL.TimeBean;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the app's start, taps, typing and the menus. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** EditDialogUtil keeps its dialog across calls: close what a test left open. */
    @After
    public void closeDialogs() {
        // This runs after each test in subclasses too, since JUnit inherits @After methods.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        idle();
    }

    protected XJ_MainActivity start() {
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(XJ_MainActivity.class).setup().get();
    }

    /** Makes this an SK build, as its version name says. */
    protected void skBuild() {
        // PhoneUtil.getAPPVersion reads this field, so it then returns "SK1.0".
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "SK1.0";
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, such as click handlers and dialog work posted
        // by the app.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types into a MyEditView or an EditText. */
    protected static void type(View view, String text) {
        while (!(view instanceof EditText)) {
            // The loop descends through first children only, so the EditText must lie along that
            // path. A leaf of any other type fails the cast.
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((EditText) view).setText(text);
        idle();
    }

    /** Taps a part ("back", "title" or "menu") of the screen's title bar. */
    protected static void titleBar(Activity activity, String part) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views inside the title bar by content description. get(0) throws when none
        // matches.
        activity.findViewById(R.id.id_title_bar).findViewsWithText(found, part, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    /** Opens the title bar's menu and taps the named entry. */
    protected static void menu(Activity activity, String entry) {
        titleBar(activity, "menu");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(entry)) {
                // Calls the popup's listener directly, as a tap on that item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Stores a plate with the given in/out times ("yyyy-MM-dd HH:mm:ss", true: in). */
    protected static void record(String plate, Object... timesAndStates) {
        HistoryBean bean = new HistoryBean();
        bean.setCarnum_id(plate);
        // The plate needs at least two characters for the city code.
        bean.setCity_code(plate.substring(0, 2));
        bean.setTimeList(new ArrayList<TimeBean>());
        // Arguments come in pairs of a time string and a Boolean. The last pair decides the row's
        // time and last state: record(p, t1, true, t2, false) leaves p out at t2.
        for (int i = 0; i < timesAndStates.length; i += 2) {
            bean.getTimeList().add(new TimeBean((String) timesAndStates[i], (Boolean) timesAndStates[i + 1]));
            bean.setTime((String) timesAndStates[i]);
            bean.setLast_state((Boolean) timesAndStates[i + 1]);
        }
        // history_id is null, so add inserts. A plate already stored gets no second row because
        // carnum_id is UNIQUE.
        HistoryBeanSqlUtil.getInstance().add(bean);
    }

    protected static Intent nextStarted(Activity activity) {
        // Returns the next intent the activity started and removes it from the queue, or null when
        // none was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}

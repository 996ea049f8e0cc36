// Stand-in for the vendor library class YYSDK: a popup menu, a date-range dialog, the system
// share chooser, and a signature check that always refuses.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBackRange;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.Calendar;

public class YYSDK {
    private static YYSDK sInstance;

    public static synchronized YYSDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYSDK();
        }
        return sInstance;
    }

    // The maker's signing-certificate check cannot be reproduced here. Like a licence server that
    // refuses, this stand-in never confirms a signature.
    public boolean isRightSign(SignEnum sign) {
        return false;
    }

    // icons is not shown. Menu item ids are positions in items.
    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popup.getMenu().add(0, i, i, items[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), items[item.getItemId()]);
            return true;
        });
        popup.show();
    }

    // b1 and b2 are not used. A part given as 0 means today's; months run from 1 to 12.
    public void choseDateRange(Activity activity, boolean b1, boolean b2, int startYear, int startMonth, int startDay,
                               int endYear, int endMonth, int endDay, OnDateBackRange listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker start = picker(layout, startYear, startMonth, startDay);
        DatePicker end = picker(layout, endYear, endMonth, endDay);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(layout);
        new AlertDialog.Builder(activity)
                .setTitle("开始日期 / 结束日期")
                .setView(scroll)
                .setPositiveButton("确定", (dialog, which) -> listener.result(start.getYear(), start.getMonth() + 1,
                        start.getDayOfMonth(), end.getYear(), end.getMonth() + 1, end.getDayOfMonth()))
                .setNegativeButton("取消", null)
                .show();
    }

    private DatePicker picker(LinearLayout layout, int year, int month, int day) {
        DatePicker picker = new DatePicker(layout.getContext());
        Calendar today = Calendar.getInstance();
        picker.updateDate(year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        layout.addView(picker);
        return picker;
    }

    public void jumpShareList(Activity activity) {
        share(activity);
    }

    public void jumpShareSDK(Activity activity) {
        share(activity);
    }

    private void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " " + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

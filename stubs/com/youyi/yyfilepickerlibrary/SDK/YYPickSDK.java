// Stand-in for the vendor library class YYPickSDK: a folder picker dialog, starting at external
// storage.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    // A new instance each time, so no static field keeps an Activity.
    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFolder(OnFolderListener listener) {
        show(Environment.getExternalStorageDirectory(), listener);
    }

    // Lists ".." (if there is a parent) and the sub-folders by name; a tap opens one. "选择" reports
    // the shown folder's absolute path as both path and url; "取消" or back reports a failure.
    private void show(File dir, OnFolderListener listener) {
        List<File> dirs = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) {
            dirs.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(file);
                    names.add(file.getName());
                }
            }
        }
        new AlertDialog.Builder(mContext)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), (dialog, which) -> show(dirs.get(which), listener))
                .setPositiveButton("选择", (dialog, which) -> listener.result(true, dir.getAbsolutePath(), dir.getAbsolutePath()))
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, null, null))
                .setOnCancelListener(dialog -> listener.result(false, null, null))
                .show();
    }

    public interface OnFolderListener {
        void result(boolean success, String path, String url);
    }
}

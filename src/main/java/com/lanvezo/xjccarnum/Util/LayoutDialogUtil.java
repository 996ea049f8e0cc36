/*
 * Builds dialogs from a layout resource and shows them at once, and also shows a confirm dialog.
 * The three create methods differ only in the two flags they pass to build: bottom docks a
 * full-width window at the foot of the screen, and sys turns the window into an overlay. The
 * returned dialog is already showing, so callers look up its views with findViewById on it.
 */
package com.lanvezo.xjccarnum.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean success);
    }

    public static Dialog createDialog(Context context, int layoutId) {
        return build(context, layoutId, false, false);
    }

    public static Dialog createBottomDialog(Context context, int layoutId) {
        return build(context, layoutId, true, false);
    }

    /** Like createDialog, but an overlay window, so it can show from the application context. */
    public static Dialog createSysDialog(Context context, int layoutId) {
        return build(context, layoutId, false, true);
    }

    private static Dialog build(Context context, int layoutId, boolean bottom, boolean sys) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before content is set or Android throws, so this call
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // The layout draws its own background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (bottom) {
            window.setGravity(Gravity.BOTTOM);
            // The window is full width and only as tall as the layout, placed at the bottom.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        if (sys) {
            // TYPE_APPLICATION_OVERLAY takes the place of TYPE_SYSTEM_ALERT from API 26. Either
            // type needs the app to be allowed to draw over other apps.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        return dialog;
    }

    /** A plain confirm dialog: sure gives result(true), cancel gives result(false). */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        // When cancelable is true, cancelling with back calls the listener with neither value,
        // since no cancel listener is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.result(true);
                        }
                    }
                });
        // When showCancel is false, the dialog has only the sure button.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.result(false);
                    }
                }
            });
        }
        builder.show();
    }
}

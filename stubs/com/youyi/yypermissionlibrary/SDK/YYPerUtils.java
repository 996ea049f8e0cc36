// Stand-in for the vendor library class YYPerUtils: asks for runtime permissions, showing the
// reason first, and reports whether all were granted.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class YYPerUtils {

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, reason, listener, Manifest.permission.CAMERA);
    }

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, reason, listener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, String reason, OnPerListener listener, String... perms) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String perm : perms) {
                granted &= activity.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            listener.result(true, perms[0]);
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        PerFragment fragment = new PerFragment();
        fragment.mPerms = perms;
        fragment.mListener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "yy_per").commitAllowingStateLoss();
    }

    // Headless fragment that asks the system and gets the answer, which the Activity does not pass
    // on. It removes itself afterwards, or at once when recreated without a listener.
    public static class PerFragment extends Fragment {
        private String[] mPerms;
        private OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (mListener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(mPerms, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mListener.result(granted, mPerms[0]);
        }
    }
}

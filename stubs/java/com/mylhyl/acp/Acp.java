// Stand-in for the Acp runtime-permission library (com.mylhyl.acp), written from the app's callers.
package com.mylhyl.acp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Asks only for the permissions not yet granted, through a headless fragment of
 * the context's FragmentActivity; a context without one counts the missing permissions as refused.
 */
public class Acp {

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /** May be called from any thread; the request itself runs on the main thread. */
    public void request(final AcpOptions options, final AcpListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    request(options, listener);
                }
            });
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            denied(context, options, listener, missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.options = options;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the caller's denied message, then reports the refused permissions. */
    static void denied(Context context, AcpOptions options, AcpListener listener, List<String> refused) {
        if (options.deniedMessage != null) {
            if (findActivity(context) != null) {
                new AlertDialog.Builder(context).setMessage(options.deniedMessage)
                        .setPositiveButton(android.R.string.ok, null).show();
            } else {
                Toast.makeText(context, options.deniedMessage, Toast.LENGTH_LONG).show();
            }
        }
        listener.onDenied(refused);
    }

    /** Holds one request and removes itself once the answer is in. */
    public static class RequestFragment extends Fragment {
        AcpOptions options;
        AcpListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Context context = getActivity();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // A fragment restored after a restart has lost its request.
            if (listener == null || context == null) {
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.onGranted();
            } else {
                denied(context, options, listener, refused);
            }
        }
    }
}

/*
 * Runs a runtime-permission request from anywhere in the SDK. The static requestPermissions hands
 * the work to MainThreadExecutor, then splits the asked permissions into granted and missing by
 * checking the application context. If nothing is missing or there is no live activity, it answers
 * right away; otherwise it adds a headless instance of this fragment to the top activity. That
 * instance holds the missing list, the granted list and the callback in its fields. It asks the
 * system in onCreate, merges the system's answer with the granted list in
 * onRequestPermissionsResult, removes itself and calls the callback.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: a headless fragment added to the top activity requests the
 * permissions not granted yet and answers with the granted and denied lists, then removes itself.
 */
public class PermissionFragment extends Fragment {

    /**
     * Tag of the fragment while a request is open.
     */
    public static final String FRAGMENT_TAG = "lg_permission_fragment";
    /**
     * Fixed request code, checked in onRequestPermissionsResult so that only the answer to this
     * fragment's own request is handled.
     */
    private static final int REQUEST_CODE = 0x4c47;

    /**
     * Permissions still to be asked of the system. It is null once the answer has been delivered,
     * or when the system recreated the fragment without them, and both cases make the fragment
     * ignore results.
     */
    private String[] requested;
    private List<String> alreadyGranted;
    private LGRequestPermissionCallback callback;

    /**
     * Answers at once (on the main thread) when all are granted, or with the missing ones denied
     * when there is no activity to ask on; otherwise after the user's answer.
     *
     * @param isSdkRequest true when the SDK asks on its own behalf (logged)
     */
    public static void requestPermissions(final boolean isSdkRequest, final String[] permissions,
            final LGRequestPermissionCallback callback) {
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                request(isSdkRequest, permissions, callback);
            }
        });
    }

    /**
     * With no application context, every permission counts as missing; a null array gives two
     * empty lists and an immediate answer. For example, asking for A and B with only A granted
     * hands B alone to the fragment and keeps A in alreadyGranted.
     */
    private static void request(boolean isSdkRequest, String[] permissions, LGRequestPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        Context context = GlobalApplicationUtils.getContext();
        if (permissions != null) {
            for (String permission : permissions) {
                if (context != null && context.checkPermission(permission, Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    missing.add(permission);
                }
            }
        }
        LogCoreUtils.logPermission("request (sdk: " + isSdkRequest + ") granted " + granted + ", missing " + missing);
        if (missing.isEmpty()) {
            answer(callback, granted, missing);
            return;
        }
        // Only missing permissions need an activity; without a live one the caller still gets an
        // answer, with every missing permission in the denied list.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            LogCoreUtils.logPermission("no activity to ask on, missing permissions denied");
            answer(callback, granted, missing);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = missing.toArray(new String[0]);
        fragment.alreadyGranted = granted;
        fragment.callback = callback;
        // The fragment has no view, so a tag is enough to add it; commitAllowingStateLoss lets the
        // add go through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static void answer(LGRequestPermissionCallback callback, List<String> granted, List<String> denied) {
        if (callback != null) {
            callback.onRequestPermissionResult(granted, denied);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requested == null) {
            // recreated by the system without its request: nothing to answer
            remove();
            return;
        }
        // This calls Fragment's two-argument instance method, not the static three-argument one
        // above; the system's answer comes back to onRequestPermissionsResult.
        requestPermissions(requested, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || requested == null) {
            return;
        }
        // The result starts from a copy of alreadyGranted. Each requested permission is looked up
        // by name in the returned array, so the order need not match. One that is absent, or an
        // empty result (which the system gives when the request is interrupted), counts as denied.
        // Example: requested [A, B], returned [B, A] with results [granted, denied] gives B
        // granted and A denied.
        List<String> granted = new ArrayList<>(alreadyGranted);
        List<String> denied = new ArrayList<>();
        List<String> answered = permissions == null ? new ArrayList<String>() : Arrays.asList(permissions);
        for (String permission : requested) {
            int index = answered.indexOf(permission);
            if (index >= 0 && grantResults != null && index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        LogCoreUtils.logPermission("answer: granted " + granted + ", denied " + denied);
        // Fields are cleared before the callback, so a repeated delivery stops at the guard above;
        // the fragment is removed before the caller's own code runs.
        LGRequestPermissionCallback cb = callback;
        requested = null;
        callback = null;
        remove();
        answer(cb, granted, denied);
    }

    /**
     * getFragmentManager is null when the fragment is not attached, and then there is nothing to
     * remove.
     */
    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

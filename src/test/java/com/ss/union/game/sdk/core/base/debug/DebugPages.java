/*
 * Idles the main looper, then searches the child fragments of each fragment on the top activity
 * for a page of a type. It also finds, reads or clicks that page's views by resource id name.
 */
package com.ss.union.game.sdk.core.base.debug;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;

/** Finds the pages shown in the SDK windows over the top activity, and their views by id name. */
public final class DebugPages {

    private DebugPages() {
    }

    public static <T extends Fragment> T page(Class<T> type) {
        SdkTestEnv.idle();
        T found = null;
        for (Fragment host : ActivityUtils.getTopActivity().getFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Skips pages that are being removed and keeps the last match, so after navigation
                // the newest page of the type is returned.
                if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                    found = type.cast(f);
                }
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Fragment page, String idName) {
        return (V) page.getView().findViewById(ResourceUtils.getIdByName(idName));
    }

    public static String text(Fragment page, String idName) {
        return ((TextView) view(page, idName)).getText().toString();
    }

    public static void click(Fragment page, String idName) {
        view(page, idName).performClick();
        // Idles after the click, so any page the click opens is attached before the next lookup.
        SdkTestEnv.idle();
    }
}

/*
 * Checks that LGCrossDiversionResultInfo.parse copies the popup and entry_button sections of the
 * JSON into its public fields. It also checks that sections or keys absent from the JSON leave the
 * fields at 0 or null.
 */
package com.ss.union.game.sdk.core.base.diversion.entity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Diversion result parsing: popup and entry-button fields, defaults for missing sections. */
@RunWith(RobolectricTestRunner.class)
public class LGCrossDiversionResultInfoTest {

    @Test
    public void parseFillsSectionsAndKeepsDefaults() throws Exception {
        // A full JSON fills every field: both enable flags, both webview URLs and the button icon
        // URL.
        LGCrossDiversionResultInfo full = new LGCrossDiversionResultInfo();
        full.parse(new JSONObject("{\"popup\":{\"enable\":1,\"webview\":\"http://p\"},"
                + "\"entry_button\":{\"enable\":1,\"webview\":\"http://e\",\"button_icon_url\":\"http://i\"}}"));
        assertEquals(1, full.popupEnable);
        assertEquals("http://p", full.popupWebViewURL);
        assertEquals(1, full.entryButtonEnable);
        assertEquals("http://e", full.entryButtonWebViewURL);
        assertEquals("http://i", full.iconURL);

        // Only popup.enable is given. The absent popup webview, the whole absent entry_button
        // section and the absent icon all keep their defaults.
        LGCrossDiversionResultInfo part = new LGCrossDiversionResultInfo();
        part.parse(new JSONObject("{\"popup\":{\"enable\":1}}"));
        assertNull(part.popupWebViewURL);
        assertEquals(0, part.entryButtonEnable);
        assertNull(part.iconURL);
    }
}

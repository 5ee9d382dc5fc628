/*
 * Holds popup and entry-button settings, each an enable flag plus a web page URL, with an icon URL
 * for the button; parse fills them from a JSON object with "popup" and "entry_button" sections.
 * Fields that are never parsed keep their defaults of 0 or null.
 */
package com.ss.union.game.sdk.core.base.diversion.entity;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONObject;

public class LGCrossDiversionResultInfo {

    public int popupEnable = 0;
    public String popupWebViewURL;
    public int entryButtonEnable = 0;

    public String entryButtonWebViewURL;
    public String iconURL;

    public void parse(JSONObject jsonObject) {
        try {
            if (null == jsonObject) return;

            JSONObject jsonPopup = jsonObject.optJSONObject("popup");
            if (null != jsonPopup) {
                // Each value falls back to the field's current value, so parse merges rather than
                // resets: {"popup":{"enable":1}} sets popupEnable to 1 and leaves popupWebViewURL
                // as it was.
                this.popupEnable = jsonPopup.optInt("enable", this.popupEnable);
                this.popupWebViewURL = jsonPopup.optString("webview", this.popupWebViewURL);
            }

            JSONObject jsonEntryButton = jsonObject.optJSONObject("entry_button");
            if (null != jsonEntryButton) {
                this.entryButtonEnable = jsonEntryButton.optInt("enable", this.entryButtonEnable);
                this.entryButtonWebViewURL = jsonEntryButton.optString("webview", this.entryButtonWebViewURL);
                this.iconURL = jsonEntryButton.optString("button_icon_url", this.iconURL);
            }
        } catch (Exception e) {
            // Failures are only logged; fields already assigned before the exception keep their
            // new values.
            LogCoreUtils.log("LGCDResultInfo.parse error = " + e);
        }
    }

    @Override
    public String toString() {
        return "LGCDResultInfo{" +
                "popupEnable=" + popupEnable +
                ", popupWebViewURL='" + popupWebViewURL + '\'' +
                ", entryButtonEnable=" + entryButtonEnable +
                ", entryButtonWebViewURL='" + entryButtonWebViewURL + '\'' +
                ", iconURL='" + iconURL + '\'' +
                '}';
    }
}

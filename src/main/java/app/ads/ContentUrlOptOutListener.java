/*
 * Copies the content_url_opted_out map entry into the content settings; Boolean.parseBoolean
 * treats a missing key or any value other than case-insensitive "true" as false.
 */
package app.ads;

import java.util.Map;

import settings.ContentSettings;

public final class ContentUrlOptOutListener implements ParamsHandler {
    public ContentSettings settings;

    public ContentUrlOptOutListener(ContentSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void handle(Map<String, String> map) {
        settings.setContentUrlOptedOut(Boolean.parseBoolean(map.get("content_url_opted_out")));
    }
}

/*
 * Single-method interface that exposes a WebViewConfig. AdWebView extends it.
 */
package app.ads;

public interface WebViewConfigSource {

    WebViewConfig getConfig();
}

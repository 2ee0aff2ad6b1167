/*
 * Adapts the API 21 request-object form of shouldInterceptRequest to the URL-and-headers
 * interceptRequest of the base client.
 */
package app.ads;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

@TargetApi(21)
public final class WebInterceptor extends InterceptingWebClient {

    public WebInterceptor(AdWebView adWebView, ClientOptions options, boolean flag) {
        super(adWebView, options, flag);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if ((webResourceRequest == null) || (webResourceRequest.getUrl() == null)) {
            // Returning null tells the WebView to load the resource itself instead of using an
            // intercepted response.
            return null;
        }
        // The URL is passed as a string together with the request headers, so the base client
        // decides whether to intercept.
        return interceptRequest(webView, webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
    }

}

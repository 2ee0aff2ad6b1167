/*
 * Declares the contract of a WebView-backed ad surface by joining thirteen host interfaces with
 * methods of its own. These cover loading HTML or a URL, sizing, listener and tracker wiring,
 * pause, resume, destroy and recycle, and a JavaScript message bridge. Several methods repeat View
 * and WebView signatures, such as measure, getWidth, getParent and setWebViewClient, so callers
 * can size and lay out an implementation through this interface.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.base.AdCallbacks;
import ads.base.ClientInfo;
import ads.layout.SizeSpec;
import ads.request.AdRequestOptions;
import ads.util.MediaListener;

@ParametersAreNonnullByDefault
public interface AdWebView extends AdCallbacks, WebViewFeature, ScriptHost, ActivityHost, MessengerHost, ListenerHost,
		RenderHost, ViewHost, ContextHost, TrackerHost, WebViewConfigSource, ClickHost, DisplayHost {

	SizeSpec getAdSizeWithBounds();

	String getUserAgent();

	void loadData(String data, String mimeType, String encoding);

	void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

	void loadUrl(String url);

	public void clearCache();

	void measure(int widthMeasureSpec, int heightMeasureSpec);
	
	@Override
	View getView();

	@Override
	Activity getActivity();
	
	@Override
	WebViewConfig getConfig();
	
	SizeSpec getAdSize();

	void setAdSize(SizeSpec adSize);
	
	AdRequestOptions getAdRequestOptions();
	
	void setAdRequest(AdRequestOptions adRequest);
	
	AdTracker getAdTracker();

	boolean isInitialized();
	
	void setPreferredAdSize(SizeSpec adSize);
	
	void setAdEventListener(AdEventListener listener);
	
	void setContext(Context context);
	
	boolean isPaused();

	void setPaused(boolean isPaused);
	
	void setVisibleFlag(boolean isVisible);
	
	void setAdClickListener(AdClickListener adClickListener);

	void injectScript(String scriptName, String jsonData);
	
	@Override
	AdDiagnostics getDiagnostics();

	@Override
	AdMessenger getAdMessenger();

	@Override
	AdEventListener getAdEventListener();
	
	@Override
	RenderListener getRenderListener();

	boolean isDestroyed();
	
	@Override
	AdHostInfo getHostInfo();

	WebView getWebView();

	void setOnClickListener(View.OnClickListener listener);
	
	void setOnTouchListener(View.OnTouchListener listener);

	int getHeight();
	
	int getWidth();
	
	@Override
	Context getContext();
	
	void setRequestedOrientation(int orientation);

	/**
	 * The wildcard bound accepts handlers written for AdWebView or for any of its supertypes, such
	 * as one typed for ScriptHost. unregisterHandler takes the same pair of message type and
	 * handler.
	 */
	void registerHandler(String js_msg_type, MessageHandler<? super AdWebView> handler);

	void unregisterHandler(String js_msg_type, MessageHandler<? super AdWebView> handler);

	Context getAdContext();
	
	void setOverlayEnabled(boolean overlayEnabled);
	
	boolean isOnScreen();
	
	void setAdPolicy(AdPolicy adPolicy);
	
	AdPolicy getAdConfig();
	
	AdListenerHolder getAdListenerHolder();
	
	WebViewClient getWebViewClient();
	
	boolean isLoaded();
	
	void setInteractive(boolean isInteractive);

	boolean isInteractive();

	void setLoadingEnabled(boolean isLoadingEnabled);
	
	ViewGroup.LayoutParams getLayoutParams();
	
	ViewParent getParent();
	
	/**
	 * As with View.getLocationOnScreen, the caller supplies the array that receives the
	 * coordinates.
	 */
	void getLocationOnScreen(int[] location);

	void setWebViewClient(WebViewClient client);
	
	void setWebChromeClient(WebChromeClient client);
	
	@Override
	void setAdMessenger(AdMessenger adMessenger);

	void pauseAd();

	void onPause();
	
	void onResume();
	
	void destroy();
	
	void recycle();

	void notifyShown();
	
	void notifyHidden();
	
	void clearAdContent();
	
	void reloadAd();
	
	void refreshAd();

	@Override
	void addScriptObject(String name, ScriptObject object);

	boolean updateVisibility(boolean isVisible, int visibilityParent);

	void setBackgroundAlpha(int colorCode);

	@Override
	void setBackgroundColor(int index);

	void setAdTracker(AdTracker adTracker);
	
	void setMediaListener(String msgName, MediaListener listener);
	
	void setRenderListeners(RenderListener adWebViewRenderListener, RenderOpportunitiesListener adWebViewRenderOpportunitiesListener);
	
	@Override
	RenderOpportunitiesListener getRenderOpportunitiesListener();

	@Override
	ClientInfo getClientInfo();
	
}

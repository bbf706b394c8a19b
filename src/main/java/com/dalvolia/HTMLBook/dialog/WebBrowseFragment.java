/*
 * Hosts an ExWebView that is inflated from a layout and keeps its browsing state when its view is
 * recreated. Because the fragment instance is retained, onDestroyView saves the WebView state into
 * a field and the next onCreateView restores it. A "WebView" bundle in the saved instance state is
 * preferred over that field, and the start URL from the arguments is loaded only when neither
 * exists.
 */
package com.dalvolia.HTMLBook.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dalvolia.HTMLBook.DebugHandler;
import com.dalvolia.HTMLBook.R;

public class WebBrowseFragment extends Fragment {

	static final String START_URL = "start_url";
	/**
	 * Null until onCreateView runs; getWebTitle, canGoBack and goBack use it without a check, so
	 * they need the view to exist.
	 */
	ExWebView wv;
	WebViewClient uc;
	Bundle wvSaveState = null;
	
	public static WebBrowseFragment newInstance(String startURL) {
		WebBrowseFragment wbf = new WebBrowseFragment();
		Bundle b = new Bundle();
		b.putString(START_URL, startURL);
		wbf.setArguments(b);
		return wbf;
	}

	public WebView getWebView() {
		return wv;
	}

	public String getWebTitle() {
		return wv.getTitle();
	}

	/**
	 * The client is stored so that one set before the view exists is applied in onCreateView; one
	 * set afterwards takes effect at once.
	 */
	public void setURLChecker(WebViewClient uc) {
		this.uc = uc;
		if (null != wv) {
			wv.setWebViewClient(uc);
		}
	}

	public String getURL() {
		if (null != wv) {
			return wv.getUrl();
		} else {
			return null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps wvSaveState alive across configuration changes, which the
		// restore branch below relies on.
		setRetainInstance(true);
		LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.single_web_view, container, false);
		wv = (ExWebView) ll.findViewById(R.id.webview);
		WebSettings ws = wv.getSettings();
		ws.setBuiltInZoomControls(true);
		wv.setHorizontalScrollBarEnabled(true);
        wv.setVerticalScrollBarEnabled(true);		
		if (null != uc) {
			wv.setWebViewClient(uc);
		}
		Bundle b = null;
		if (null != savedInstanceState) {
			b = savedInstanceState.getBundle("WebView");
		}
		if (null != b) {
			wv.restoreState(b);
			DebugHandler.PrintDebugTag("WebBrowseFragment", 
					"WebView fragment state restored from savedInstanceState");
		} else {
			if (null == wvSaveState) {
				String s = getArguments().getString(START_URL);
				if (s != null) {
					wv.loadUrl(s);
				}
				DebugHandler.PrintDebugTag("WebBrowseFragment", 
						"WebView fragment full reinit");
			} else {
				wv.restoreState(wvSaveState);
				try {
					Thread.sleep(250);
				} catch (Exception e)
				{};
				DebugHandler.PrintDebugFormatTag("WebBrowseFragment",
						"WebView fragment webView state restored for title:%s, size: %d", 
						(null != wv.getTitle())? wv.getTitle() : "null", wvSaveState.size());
				// Cleared once it has been used; onDestroyView fills it again whenever the view is
				// torn down.
				wvSaveState = null;
			}
		}
		return ll;
	}

	@Override
	public void onDestroyView() {		
		wvSaveState = new Bundle();
		wv.saveState(wvSaveState);
		DebugHandler.PrintDebugFormatTag("WebBrowseFragment",
				"WebView fragment webView state saved for title:%s, size: %d", 
				wv.getTitle(), wvSaveState.size());
		super.onDestroyView();
	}
	
	public boolean canGoBack() {
		return wv.canGoBack();
	}
	
	public void goBack() {
		wv.goBack();
	}
}

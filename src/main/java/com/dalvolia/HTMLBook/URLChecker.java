/*
 * Intercepts link navigation in MainActivity's WebView. Mp3 links open the play dialog, and map
 * and tel links go to an external app through an ACTION_VIEW intent. All other URLs are handed to
 * MainActivity.moveToSection, whose return value decides whether the WebView still loads the URL
 * itself. onPageFinished reports each loaded page's title to analytics.
 */
package com.dalvolia.HTMLBook;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

public class URLChecker extends WebViewClient {
	protected MainActivity parent;
	
	public MediaPlayer mp = null;

	public URLChecker(MainActivity mainActivity) {
		super();
		parent=mainActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isHandled=true;
		// Returning true tells the WebView not to load the URL; the mp3 and external-intent
		// branches always return true.
		if (url.toLowerCase(Locale.ENGLISH).endsWith(".mp3"))
		{
			// Play in progress dialog keeping in bundle name of mp3 file
			String PathToPlay = url.replace(parent.getString(R.string.assetUrlBeg), "");
			DebugHandler.PrintDebugFormat("mp3 path is %s", PathToPlay);
			Bundle b = new Bundle();
			b.putString("MP3_toplay", PathToPlay);
			parent.showDialog(MainActivity.DIALOG_PLAYMP3, b);
		}
		else if (   url.toLowerCase(Locale.ENGLISH).startsWith("http://maps.google.com/maps?")
			      ||url.toLowerCase(Locale.ENGLISH).startsWith("https://maps.google.com/maps?")
			      ||url.startsWith("tel")
				  )
			// We should let the other activity to start
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse( url) );
			parent.startActivity(i);
		}
		else
		{
			DebugHandler.PrintDebugFormat("URLCheker URS %s passed", url);
			isHandled =  parent.moveToSection(url);
		};
		return isHandled;
		
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		String title=view.getTitle();
		// Falls back to the URL when the page has no title.
		if(null==title)title=url;
		if(null!=title)
		EasyTracker.getTracker().sendView(title);
		super.onPageFinished(view, url);
	}
}

/*
 * Wraps the app's private SharedPreferences: the current section index, one saved URL per section,
 * two tooltip-shown flags and a data version. Each setter commits at once. The default-URL and
 * prefix arrays come from resources and are indexed by section number.
 */
package com.dalvolia.HTMLBook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class WorkingPreferences {
	
	String defaURLs[]; 
	String sanityBeginigs[];
	
	protected SharedPreferences sp;
	public WorkingPreferences(Context c)
	{		
		sp = c.getSharedPreferences(c.getResources().getString(R.string.app_prefsName), Context.MODE_PRIVATE);
		defaURLs = c.getResources().getStringArray(R.array.nav_defaURL);
		sanityBeginigs = c.getResources().getStringArray(R.array.nav_SanityStart);
	}
	
	public int getCurrentSection(){
		return sp.getInt("current_section", 0);
	}
	
	public void setCurrentSection(int newValue){
		Editor ed=sp.edit();
		ed.putInt("current_section", newValue);
		// commit writes synchronously, and its success flag is ignored.
		ed.commit();
	}
	
	@SuppressLint("DefaultLocale")
	public String LoadURL(int section){
		
		// Keys look like "URL_2"; a section outside the array bounds throws before the preference
		// is read.
		String restoredURL=sp.getString("URL_"+section, defaURLs[section]);
		if(restoredURL == "" ) restoredURL = defaURLs[section];
		// A stored URL that doesn't start with its section's prefix, compared case-insensitively,
		// is replaced by that section's default.
		if(!restoredURL.toLowerCase().startsWith( sanityBeginigs[section].toLowerCase() ))
			restoredURL = defaURLs[section];
		return restoredURL;
	}
	
	
	public void SaveURL(int section, String URL){
		
		Editor ed=sp.edit();
		ed.putString("URL_"+section, URL);
		ed.commit();
	}
	
	public boolean getToolTipsShown(){
		return sp.getBoolean("ToolTip_shown", false);
	}

	public void setToolTipsShown(boolean isShown){
		Editor ed=sp.edit();
		ed.putBoolean("ToolTip_shown", isShown);
		ed.commit();
	}

    public boolean getSrchToolTipShown(){
    	return sp.getBoolean("Srch_tooltip_shown", false);
	}

	public void setSrchToolTipsShown(boolean isShown){
		Editor ed=sp.edit();
		ed.putBoolean("Srch_tooltip_shown", isShown);
		ed.commit();
	}
	
	public int getDataVersion(int defaVer)
	{
		return sp.getInt("Data_version", defaVer);
	}
	
	public void setDataVersion(int ver)
	{
		Editor ed = sp.edit();
		ed.putInt("Data_version", ver);
		ed.commit();
	}
}

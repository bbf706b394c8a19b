/*
 * Searches the book's bundled HTML assets for a string passed in the launching intent, lists the
 * files that contain it, and returns the chosen file's URL to the caller. onStart reads the
 * 1-based section number and the search text, then starts a FileSearch task. The task's
 * onPreExecute builds the file list on the UI thread, doInBackground scans the files one by one
 * and publishes one result per file, and onProgressUpdate adds matches to the adapter and advances
 * the progress bar. Touching the screen, picking a result or stopping the activity cancels the
 * running task through the shared fs field.
 */
package com.dalvolia.HTMLBook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import net.htmlparser.jericho.CharacterReference;
import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class SearchActivity extends Activity {
    /**
     * Backing list handed to the adapter; item clicks read results from it by list position.
     */
    ArrayList<SearchResult> foundItems;
    SRAdapter searchResultsAdapter;
    ListView lvResults;
    LinearLayout sl;
    ProgressBar searchPB;    
    final int DIALOG_NothingFound = 1;
    /**
     * Running search task, or null once onPostExecute has completed; every cancel path checks it
     * for null first.
     */
    FileSearch fs = null;
    String strToFind="";
    LinearLayout linlayAdMob;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
        foundItems = new ArrayList<SearchResult>();
        searchResultsAdapter = new SRAdapter(this,R.layout.search_res_entry,foundItems);
        lvResults = (ListView)findViewById(R.id.SearchResults);
        lvResults.setAdapter(searchResultsAdapter);
        lvResults.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    DebugHandler.PrintDebug("Cliked on list item");
			    if(fs!=null)
			    {
			    	// cancel(false) does not interrupt the worker; the loop in doInBackground
			    	// stops at its next isCancelled check.
			    	fs.cancel(false); // Just cancel
			    }
			    Intent i=new Intent();
			    SearchResult sr = foundItems.get(position);
			    i.putExtra(Constants.FoundURL, sr.fileURL);
			    i.putExtra(Constants.SEARCHED_STR,strToFind);
			    DebugHandler.PrintDebugFormat("Search activity return value:\"%s\" for str\"%s\" ", sr.fileURL, strToFind );
			    // The caller receives the file URL under Constants.FoundURL and the search text
			    // under Constants.SEARCHED_STR.
			    setResult(RESULT_OK,i);
			    finish();							
			}
		});
        sl = (LinearLayout)findViewById(R.id.linLayProgressBar);
        searchPB = (ProgressBar)findViewById(R.id.pbSearch);        
    }

	@Override
	protected void onStart() {
		EasyTracker.getInstance().activityStart(this);
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{						
			// A missing extra makes getInt return 0, so Scope becomes -1, which
			// getSearchableFilesList treats as search-all; a passed value of 3 searches only
			// DirList[2].
			int Scope=extras.getInt(Constants.Article_toFind) - 1; // passed 1-based, the array starts from 0
			strToFind=extras.getString(Constants.Str_toFind);
			// Runs on every onStart, so returning to the activity clears earlier results and
			// starts a new scan.
			foundItems.clear();
			fs = new FileSearch(Scope);
		    fs.execute(strToFind);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		if(fs!=null)
		{
		   // cancel(true) also interrupts the worker thread, so a file read in progress can be
		   // abandoned.
		   fs.cancel(true);	// Now aggressive stop
		}
		super.onStop();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    /*
	     * Make touch activity to cancel search		
	     */
	    if(fs!=null)
	    {
	    	fs.cancel(false); // try to cancel
	    }
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	           // This is called when the Home (Up) button is pressed
	           // in the Action Bar.
	           NavUtils.navigateUpFromSameTask(this);
	           return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
    	AlertDialog dialog = null;
        AlertDialog.Builder builder;
        switch(id) {
        // Shown by onPostExecute when no file matched; the button finishes with RESULT_CANCELED.
        case DIALOG_NothingFound:
            builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format(getString(R.string.NothingFoundFrmtStr, "")));
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setNeutralButton(R.string.nothingFound, new DialogInterface.OnClickListener() {  				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_CANCELED); 
					finish();
				}
			});
            dialog = builder.create();             
            break;
        }
        return dialog;
		
	}

	private class FileSearch extends AsyncTask<String,SearchResult,String>
    {
        boolean resultsFound = false;
        String[] filesToSearch;
        int srcScope; // source scope
        /**
         * Count of files started, written on the worker thread and read by onProgressUpdate to set
         * the bar.
         */
        int progress=0;
        

		public FileSearch(int scope) {
			super();
			srcScope=scope;
 		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built before the scan so the bar's maximum equals the number of files that will be
			// read.
			filesToSearch = getSearchableFilesList();
			sl.setVisibility(View.VISIBLE);
			searchPB.setMax(filesToSearch.length);
			searchPB.setProgress(0);
			progress=0;
		}

		@Override
		protected void onPostExecute(String result) {			
			super.onPostExecute(result);
    		// AsyncTask skips onPostExecute after cancellation, so a cancelled search neither
    		// shows this dialog nor clears fs; an empty search string returns early with
    		// resultsFound still false, so the dialog appears.
    		if(!resultsFound){
    			showDialog(DIALOG_NothingFound);
    		}
			sl.setVisibility(View.GONE);
			fs=null;
		}
    	
        @Override
    	protected void onProgressUpdate(SearchResult... values) {
        	for (SearchResult sr : values) {
				// Files without a match publish null only to advance the bar, and those are
				// filtered out here.
				if(sr!=null)
				{
					searchResultsAdapter.addItem(sr);
				}
			}
        	searchPB.setProgress(progress);
			super.onProgressUpdate(values);
		}

		@Override
    	protected String doInBackground(String... params) {
        	DebugHandler.PrintDebugFormat("Found %d files to search",filesToSearch.length);
    		// Missing or empty search text ends the task before any file is read.
    		if(params.length<1)
                return null;        	
            if("".equals(params[0]))
        		return null;
            String strToSearch = params[0];
            progress=0;
            DebugHandler.PrintDebugFormat("String  \"%s\" passed check", strToSearch);         	
            for(String fileName : filesToSearch)
            {	
            	try {
            		// Checked before each file, so cancel(false) takes effect between files.
            		if(isCancelled())
            		{
            		   DebugHandler.PrintDebug("Cancel detected");
            		   return "";
            		}            	  
                    progress++;
            		InputStream is= getAssets().open(fileName);
					String textToFindIn = readFileToString(is);
					int foundOccurances = findOccurences(textToFindIn,strToSearch);
					DebugHandler.PrintDebugFormat("File %s checked text \"%s\" %d times found",fileName, strToSearch,foundOccurances );
					SearchResult sr = null;
					if(foundOccurances > 0 )
					{
					    resultsFound =true;
						String title = getTitleFromBuffer(textToFindIn);
						String URL = getString(R.string.assetUrlBeg)+fileName;
						sr = new SearchResult(title,URL,foundOccurances);
					}
					// Published even when sr is null so the progress bar moves for every file.
					publishProgress(sr);
				} catch (IOException e) {
					// A file that fails to open or read is reported and skipped, and the loop goes
					// on with the next one.
					EasyTracker.getTracker().sendException("IOError with:"+fileName+"exeption", e, false);
				}
            }			
			return "";			
    	}

		@SuppressLint("DefaultLocale")
	    private int findOccurences(String searchable,String strToSearch)
	    {
	    	int foundPos=0;
	    	int foundOccur=0;
	    	String loweredStr = strToSearch.toLowerCase();
	    	String loweredSearchable=searchable.toLowerCase();
	    	// Restarting each search at foundPos+1 counts overlapping matches: "aa" in "aaa" is
	    	// found at 0 and 1, giving 2; both strings are lowercased, so the count ignores case.
	    	for(foundPos =  loweredSearchable.indexOf(loweredStr, foundPos);
	    		foundPos != -1;
	    		foundPos =  loweredSearchable.indexOf(loweredStr, foundPos+1)
	    			) foundOccur++;
	    	return foundOccur;
	    }

	    private String getTitleFromBuffer(String buff)
	    {
	    	String title="";	    	
	    	// Jericho parses the whole text; the first title element's content has character
	    	// references decoded and whitespace collapsed, and a page without one yields an empty
	    	// title.
	    	Source src = new Source(buff);
	    	Element titleElement=src.getFirstElement("title");
	    	if(titleElement!=null)
	    		title=CharacterReference.decodeCollapseWhiteSpace(
    				titleElement.getContent());
	    	return title;
	    }

	    private String readFileToString(InputStream is) throws IOException
	    {
	    	StringBuilder sb;
	    		BufferedReader bf = new BufferedReader(new InputStreamReader(is,"UTF-8"));
	    		String s;
	    		sb= new StringBuilder();
	    		// readLine drops line terminators and the lines are appended with no separator, so
	    		// the end of one line runs straight into the next; this joined text is what both
	    		// the count and the title parsing see.
	    		while((s=bf.readLine())!=null)
	    			sb.append(s);	    	
	    		bf.close();
	    	return sb.toString();
	    }

	    private String[] getSearchableFilesList()
	    {
	    	ArrayList<String> al= new ArrayList<String>();
	    	String DirList[] = getResources().getStringArray(R.array.nav_SanityStart);
	        int charsToStrip = getResources().getString(R.string.assetUrlBeg).length();
	    	for(int i=0;i<DirList.length;i++)
	    	{
	    		// With srcScope 2 only index 2 passes; with -1 every index passes except the
	    		// expert-system one skipped below.
	    		if(srcScope >= 0   // If not final (general search) 
	    				&& i != srcScope
	    				)
	    			continue;
	    		if(i== getResources().getInteger(R.integer.expert_sys_num)) 
	    			continue; // Skip Expert System
	    		String curDir=DirList[i];
	            try
	            {
	            	DebugHandler.PrintDebugFormat("Trying to process \"%s\"",curDir);
	            	// Removes the asset URL prefix and the entry's last character to get the asset
	            	// directory path for AssetManager.list.
	            	curDir = curDir.substring(charsToStrip,curDir.length()-1);
	            	String[] fl = getAssets().list(curDir);
	            	DebugHandler.PrintDebugFormat("Trying to process \"%s\" have %d files",curDir, fl.length);
	            	for(String ss : fl)
	            	{
	            		if(ss.toLowerCase(Locale.US).endsWith(".html") ||
	            		   ss.toLowerCase(Locale.US).endsWith(".htm") 
	            		   )
	            		{
	            			al.add(curDir+File.separator+ss);
	            		}	            		
	            	}
	            }
	            catch (Exception e) {
                    // A failure in one directory is reported and that directory skipped; the
                    // remaining directories are still scanned.
                    DebugHandler.printOrSendExcept("English_Grammar","Scanning assets files", e);
				}
	    	}
	    	return al.toArray(new String[0] );
	    }

    }

}

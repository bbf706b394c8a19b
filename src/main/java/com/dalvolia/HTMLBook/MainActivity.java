/*
 * Hosts a swipeable set of article sections, each a web page fragment except one expert-system
 * page, with a toolbar, in-page search, a section list and a sidebar. onCreate reads the section
 * arrays from resources, restores the saved section from WorkingPreferences and wires a ViewPager
 * whose adapter builds each page from its saved URL. Page selection, the list view, the section
 * dialog and search results all lead to changeArticle, which moves the pager and stores the
 * section. Search mode shows a toolbar and runs WebView find-in-page on each keystroke, and it can
 * hand the query to SearchActivity, whose chosen URL is loaded back here. onStop and page
 * destruction store each page's current URL so the next start reopens it.
 */
package com.dalvolia.HTMLBook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.dalvolia.HTMLBook.dialog.ListDlgFragment;
import com.dalvolia.HTMLBook.dialog.WebBrowseFragment;
import com.dalvolia.HTMLBook.dialog.WebViewPager;
import com.dalvolia.expertsys.ES_mainfrag;
import com.dalvolia.expertsys.Stage;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

public class MainActivity extends FragmentActivity {
		/**
		 * Default start address for each section, indexed by pager position; its length sets the
		 * page count, and the expert-system entry names the asset its stages are read from.
		 */
		private String[] defaURL; 
	    /**
	     * Pager position of the expert-system page; that page has no WebView, so search is
	     * switched off there and back and home are routed to ES_mainfrag.
	     */
	    protected int expers_sys_num;
	    
	    private static final int ACTIVITY_SEARCH = 1;
	    /**
	     * Pager position last selected or requested; seeded from preferences in onCreate and kept
	     * current by changeArticle and by page selection.
	     */
	    private int currentSection = 0;
	    private EditText srchTextView;
	    private TextView floatText;
	    private ImageView btnSrch;
	    private ImageView btnSrchNext; 
	    private ImageView btnSrchPrev;
	    
	    
    	private String[] titles;
    	/**
    	 * URL prefix for each section from the nav_SanityStart array; a URL belongs to section i
    	 * when it starts with urls[i], and the first match in array order wins.
    	 */
    	private String[] urls;
	    private WorkingPreferences Prefs;

	/**
	 * Each call builds a new checker; onCreate calls it once, and the adapter hands that one
	 * instance to every web page fragment.
	 */
	protected URLChecker getURLChecker()
	{	
		return new URLChecker(this);
	}
	/**
	 * Hook called after each page selection with the new position; empty here so subclasses can
	 * react.
	 */
	protected void  onPageChanged(int witchPage)
	{
		
	}
    private TextView toolbarTitle;
    private WebViewPager webViewPager;
    private WebViewsPageAdapter wvpa;
    private boolean isSearchMode = false;
    
    private LinearLayout sideBar;
    
    /**
     * Single player for pronunciation clips; it is non-null only while a clip is loaded, which
     * also keeps a second clip from starting.
     */
    private MediaPlayer mp = null;
    public static final int DIALOG_ERROR = 4;
    public static final int DIALOG_PLAYMP3 = 5;
    
   
    /**
     * Tooltip views shown on first start and from the info button; search_tt_IDs holds the one
     * shown the first time search is opened.
     */
    private final int[] main_tt_IDs = new int[]{R.id.tt_title,R.id.tt_more,R.id.tt_maintooltip};
    private final int[] search_tt_IDs = new int[]{R.id.stt_main};
    
    ListView navLV;
    
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	defaURL = getResources().getStringArray(R.array.nav_defaURL);
    	urls = getResources().getStringArray(R.array.nav_SanityStart);
		EasyTracker.getInstance().setContext(this);
    	
    	// Must come before setContentView, because window features cannot be requested once
    	// content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
         
        btnSrchPrev = (ImageView)findViewById(R.id.tb_srch_btnPrev);
        btnSrchNext = (ImageView)findViewById(R.id.tb_srch_btnNext);
        btnSrch = (ImageView) findViewById(R.id.tb_btnSrch);
    	expers_sys_num = getResources().getInteger(R.integer.expert_sys_num);
        floatText = (TextView)findViewById(R.id.floating_Text);
        toolbarTitle = (TextView)findViewById(R.id.tb_title);
        sideBar = (LinearLayout) findViewById(R.id.main_sidebar);
        titles = getResources().getStringArray(R.array.nav_menu);
        Prefs = new WorkingPreferences(this);
        currentSection = Prefs.getCurrentSection();
        // Needs Prefs, titles and defaURL, so it has to stay after they are assigned.
        SavedDataVersionCheck();
        
        navLV = (ListView)findViewById(R.id.nav_lstView);
        if (navLV != null)
        {
        	// Items come from the same nav_menu array as titles, so a list position equals a pager
        	// position.
        	ArrayAdapter<String> aa = new ArrayAdapter<String>(MainActivity.this, R.layout.simple_list_item_activated_1,getResources().getStringArray(R.array.nav_menu));
        	navLV.setAdapter(aa);
            navLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            navLV.setItemChecked(currentSection,true);
            aa.notifyDataSetChanged();
            navLV.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					changeArticle(position);
				}  	
            });
        }
        
        
        webViewPager = (WebViewPager)findViewById(R.id.pager);
        // Created after Prefs because getItem reads saved URLs from it; the same URLChecker goes
        // to every web page.
        wvpa = new WebViewsPageAdapter(getSupportFragmentManager(),getURLChecker());
        DebugHandler.PrintDebugTag("WebViewsAdapter", "New instance created");
        webViewPager.setAdapter(wvpa);
          
        webViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
        	@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping also lands here, so this keeps currentSection, the title and the list
				// highlight in step with the pager without going through changeArticle.
				currentSection = position;
				toolbarTitle.setText(titles[position]);
				onPageChanged(position);
				if (navLV != null)
					navLV.setItemChecked(position,true);
				// Search is not available on the expert system page
				btnSrch.setEnabled(position != expers_sys_num);
				// Closing search mode on the expert page hides the search bar, since that page has
				// no WebView to search.
				if (isSearchMode && position == expers_sys_num)
					turnSearchMode(false);
			}
        });
        toolbarTitle.setText(titles[currentSection]);
        srchTextView = (EditText)findViewById(R.id.tb_srch_text);
        srchTextView.addTextChangedListener(new TextWatcher()
        {
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				// Searching runs on every keystroke, but only while the search bar is open; edits
				// made while it is closed are ignored.
				if (isSearchMode)
					findString(s.toString());				
			}
        });
    }

    /**
     * Subclass hook run from SavedDataVersionCheck after the URL reset step; anything it throws is
     * caught and printed by the caller.
     */
    protected void onDataVerMismatch() throws NoSuchAlgorithmException
    {
	  
    }
    /**
     * Compares the stored data version with the package versionCode; when they differ, e.g. stored
     * 3 against code 4, every section's saved URL is overwritten with its defaURL entry so stale
     * article links are not reopened. Any exception, including one from the hook, is printed and
     * leaves the stored version unchanged.
     */
    protected void SavedDataVersionCheck()
    {
    	try {
			int packVer = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
				if (Prefs.getDataVersion(0) != packVer)
				{
					// Packaged articles have changed: reset the saved URLs to their defaults
					    for (int i =0 ; i <titles.length; i++)
					    	Prefs.SaveURL(i,defaURL[i]);
					    
				}
				onDataVerMismatch();
				// Written last, so a failure above keeps the old version and the check runs again
				// on the next launch.
				Prefs.setDataVersion(packVer);
			}
    	catch(Exception e)
    	{		    		
    		e.printStackTrace();
    	}  
    }
    
    @Override
    public void onDestroy()
    {
       // The player holds native resources, so it is released when the activity goes away, even if
       // playback is still running.
       if (mp != null)
    	   mp.release();
       super.onDestroy();
    }
    
    
    /**
     * Highlights every match of s in the current page and reports the count in floatText; a null
     * or empty string is ignored and leaves the previous count on screen. With zero matches the
     * next and previous buttons are disabled, since findNext would have nothing to move to.
     */
    private void findString(String s)
    {	
    	if ((s != null) && (s.length() > 0))
    	{
			WebView wv = getCurrentWebView();
			int i = wv.findAll(s);
				DebugHandler.PrintDebugFormat("Text \"%s\" found %d times", s, i);
			boolean enableButtons = true;
			if (i >0)
			{
			   // Hidden API that turns on highlighting of the matches
			   try 
				   {
				       // Looked up by reflection because the method is not public; any failure is
				       // swallowed, so the search still counts matches without highlighting them.
				       Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
				       m.invoke(wv, true);
				   }
				catch (Exception ignored) {}
			}
			else
				enableButtons = false;
			// Shows the number of matches, e.g. 3 for three hits, as floating text over the page.
			floatText.setText(String.format("Найдено %d раз",i));
			floatText.setVisibility(View.VISIBLE);
			btnSrchNext.setEnabled(enableButtons);
			btnSrchPrev.setEnabled(enableButtons);
    	}
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	EasyTracker.getInstance().activityStart(this);
    	// Re-applies the saved section on each start; changeArticle turns an out-of-range value
    	// into 0.
    	changeArticle(currentSection);
    	// Tooltips are shown once per install; the flag is set right after their hiding is
    	// scheduled.
    	if (! Prefs.getToolTipsShown())
    	{
    		showNHideToolTips(Constants.tooltipsTimeOut);
    		Prefs.setToolTipsShown(true);
    	}
    }
    
    private void showNHideToolTips(int timeout)
	{
		showNHideToolTips(main_tt_IDs, timeout);
	}
    
    /**
     * Shows the given views, then hides them after timeout milliseconds through a Handler on the
     * main thread; a view already closed by tapping stays hidden, because setToolTipsVisibility
     * skips views already in the target state.
     */
    private void showNHideToolTips(final int[] IDs, int timeout)
    {
    	setToolTipsVisibility(IDs,View.VISIBLE);
    	Handler h = new Handler();
    	h.postDelayed(new Runnable(){
				@Override
				public void run() {
						setToolTipsVisibility(IDs,View.GONE);  					
				}
    	},			
    	timeout);		
    }
    
    /**
     * Changes only views whose visibility differs, so repeated calls do not replay animations.
     * Showing uses a fade-in and attaches OnClickHider so a tap dismisses the view, while hiding
     * uses a fade-out. Each id must exist in the layout.
     */
    private void setToolTipsVisibility(int[] IDs,int visibility)
    {
    	for (int id : IDs)
    	{
    		View tv = findViewById(id);
    		if (tv.getVisibility() != visibility)
    		{
    			int AnimID = R.anim.fade_out;
    			if (visibility != View.GONE) 
	    		{
					tv.setOnClickListener(new OnClickHider());
					AnimID = R.anim.fade_in;		
	    		}
	    		Animation a = AnimationUtils.loadAnimation(this, AnimID);
	    		tv.setAnimation(a);
	    		tv.setVisibility(visibility);
    		}
    	}
    }
    
        
    @Override
	public void onBackPressed() {
    	// Back first closes search mode; otherwise it steps back inside the current page, through
    	// expert-system history or WebView history, and asks before quitting only when there is
    	// nothing left to go back to.
    	if (isSearchMode)
    		turnSearchMode(false);
    	else
    	{
    		Fragment f = wvpa.getFragment(webViewPager.getCurrentItem());
    		// Exact class match, so only ES_mainfrag itself takes the expert-system path; any
    		// other fragment type falls through to the WebView branch.
    		if ((f.getClass() == ES_mainfrag.class) && f != null)
    		{
    			ES_mainfrag esmf = (ES_mainfrag)f;
    			if (esmf.CanGoBack())
    				esmf.GoBack();
    			else
    				askForLeaving();
    		}
    		else
    		{
	        	WebView wv = getCurrentWebView();
	            // getCurrentWebView returns null for a page that is not registered or is not a
	            // WebBrowseFragment, and such a page goes straight to the quit question.
	            if (wv != null && wv.canGoBack())
	            	wv.goBack();
	            else
	            {
	            	if (isSearchMode)
	            		turnSearchMode(false);
	            	askForLeaving();
	            }
    		}
        }
	}
	
	/**
	 * The activity finishes only on the positive button; the negative button just dismisses the
	 * dialog.
	 */
	private void askForLeaving()
	{
		AlertDialog.Builder b = new AlertDialog.Builder(this);
	    b.setTitle(R.string.QuitConfirm);
	    b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	
	    @Override
	    public void onClick(DialogInterface dialog, int whichButton) {
				MainActivity.this.finish();
	        }             
	    });
	    b.setNegativeButton(android.R.string.no, null);
	    b.setIcon(R.drawable.alert_dialog_icon);  
	    b.create().show();
	}
	@Override
    protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);

		// Search mode is closed before saving, so highlights and the keyboard are cleared when the
		// activity may be torn down.
		if (isSearchMode)
			turnSearchMode(false);
			
		Prefs.setCurrentSection(webViewPager.getCurrentItem());
    	DebugHandler.PrintDebugFormatTag("Mainactitvity","Saved page num %d",webViewPager.getCurrentItem());		
		
		// The adapter's own state goes into the bundle under this key, while the section and the
		// URLs go to preferences instead.
		outState.putParcelable("WebViewPageAdapter", wvpa.saveState());
	}
    
    @Override
    protected void onStop() {
    	// Each registered web page writes its URL; a page with no fragment keeps the URL stored
    	// earlier, e.g. by destroyItem.
    	Prefs.setCurrentSection(webViewPager.getCurrentItem());
    	for (int i = 0; i < wvpa.getCount(); i++)
    		saveSectionURL(i);
    	EasyTracker.getInstance().activityStop(this);
    	super.onStop();
    }

    /** Keeps the URL an instantiated web page shows, for the next start. */
    private void saveSectionURL(int section) {
    	Fragment f = wvpa.getFragment(section);
    	// instanceof also accepts subclasses, unlike the exact class checks elsewhere; a null
    	// fragment fails the test, so unregistered positions are skipped.
    	if (f instanceof WebBrowseFragment && ((WebBrowseFragment) f).getURL() != null)
    		Prefs.SaveURL(section, ((WebBrowseFragment) f).getURL());
    }
    
    /**
     * Supplies one fragment per section and keeps its own map from position to live fragment,
     * since FragmentPagerAdapter does not expose the fragments it holds; getFragment returns null
     * for positions not currently instantiated. The page count equals the length of defaURL.
     */
    public class WebViewsPageAdapter extends FragmentPagerAdapter{
    	
    	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    	int maxCount;
    	URLChecker uc;
		public WebViewsPageAdapter(FragmentManager fm,URLChecker pUc) 
		{
			super(fm);
			uc = pUc;
	    	maxCount = defaURL.length;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{
		    	// The superclass reuses a fragment the FragmentManager already holds, such as one
		    	// restored after recreation, without calling getItem, so the URLChecker is
		    	// attached again here.
		    	Fragment fragment = (Fragment)super.instantiateItem(container, position);
		        DebugHandler.PrintDebugFormatTag("WebViewsAdapter", "Item %d instantiated", position);
		        registeredFragments.put(position, fragment);
				if (fragment != null && fragment.getClass() == WebBrowseFragment.class)
					((WebBrowseFragment)fragment).setURLChecker(uc);

		        return fragment;
		    }
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) 
		{
			DebugHandler.PrintDebugFormatTag("WebViewsAdapter","Item %d destroyed",position);
			// The URL is saved before the fragment leaves the map, because saveSectionURL finds
			// the fragment through getFragment.
			saveSectionURL(position);
	        registeredFragments.remove(position);
	        super.destroyItem(container, position, object);
		}
		@Override
		public Fragment getItem(int position) {
			DebugHandler.PrintDebugFormatTag("WebViewsAdapter","WebBrowseFragment default init for position %d",position);
			Fragment f = null;
			if (position != expers_sys_num)
			{
				WebBrowseFragment wbf =  WebBrowseFragment.newInstance(Prefs.LoadURL(position));
			    wbf.setURLChecker(uc);
			    f = wbf;
			}
			else
			{
				try {
					Hashtable<String, Stage> stages = Stage.initStages(getResources().getAssets().open(defaURL[position]));
					f = ES_mainfrag.newInstance(stages,urls[position]);
				} catch (Exception e) 
				{
					DebugHandler.PrintDebugTag("WebViewsAdapter", "Exprert system initialisation error:"+e.toString() +"\n"+ e.getMessage());
				}
			}
			return f;
		}
		@Override
		public int getCount() {
			return maxCount;
		}
		public Fragment getFragment(int pos)
		{
			return registeredFragments.get(pos);
		}
    }
    
    /**
     * Central section switch used by the list, the section dialog, search results and onStart. An
     * index outside 0 to titles.length-1, e.g. -1 or titles.length, becomes 0. When the page
     * changes, the pager move triggers onPageSelected, which updates the title and highlight, and
     * the section is also written to preferences at once.
     */
    protected void changeArticle(int newSection)
    {
    	if (newSection <0 || newSection >= titles.length)
    		newSection = 0;
    	
    	DebugHandler.PrintDebugFormat("Old screeen %d new %d",currentSection,newSection); 
    	
    	webViewPager.setCurrentItem(newSection);
    	currentSection = newSection;
        Prefs.setCurrentSection(currentSection);
    }

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
	    AlertDialog dialog = null;
	    switch(id) 
	    {
	        case DIALOG_PLAYMP3:
	        		  	if (args != null)
				    	{
			        		String url = args.getString("MP3_toplay");
			        		if ((url != null) && !url.equals("") && (mp == null))
			        		{
			        			AlertDialog.Builder b = new AlertDialog.Builder(this);
		        	    		
			        			AssetFileDescriptor afd = null;
			        			try {
			        				// openFd needs an asset stored uncompressed; the descriptor's
			        				// offset and length select the clip inside the package file,
			        				// so the descriptor can be closed once the data source is set.
			        				afd = getAssets().openFd(url);
			        				mp = new MediaPlayer();
			        				mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());            
			    		            afd.close();
			    		            mp.prepare();
			    		            mp.start();
		        	            	DebugHandler.PrintDebugFormat("URL %s passed for playback",url);
		        	            	
			        			}catch (Exception e)
			        	    	{
			        				// On any failure the user gets a toast, the descriptor and
			        				// player are released, and mp is reset to null so a later
			        				// request can try again; the dialog is still built.
			        				Toast.makeText(this,getString(R.string.MP3PlayError),Toast.LENGTH_LONG).show();
			        					DebugHandler.printOrSendExcept(e,"Problem ecountered with playing %s",url);  
			        				try {
			        					if (afd != null)
			        						afd.close();
			        				} catch (IOException ignored) {}
			        				if (mp != null)
			        					mp.release();
			        				mp = null;
			        	    	}
			        			
			        			b.setNegativeButton(R.string.Stop_str, new DialogInterface.OnClickListener()
		      	    		    {
		      	    		            @Override
		      	    		            public void onClick(DialogInterface dialog, int id)
		      	    		            {
		      	    		            	if (mp != null)
		      	    		            	{
			      	    		            	mp.stop();
			      	    		            	mp.release();
			      	    		            	mp = null;
			      	    		            	DebugHandler.PrintDebug("Playback stopped");
		      	    		            	}
		      	    		            	// removeDialog drops the cached dialog, so the next
		      	    		            	// request runs onCreateDialog again with its new
		      	    		            	// arguments.
		      	    		            	removeDialog(DIALOG_PLAYMP3);
		      	    		            }
		      	    		    });
			    			b.setMessage("Пример произношения");
				    		dialog = b.create();
			        	}
			        }	    	
					
	       	
	    }
	    return dialog;
	}

	/**
	 * Layout click handler that offers all section titles in a list dialog; the chosen index goes
	 * to changeArticle.
	 */
	public void onClickSectionChange(View v)
	{		
		if (isSearchMode)
			turnSearchMode(false);
		
		ListDlgFragment ldf = ListDlgFragment.getListDlgFragment(R.string.div_dialog,titles);
  		ldf.setChooseListener(new ListDlgFragment.ChooseListener()
		{
			@Override
			public void onItemChoise(int listNum) {
				changeArticle(listNum);
				DebugHandler.PrintDebugFormat("Dialog choosed : %d",listNum);						
			} 
		});
  		ldf.show(getSupportFragmentManager(),"titles");
  		
	}
	
	/**
	 * Shows the search tooltip the first time only, then toggles search mode.
	 */
	public void onClickSearch(View v)
	{
		if (! Prefs.getSrchToolTipShown())
    	{
    		showNHideToolTips(search_tt_IDs,Constants.tooltipsTimeOut);
    		Prefs.setSrchToolTipsShown(true);
    	}
		turnSearchMode(!isSearchMode);
	}
	
	public void onSrchNavClick(View v)
	{
		DebugHandler.PrintDebug("Search toolbar button clicked");
    	// Next and previous step through the matches found by findString; the third button opens a
    	// scope choice that passes the query to SearchActivity.
    	if (v.getId() == R.id.tb_srch_btnNext)
    		getCurrentWebView().findNext(true);
    	else if (v.getId() == R.id.tb_srch_btnPrev)
    		getCurrentWebView().findNext(false);
    	else if (v.getId() == R.id.tb_srch_btnMore)
    	{
    	
    		ListDlgFragment ldf = ListDlgFragment.getListDlgFragment(R.string.SearchHint,R.array.src_scope);
    		
    		ldf.setChooseListener(new ListDlgFragment.ChooseListener() {
				@Override
				public void onItemChoise(int listNum) {
					Intent i =  new Intent(getApplicationContext(),SearchActivity.class);	    			 
					 // First scope item limits the search to the current article
					 if (listNum == 0)
					 	i.putExtra(Constants.Article_toFind, currentSection+1);
					 
					 // The article number is one-based, e.g. section 0 is sent as 1; the query
					 // text is sent for either scope.
					 i.putExtra(Constants.Str_toFind,srchTextView.getText().toString());
		             startActivityForResult(i, ACTIVITY_SEARCH);
				}              
	        });
    		ldf.show(getSupportFragmentManager(),"src_Scope");
    	}  	
	}

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
			super.onActivityResult(requestCode, resultCode, data);
			
			// Only a successful search is handled; a cancelled search leaves the current page as
			// it is.
			if (requestCode == ACTIVITY_SEARCH && resultCode == Activity.RESULT_OK)
			{
				String ChoosedURL = data.getStringExtra(Constants.FoundURL);
				String srcStr = data.getStringExtra(Constants.SEARCHED_STR);
				DebugHandler.PrintDebugFormat("Recived URL \"%s\" for string \"%s\" ",ChoosedURL,srcStr);
				displaySrchResults(ChoosedURL, srcStr);
			}
	}
	
	/**
	 * Finds the first section whose prefix starts the URL, switches to it, loads the URL there and
	 * opens search mode, then searches for the search field's text after a delay; a URL that
	 * matches no prefix is ignored.
	 */
	private void displaySrchResults(String URL, String s)
	{
		int i = 0; // Index of current article
		for(i = 0; i <urls.length; i++)
			if (URL.startsWith(urls[i]))
			{
				changeArticle(i);
				getCurrentWebView().loadUrl(URL);	    					
				turnSearchMode(true);
				// Give the page time to load before searching in it
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run() {
						findString(srchTextView.getText().toString());						
					}
				}, 1000);
				break;
			}
	}
	/**
	 *  Switches to the section the given URL belongs to and loads the URL there.
	 *  @param URL	URL to move to
	 *  @return false if the URL belongs to the current section, true otherwise
	 */
		public boolean moveToSection(String URL)
		{
		  // With urls[1] a prefix of URL: if currentSection is 2, the pager moves to 1, loads URL
		  // and true is returned; if it is already 1, nothing loads and false is returned. A URL
		  // matching no prefix also returns true with no change.
		  boolean result = true;
			for(int i = 0; i <urls.length; i++)
				if (URL.startsWith(urls[i]))
				{
					if (currentSection != i)
					{
						changeArticle(i);
						getCurrentWebView().loadUrl(URL);
					}
					else
						result = false;
					break;
				}				
			return result;
		}
    
    /**
     * Sets the flag and the search bar's visibility together. Turning off also hides the match
     * count, clears highlights in the current WebView, closes the soft keyboard and hides the
     * search tooltip; turning on only shows the bar.
     */
    public void turnSearchMode(boolean turnOn)
    {
    	int resVisibilty;
    	RelativeLayout srcPan = (RelativeLayout)findViewById(R.id.tb_srch_toolbar);
		if (turnOn)
		{
			isSearchMode = true;
			resVisibilty = View.VISIBLE;
			DebugHandler.PrintDebug("Entering search mode");
		}
		else
		{
			isSearchMode = false;
			resVisibilty = View.GONE;
			floatText.setVisibility(View.GONE);
			WebView wv = getCurrentWebView();
			if (wv != null)
				wv.clearMatches();
			DebugHandler.PrintDebug("Exiting search mode");			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			 
			imm.hideSoftInputFromWindow(srchTextView.getWindowToken(), 0);
			
			setToolTipsVisibility(search_tt_IDs, View.GONE);
		}
	
		srcPan.setVisibility(resVisibilty);
		DebugHandler.PrintDebugFormat("Find toolbar height %d",srcPan.getHeight());
    }

	public boolean isSearchMode() 
	{
		return isSearchMode;
	}
	
	/**
	 * Home sends the expert page back to its own start and a web page to its section's default
	 * URL; nothing happens while the current page has no registered fragment.
	 */
	public void onHomeClicked(View v)
	{
		Fragment f = wvpa.getFragment(webViewPager.getCurrentItem());
		if (f != null)
			if (f.getClass() == ES_mainfrag.class)
			{
				ES_mainfrag esm = (ES_mainfrag)f;
				esm.HomeClicked();
			}
			else
				getCurrentWebView().loadUrl(defaURL[webViewPager.getCurrentItem()]);
	}
	/**
	 * Returns the current page's WebView, or null when that page is the expert system, another
	 * fragment type, or not yet registered with the adapter.
	 */
	private WebView getCurrentWebView()
	{
		WebView webView = null;
		Fragment f = wvpa.getFragment(webViewPager.getCurrentItem());
		if (f != null && f.getClass() == WebBrowseFragment.class)
		{
			WebBrowseFragment wbf = (WebBrowseFragment)f;
			webView = wbf.getWebView();		
		}
		return webView;
	}
	
	private void hideSideBar()
	{
		sideBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.leftside_out));
		sideBar.setVisibility(View.GONE);
	}
	
	/**
	 * Opening the sidebar closes search mode and schedules an automatic hide after
	 * Constants.sideBarHideTimeOut; the visibility check keeps a sidebar already closed by hand
	 * from being animated out again.
	 */
	private void showSideBar()
	{
		sideBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.leftside_in));
		sideBar.setVisibility(View.VISIBLE);
		this.turnSearchMode(false);
		// Hide the sidebar automatically after 15 seconds
		Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				if (sideBar.getVisibility() == View.VISIBLE)
					hideSideBar();
				
			}
		}, Constants.sideBarHideTimeOut);
	}
	
	public void onMoreClick(View v)
	{
		if (sideBar.getVisibility() == View.VISIBLE)
			hideSideBar();
		else
			showSideBar();
	  }
	
	/**
	 * The negative button opens this app's store page and the positive one a developer listing;
	 * each sends an analytics event only after startActivity succeeds, and a missing store app
	 * gives a toast instead. The sidebar is hidden as the dialog opens.
	 */
	public void onThumbUpClick(View v)
	{
		
		AlertDialog.Builder b = new AlertDialog.Builder(this);
	    b.setMessage(R.string.RateUsText);
	    b.setNegativeButton(R.string.RateUsOkButt, new DialogInterface.OnClickListener() 
	    {	            	
	    	@Override
	    	public void onClick(DialogInterface dialog, int whichButton) {
				  Uri uri = Uri.parse("market://details?id="+ MainActivity.this.getPackageName());
				  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				  try {
					    startActivity(goToMarket);
					    EasyTracker.getTracker().sendEvent("Rating", "Rate 5 clicked","",(long)0);
					  } catch (ActivityNotFoundException e) {
						  Toast.makeText(MainActivity.this, R.string.GPlayNotAvaiable, Toast.LENGTH_LONG).show();
					  }	
	        }
	    });
	
	    b.setPositiveButton(R.string.RateUsMoreButt, new DialogInterface.OnClickListener() {
	
	    @Override
	    public void onClick(DialogInterface dialog, int whichButton) {
				  Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
				  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				  try {
					    startActivity(goToMarket);
					    EasyTracker.getTracker().sendEvent("Rating", "Look others clicked","",(long)0);
					  } catch (ActivityNotFoundException e) {
						  Toast.makeText(MainActivity.this, R.string.GPlayNotAvaiable, Toast.LENGTH_LONG).show();
					  }	
	          
	        }
	    });
	    
	    b.setIcon(R.drawable.ic_launcher);  
	    b.create().show();
	    hideSideBar();
	}
	
	public void onShareItClicked(View v)
	{
		EasyTracker.getTracker().sendEvent("Recomend", "Recomend app clicked","",(long)0);
		recomendApp();
	}
	
	/**
	 * The RecommendText resource is formatted with the app name and the package name as its two
	 * arguments; any failure, including a format mismatch, shows a toast and is reported.
	 */
	private void recomendApp()
	{
		try {
	      Intent i = new Intent(Intent.ACTION_SEND);
		  i.setType("text/plain");
		  i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	      String sAux = getString(R.string.RecommendText);
	      sAux = String.format(sAux,getString(R.string.app_name),getPackageName());
	      i.putExtra(Intent.EXTRA_TEXT,sAux);
	      startActivity(Intent.createChooser(i, getString(R.string.ChooseOneStr)));
		}
		catch (Exception e)
		{	
			Toast.makeText(this, R.string.SomeShareProblem, Toast.LENGTH_LONG).show();
			DebugHandler.printOrSendExcept(e);
					
		}
	}
	
	/**
	 * Replays the main tooltips whatever the shown-once flag says.
	 */
	public void OnClickRunInfo(View v)
	{
		showNHideToolTips(Constants.tooltipsTimeOut);
	}
	
	/**
	 * Tap handler attached to shown tooltips: hides the tapped view with a fade-out unless it is
	 * already gone.
	 */
	class OnClickHider implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if (v.getVisibility() != View.GONE)
			{
			    Animation a = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out);
			    v.setVisibility(View.GONE);
		        v.setAnimation(a);
			}
		}
	}

   
}

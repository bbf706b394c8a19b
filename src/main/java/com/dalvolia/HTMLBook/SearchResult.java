package com.dalvolia.HTMLBook;

/**
 * Sorts results with more occurrences first, and ties by title in ascending order.
 */
public class SearchResult  implements Comparable<SearchResult>{
	String fileTitle;
	String fileURL;
	int occurances;
	String textFragment;
	
	public SearchResult(String title, String URL, int occ)
	{
	  // A result built this way has a null textFragment.
	  this(title, URL,  occ, null);
	}

	public int compareTo(SearchResult other) {
		// Calls compareTo on fileTitle, so the title must be non-null; getTitleFromBuffer returns
		// "" rather than null.
		return occurances == other.occurances   ?  
				fileTitle.compareTo(other.fileTitle)  
				:( occurances < other.occurances ? 
						 1 
						:-1                       );
	}
	
	/**
	 * @param title
	 * @param URL
	 * @param occ
	 * @param fragment
	 */
	public SearchResult(String title, String URL, int occ, String fragment)
	{
	  super();
	  fileTitle=title;
	  fileURL=URL;
	  occurances=occ;
	  textFragment=fragment;
	}

	/**
	 * @return the fileTitle
	 */
	public String getFileTitle() {
		return fileTitle;
	}

	/**
	 * @param fileTitle the fileTitle to set
	 */
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	/**
	 * @return the fileURL
	 */
	public String getFileURL() {
		return fileURL;
	}

	/**
	 * @param fileURL the fileURL to set
	 */
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	/**
	 * @return the occurances
	 */
	public int getOccurances() {
		return occurances;
	}

	/**
	 * @param occurances the occurances to set
	 */
	public void setOccurances(int occurances) {
		this.occurances = occurances;
	}

	/**
	 * @return the textFragment
	 */
	public String getTextFragment() {
		return textFragment;
	}

	/**
	 * @param textFragment the textFragment to set
	 */
	public void setTextFragment(String textFragment) {
		this.textFragment = textFragment;
	}
	
	

}

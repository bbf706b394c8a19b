/*
 * Binds a list of search results to list rows, each showing a file title and an occurrence count.
 * The adapter keeps the same list object the caller passed in, and addItem changes it directly.
 * getView reuses recycled rows through a cached tag that holds their TextViews.
 */
package com.dalvolia.HTMLBook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class SRAdapter extends ArrayAdapter<SearchResult> {

	private int layoutResId;
	private ArrayList<SearchResult> items;
	private Context context;
	private LayoutInflater mInflater;
	
	public SRAdapter(Context context, int layOutResourceId, ArrayList<SearchResult> objects) {
		super(context,layOutResourceId,objects);
		this.items = objects;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layOutResourceId;
	}
	
	public void addItem(SearchResult newItem) {
		items.add(newItem);
		// Re-sorting after every insert keeps rows in SearchResult's natural order, at the cost of
		// one full sort per added result.
		Collections.sort(items);
		notifyDataSetChanged(); //Refresh all 
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public SearchResult getSearchResult(int i) {
		return items.get(i);
	}
	
	private class ListCacheItem {
		public TextView Title;
		public TextView FoundTimes;
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View curView = convertView;
        
        ListCacheItem curTag;
        // With no recycled row, the layout is inflated and both TextViews are cached in the tag,
        // so reused rows skip findViewById.
        if (curView == null) {
            curView = mInflater.inflate(layoutResId, parent, false);
            curTag = new ListCacheItem();
            curTag.Title          = (TextView) curView.findViewById(R.id.txtFileTitle);
            curTag.FoundTimes     = (TextView) curView.findViewById(R.id.txtFoundTimes);
            curView.setTag(curTag);
        } else {
        	curTag = (ListCacheItem) curView.getTag();
        }
        
        SearchResult sr = items.get(position);
        
        curTag.Title.setText(sr.getFileTitle());
        
        String formatStr = context.getString(R.string.srOcurFormatStr);

        curTag.FoundTimes.setText(String.format(formatStr, sr.getOccurances()));
        
        return curView;
    }

}

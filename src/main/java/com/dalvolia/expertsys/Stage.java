/*
 * Holds one node of a choice graph, where each option label is paired with the id of the stage it
 * leads to. initStages builds a table keyed by id from JSON text holding one object per line, and
 * getFirstStage picks the stage flagged initial from that table. Stages also implement Parcelable
 * so that a stage and its chosen option can move between Android components. writeToParcel and the
 * private parcel constructor must handle the fields in the same order.
 */
package com.dalvolia.expertsys;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stage implements Parcelable {
	/**
	 * Marks choosedOpt while no option has been picked; setChoosedOpt never stores it because it
	 * accepts only indices from 0 up.
	 */
	public final static int NOT_CHOOSED=-1;
	private String id;
	private boolean dictActive=false,cameraAllowed=false,callAllowed=false, initial=false;
	private String optStrings[], optIDs[];
	private String desc="", file=null;
	private String hintRecieverId=null, hint=null;
	private int choosedOpt=NOT_CHOOSED;

	public static final Parcelable.Creator<Stage> CREATOR
	= new Parcelable.Creator<Stage>() {
		public Stage createFromParcel(Parcel in) {
			return new Stage(in);
		}
		
		public Stage[] newArray(int size) {
			return new Stage[size];
		}
	};
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, and each boolean is true
	 * only when its byte is 1. Reordering either side shifts every later field.
	 */
	private Stage(Parcel p)
	{
		id=p.readString();
		optStrings=p.createStringArray();
		optIDs=p.createStringArray();
		dictActive=p.readByte()==1;
		cameraAllowed=p.readByte()==1;
		callAllowed=p.readByte()==1;
		choosedOpt=p.readInt();
		initial=p.readByte()==1;
		desc=p.readString();
		file=p.readString();
		hint=p.readString();
		hintRecieverId=p.readString();
		
	}
	/**
	 * The id, optString and optID keys are required, and a missing one throws. An absent file key,
	 * hint pair or flag keeps its default. hint is read only after hintRecieverId succeeds.
	 * Example: {"id":"a","optString":["Yes"],"optID":["b"]} gives one option leading to stage b,
	 * with all flags false.
	 */
	public Stage(JSONObject jo) throws JSONException
	{
		id=jo.getString("id");
		JSONArray ja;
		ja=jo.getJSONArray("optString");
		optStrings=new String[ja.length()];
		for (int i=0;i<optStrings.length;i++)
			optStrings[i]=ja.getString(i);
		ja=jo.getJSONArray("optID");
		optIDs=new String[ja.length()];
		for (int i=0;i<optIDs.length;i++)
			optIDs[i]=ja.getString(i);
		try {
			file=jo.getString("file");
		} catch (JSONException e){}
		try {
			hintRecieverId=jo.getString("hintRecieverId");
			hint=jo.getString("hint");
		} catch (JSONException e){}
		try {
			dictActive=jo.getBoolean("dictActive");
		} catch (JSONException e) {}
		try {
			cameraAllowed=jo.getBoolean("cameraAllowed");
		} catch (JSONException e) {}
		try {
			callAllowed=jo.getBoolean("callAllowed");
		} catch (JSONException e) {}
		try {
			initial=jo.getBoolean("initial");
		} catch (JSONException e) {}
	}
	public Stage(String id)
	{
		this.id=id;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeStringArray(optStrings);
		dest.writeStringArray(optIDs);
		dest.writeByte((byte)(dictActive?1:0));
		dest.writeByte((byte)(cameraAllowed?1:0));
		dest.writeByte((byte)(callAllowed?1:0));
		dest.writeInt(choosedOpt);
		dest.writeByte((byte)(initial?1:0));
		dest.writeString(desc);
		dest.writeString(file);
		dest.writeString(hint);
		dest.writeString(hintRecieverId);
	}
	public String getId() {
		return id;
	}
	public boolean isDictActive() {
		return dictActive;
	}
	public boolean isCameraAllowed() {
		return cameraAllowed;
	}
	public boolean isCallAllowed() {
		return callAllowed;
	}
	public String[] getOptStrings() {
		return optStrings;
	}
	public String[] getOptIDs() {
		return optIDs;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getChoosedOpt() {
		return choosedOpt;
	}
	
	/**
	 * An index outside the option range is ignored and the previous choice stays. With two
	 * options, only 0 and 1 are stored.
	 */
	public void setChoosedOpt(int choosedOpt) {
		if (choosedOpt>=0 && choosedOpt<optIDs.length)
			this.choosedOpt = choosedOpt;
	}
	
	/**
	 * Each line of the UTF-8 stream must hold one whole JSON object. When a later stage repeats an
	 * id, it replaces the earlier one in the table. A malformed line throws and no table is
	 * returned.
	 */
	public static Hashtable<String, Stage> initStages(InputStream is) throws IOException, JSONException
	{
		Hashtable<String, Stage> ht=new Hashtable<String, Stage>();
		String s;
		Stage st;
		BufferedReader br=new BufferedReader(new InputStreamReader(is, "UTF-8"));
		while ((s=br.readLine())!=null)
		{
			JSONObject jo=new JSONObject(s);
			st=new Stage(jo);
			ht.put(st.getId(), st);
		}
		br.close();
		return ht;
	}
	/**
	 * Returns the first initial stage in enumeration order, or null if none is flagged. A
	 * Hashtable's enumeration order is not insertion order, so when several stages are initial,
	 * any one of them may be returned.
	 */
	public static Stage getFirstStage(Enumeration<Stage> e)
	{
		while (e.hasMoreElements())
		{
			Stage s=e.nextElement();
			if (s.isInitial())
				return s;
		}
		return null;
	}
	public boolean isInitial() {
		return initial;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * The length check reads optIDs, so setOptIDs must run first.
	 */
	public Stage setOptStrings(String... optStrings) throws Exception {
		this.optStrings = optStrings;
		if (optIDs.length!=optStrings.length)
			throw new Exception("optIDs length and optString length not equal");
		return this;
	}
	/**
	 * Keeps only each target stage's id, not the stage itself.
	 */
	public Stage setOptIDs(Stage... stageDescs) {
		optIDs=new String[stageDescs.length];
		for (int i=0;i<stageDescs.length;i++)
			optIDs[i]=stageDescs[i].getId();
		return this;
	}
	public Stage setDictActive(boolean dictActive) {
		this.dictActive = dictActive;
		return this;
	}
	public Stage setCameraAllowed(boolean cameraAllowed) {
		this.cameraAllowed = cameraAllowed;
		return this;
	}
	public Stage setCallAllowed(boolean callAllowed) {
		this.callAllowed = callAllowed;
		return this;
	}
	public Stage setInitial(boolean initial) {
		this.initial = initial;
		return this;
	}
	/**
	 * Falls back to the stage id when no file was given; for example, stage "intro" without a file
	 * gives "intro".
	 */
	public String getFile() {
		return file==null? this.id: file ;
	}
}

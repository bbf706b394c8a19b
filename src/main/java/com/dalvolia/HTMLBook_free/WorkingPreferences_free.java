/*
 * Adds timed pauses and a purchase marker to the shared preference store. A pause is stored under
 * its key as an absolute expiry time in milliseconds, and it counts as expired once the current
 * time reaches it. An unset key reads as 0, so it is expired at once. Purchase state is a salted
 * MD5 hex string: setBuyHashCode stores the hash of its argument plus "1", and isBought recomputes
 * that hash from the device build fingerprint and compares the two. The constructor loads the salt
 * array, so it must run before any hashing.
 */
package com.dalvolia.HTMLBook_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.dalvolia.HTMLBook.DebugHandler;
import com.dalvolia.HTMLBook.WorkingPreferences;
import com.dalvolia.HTMLBook_p.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class WorkingPreferences_free extends WorkingPreferences {
	
	public WorkingPreferences_free(Context c) {
		super(c);
		salt_arr = c.getResources().getIntArray(
				R.array.android_meta);
	}


	private void setPauseForParam(String param, long sysTime) {
		SharedPreferences.Editor ed = sp.edit();
		// Stores now plus the duration. For example, setAdsPause30Days passes 2,592,000,000 ms,
		// which puts the expiry 30 days ahead. The 30L literal keeps that product from overflowing
		// int, whose maximum is about 2,147,483,647.
		long l = System.currentTimeMillis()+sysTime;
		DebugHandler.PrintDebugFormat("Sleep %s  until %d", param, l); 
		ed.putLong(param, l);
		ed.commit();
	} 
	
	public void setAdsPause(long sysTime) {
		setPauseForParam("TempNoAds", sysTime);
	} 
	
	public void setAdsPause30Days() {
		setAdsPause(30L*24*60*60*1000);
	} 
	
	public void setRemaindPause(long sysTime) {
		setPauseForParam("NoRemaind", sysTime);
	} 

	public void setRemaindPause30Days() {
		setRemaindPause(30L  *  24  *  60  *  60  *  1000);
	} 	
	
	public boolean isRemainPauseExpired(String param) {
		long l = sp.getLong(param,0);
		long c = System.currentTimeMillis();
		DebugHandler.PrintDebugFormat("Param %s Check for currTime \t%d\n"+
				"and saved\t\t%d ", param, c, l); 
		// Because the test is less-than-or-equal, a pause that ends exactly now already counts as
		// expired.
		return (l <= c);
	} 
	
	public boolean isRemainPauseExpired() {
		return isRemainPauseExpired("NoRemaind");
	} 

	public boolean isAdsPauseExpired() {
		return isRemainPauseExpired("TempNoAds");
	} 
	
	public boolean isBought() throws NoSuchAlgorithmException {
		boolean res;
		String savedHash = getBuyHashCode();
		if (savedHash != null) {  		
			String onlineHash = makeHashFromString(Build.FINGERPRINT+"1");
			// Both sides append "1" before hashing, so this matches only when setBuyHashCode was
			// given this device's Build.FINGERPRINT. With no stored hash the result is false.
			res = (onlineHash.compareTo(savedHash)==0);
		}
		else res = false;
		return res;
	}
	
	public void setBuyHashCode(String s) throws NoSuchAlgorithmException  {
		 SharedPreferences.Editor ed = sp.edit();
	        ed.putString("purchase_info", makeHashFromString(s+"1"));
	        ed.commit();		
	}

	public String getBuyHashCode() {
		return sp.getString("purchase_info", null);
	}
	
	int[] salt_arr;
	
	public final String makeHashFromString(String text) 
			throws NoSuchAlgorithmException {
	    	int initData = 0;
	    	// The sum of the salt array seeds java.util.Random. A fixed seed yields the same 40
	    	// bytes on every run, so hashes made at different times agree.
	    	for (int i : salt_arr) {
	    		initData += i;
	    	}
	    	Random r = new Random(initData);
	    	byte saltb[] = new byte[40];
	    	r.nextBytes(saltb);
	    	String encSalt = Base64.encodeToString(saltb, 0);
	    	return md5Digest(text+encSalt);
	 }
	    
	    
		private final static String md5Digest(String text) 
				throws NoSuchAlgorithmException {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        digest.update(text.getBytes());
	        byte messageDigest[] = digest.digest();
	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        int messageDigestLenght = messageDigest.length;
	        for (int i = 0; i < messageDigestLenght; i++) {
	            String hashedData = Integer.toHexString(0xFF & messageDigest[i]);
	            // Pads single-digit bytes, so 0x0A becomes "0a" rather than "a" and the digest is
	            // always 32 hex characters.
	            while (hashedData.length() < 2)
	                hashedData = "0" + hashedData;
	            hexString.append(hashedData);
	        }
	        return hexString.toString();
		}
	
	

}

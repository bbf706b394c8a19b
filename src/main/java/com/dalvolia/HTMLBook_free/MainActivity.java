/*
 * Extends the shared book activity with an ad-supported mode: it runs a two-panel ad flipper,
 * offers ways to remove ads, and times a donate prompt. onCreate binds the Google Play billing
 * service first, then reads the saved purchase state from WorkingPreferences_free. If that state
 * is missing it asks Play for owned items, retrying until the asynchronous binding has set
 * mService. Ads can go away in three ways: an in-app purchase whose result returns through
 * onActivityResult, a Google+ share, or a Facebook post, and the last two pause ads for thirty
 * days. isBought and the preferences object are read by the flipper, ad loading and donate code
 * alike.
 */
package com.dalvolia.HTMLBook_free;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusShare;
import com.dalvolia.HTMLBook.DebugHandler;
import com.dalvolia.HTMLBook.dialog.AlertDlgFragment;
import com.dalvolia.HTMLBook.dialog.ListDlgFragment;
import com.dalvolia.HTMLBook.dialog.TimedAlertDlgFragment;
import com.dalvolia.HTMLBook_p.R;
import com.dalvolia.sbp_common.FBlogin;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends com.dalvolia.HTMLBook.MainActivity{

    /**
     * Created in onCreate before any ad or purchase logic runs; onDataVerMismatch checks it for
     * null because it may be called while this is still unset.
     */
    private WorkingPreferences_free Prefs;

    ViewFlipper adFlipper;
   
    /**
     * Drives automatic flipping between the ad panel and the other panel. It is created only when
     * ads are active, so onDestroy checks it for null before clearing its callbacks.
     */
    private Handler autoFlipHandle;
    private AdView adView = null;
    private ImageView buyButton;
    /**
     * Stays null until onServiceConnected fires, which happens some time after bindService
     * returns. Every user must therefore cope with null, either by checking it or by catching the
     * exception the call throws.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
 
    /**
     * Counts the Play owned-items query attempts in getPurchaseState, and the retry loop stops
     * after ten.
     */
    private int gPlayTries;
    /**
     * Request codes used to tell apart the purchase flow and the Google+ share when their results
     * come back in onActivityResult.
     */
    private static final int ACTIVITY_PURCHASE = 2;
    private static final int ACTIVITY_SHARE_GPlus = 4;
    /**
     * Each value is the delay in milliseconds before leaving the flipper child at that index: 30 s
     * on child 0 (the ad) and 10 s on child 1.
     */
    private int[] adFlipperDelays = {30*1000,10000};
    /**
     * Parallel to adFlipperDelays and indexed by the displayed child; only child 0 counts as the
     * ad.
     */
    private boolean[] isAdview = {true,false};
    private boolean isBought=false;
    /**
     * Kept as a field so the post-result listener created in MakeFBPost can dismiss the same login
     * dialog it belongs to.
     */
    FBlogin fbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding starts first so the connection has the most time to complete before
        // getPurchaseState's posted query needs mService.
        tryToInitGooglePlayConnection();

        EasyTracker.getInstance().activityStart(this);
        buyButton =(ImageView) findViewById(R.id.sb_noads_butt);

        Prefs=new WorkingPreferences_free(this);
        // Returns only the stored preference result. Any Play lookup it starts runs later on the
        // main looper, after the view fields below have been assigned.
        isBought = getPurchaseState();

        adView = (AdView) findViewById(R.id.adView);
        adFlipper = (ViewFlipper)findViewById(R.id.adFlipper);

        EasyTracker.getTracker().sendEvent("Start stat", "App started",
                String.format("IsBought : %B isAdPauseExpired: %B",isBought, Prefs.isAdsPauseExpired()), 0l);

        // Ads run only when nothing is bought and the ad pause has expired; in every other case
        // the flipper is hidden at once.
        if (!isBought&&Prefs.isAdsPauseExpired()){
            loadNewAd();
            autoFlipHandle=new Handler();
            autoFlipHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // n is true once the reminder pause has expired, meaning flipping may
                    // continue.
                    boolean n=  Prefs.isRemainPauseExpired();
                    // Before the view exists the check is simply retried every 10 s. While the
                    // reminder pause is still active, the flipper snaps back to the ad and this
                    // runnable is not posted again, so cycling stops.
                    if (adFlipper==null) autoFlipHandle.postDelayed(this,10000); else
                    if (!n){
                        adFlipper.setDisplayedChild(0);
                    }
                    else{
                        adFlipper.showNext();
                        // After the flip, a fresh ad is requested whenever the ad panel comes back
                        // into view. For example, going from child 1 to child 0 reloads, then
                        // waits 30 s.
                        if (adFlipper.getChildAt(adFlipper.getDisplayedChild()).getId() ==R.id.ll_adView)  loadNewAd();
                        // Reposting stops as soon as a purchase sets isBought. The next delay is
                        // chosen by the child now on screen.
                        if (!isBought) autoFlipHandle.postDelayed(this,adFlipperDelays[adFlipper.getDisplayedChild()]);
                    }
                }
            }, adFlipperDelays[adFlipper.getDisplayedChild()]);

        }
        else
            {
                removeAllAds();
            }

        // Restores the flag that the donate prompt was already shown, so onPageChanged will not
        // schedule it again after the activity is recreated.
        if (savedInstanceState!=null){
            isDonateDlgShown=savedInstanceState.getBoolean("isDonateDlgShown",false);
            boolean showDonateDialog = savedInstanceState.getBoolean("donateDlgShowing",false);
            if (showDonateDialog){
                // A restored dialog fragment has no link to this new activity instance, so its
                // button and cancel handlers are attached again here.
                TimedAlertDlgFragment tadf=(TimedAlertDlgFragment)
                        getSupportFragmentManager().findFragmentByTag(DONATE_DLG_TAG);
                if (tadf!=null){
                    setHandlers(tadf);
                    DebugHandler.PrintDebugTag("donate","CreateView: donateDialog restored");
                }
            }
        }
    }

    @Override
    protected void onPageChanged(int witchPage){
        // Any pending donate timer is cancelled on every page change. The prompt therefore appears
        // only if the user stays on page expers_sys_num for the full delay.
        loadNewAd();
        stopDonateWaiting();
        if (!isBought&&witchPage==expers_sys_num&&!isDonateDlgShown)
        {
            ActivateDonateDialog();
            DebugHandler.PrintDebugTag("donate","PostponeHandler: have done");
        }
    }

    /**
     * Set once the donate dialog has been added; saved and restored through the instance state so
     * the prompt is shown at most once per activity lifetime chain.
     */
    private boolean isDonateDlgShown=false;

    private static final String DONATE_DLG_TAG = "donateDlgTag";
    private Handler donateDialogHandler;
    /**
     * Schedules the donate dialog after the donate_ask_delay_ms resource delay. It does nothing if
     * a fragment with the donate tag is already showing as a dialog.
     */
    private void ActivateDonateDialog(){
        TimedAlertDlgFragment tadf;
        tadf=(TimedAlertDlgFragment)getSupportFragmentManager().findFragmentByTag(DONATE_DLG_TAG);
        if (tadf!=null&&tadf.getShowsDialog())
        {
            DebugHandler.PrintDebugTag("donate","ActivateDonateDialog: Donate dlg showing, new handler not placed");
            return;
        }
        long timeToPone= getResources().getInteger(R.integer.donate_ask_delay_ms);
        donateDialogHandler = new Handler();
        donateDialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugHandler.PrintDebugFormatTag("donate","PostoneHandler: started at %d",System.currentTimeMillis());
                TimedAlertDlgFragment tadf;
                // Reuses a fragment still registered under the tag when there is one, and builds a
                // new one otherwise. In both cases the handlers are attached fresh.
                tadf=(TimedAlertDlgFragment)getSupportFragmentManager().findFragmentByTag(DONATE_DLG_TAG);
                if (tadf==null){
                    tadf=TimedAlertDlgFragment.getAlertDialog(R.string.donate_text,
                            R.string.donate_pbtn_text,
                            R.string.donate_nbtn_text,
                            TimedAlertDlgFragment.NO_VALUE,
                            TimedAlertDlgFragment.NO_VALUE,
                            getResources().getInteger(R.integer.donate_btn_delay_ms));
                    DebugHandler.PrintDebugTag("donate","PostponeHandler:New donate dialog");}
                else DebugHandler.PrintDebugTag("donate","PostponeHandler:Old donate dialog");
                setHandlers(tadf);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(tadf,DONATE_DLG_TAG);
                ft.show(tadf);
                // commitAllowingStateLoss lets the transaction go through even if the timer fires
                // after the state has been saved, where a plain commit would throw.
                ft.commitAllowingStateLoss();
                // Clearing the field tells stopDonateWaiting there is nothing left to cancel.
                donateDialogHandler=null;
                DebugHandler.PrintDebugTag("donate","PostponeHandler: Donate handler have done");
                isDonateDlgShown = true;
            }
        },timeToPone);
        DebugHandler.PrintDebugFormatTag("donate","ActivateDonateDialog: Donate handler placed to time: %d"
                , System.currentTimeMillis()+timeToPone) ;
    }

    private boolean getPurchaseState() {     //READ HASHCODE from saved data compare it


        boolean isb = false;
        try {
             // Prefs.isBought may throw NoSuchAlgorithmException. When it does, the outer catch
             // logs it, no Play lookup is started, and false is returned.
             isb=Prefs.isBought();
             if (!isb){
                 //here if we havent bought, or hashcode mismatch. Lets check GPlay purchase state
                 gPlayTries=0;
                 PurchaseDebugHandler.PrintDebug("No purchase info in preferences or hash code doesn't match");
                 final Handler h = new Handler();
                 h.post(new Runnable() {
                     @Override
                     public void run() {
                         PurchaseDebugHandler.PrintDebug("GPlay checker runnable started");
                         Bundle ownedItems = null;
                         gPlayTries++;
                         try {
                             // While the binding is still pending, mService is null and this call
                             // throws. The exception is swallowed, ownedItems stays null, and the
                             // retry branch below runs.
                             ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                         } catch (Exception e) {
                             PurchaseDebugHandler.PrintDebug("Exception catched:" + e.getMessage());
                         }
                         if (ownedItems==null){
                             // Up to ten attempts spaced 1 s apart, so roughly ten seconds are
                             // allowed for the service to connect before giving up.
                             if (gPlayTries<10){
                                 h.postDelayed(this,1000);
                                 PurchaseDebugHandler.PrintDebug("OwnedItems is null re in 1 sec");
                             }
                             else
                             PurchaseDebugHandler.PrintDebug("Connect counter exceeds 10, giving up");
                         }
                         else {
                             PurchaseDebugHandler.PrintDebug("OwnedItems recieved");
                             // A response code of 0 means success in the billing API; any other
                             // code ends processing without a retry.
                             int response = ownedItems.getInt("RESPONSE_CODE");
                             if (response == 0) {
                                 PurchaseDebugHandler.PrintDebug("Response code 0, continue processing");
                                 ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                 PurchaseDebugHandler.PrintDebugFormat("Owned skus num :%d", ownedSkus.size());

                                 for (int i = 0; i < ownedSkus.size(); ++i) {
                                     String sku = ownedSkus.get(i);
                                     PurchaseDebugHandler.PrintDebug("sku str :" + sku);
                                     // Only the SKU named by the noadvert_str resource counts.
                                     // When found, ads are hidden and the device fingerprint hash
                                     // is stored, so the next launch succeeds from preferences
                                     // alone.
                                     if (sku.compareTo(getString(R.string.noadvert_str)) == 0) {
                                         PurchaseDebugHandler.PrintDebug("Right sku found, remove ads");
                                         removeAllAds();
                                         try {
                                             Prefs.setBuyHashCode(Build.FINGERPRINT);
                                         } catch (NoSuchAlgorithmException e) {
                                             DebugHandler.printOrSendExcept(e);
                                         }
                                         PurchaseDebugHandler.PrintDebug("Ad removed, state saved");

                                         EasyTracker.getTracker().sendEvent("Purchase",
                                                 "Purchase state restored from GPlay", "", 0l);

                                     }
                                 }
                             }
                         }
                     }
                 });
             }
         }
         catch (NoSuchAlgorithmException e){
             DebugHandler.printOrSendExcept("English_Grammar","MD5 hashing not avaible unable to check saved purchase state, going to connect to Google play",e);
             PurchaseDebugHandler.PrintDebug("Error: No MD5 ecnryption avaible");
         }
        return isb;
    }

    /**
     * Hides the whole flipper and disables the buy button. If adFlipper has not been looked up
     * yet, nothing changes.
     */
    private void removeAllAds(){
        if (adFlipper!=null){
            adFlipper.setVisibility(View.GONE);
            buyButton.setEnabled(false);
        }
    }

    private void tryToInitGooglePlayConnection(){
        //Preparing connection to google play
        if (mService==null){
            // The connection object is kept in a field so onDestroy can unbind it. A disconnect
            // resets mService to null, which the users of mService already handle.
            mServiceConn = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mService = null;
                }

                @Override
                public void onServiceConnected(ComponentName name,
                                               IBinder service) {
                    mService = IInAppBillingService.Stub.asInterface(service);
                }
            };

            // The explicit package name restricts the bind to the Play Store app's billing
            // service.
            bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                    mServiceConn, Context.BIND_AUTO_CREATE);
            PurchaseDebugHandler.PrintDebug("GPlay service sucessfully binded");
        }
    }

    @Override
    public void onDestroy() {
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
        // Removes any pending flip runnable, so it cannot touch views after the activity is gone.
        if (autoFlipHandle!=null) autoFlipHandle.removeCallbacksAndMessages(null);
        stopDonateWaiting();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==ACTIVITY_SHARE_GPlus){
            int messId=0;
            String text="Result code undefined";
            switch (resultCode){
                // Only RESULT_OK grants the month without ads. Any other result code keeps messId
                // at 0 and the "undefined" text.
                case RESULT_OK: RemoveAdsForAMonth(); text="Result code OK"; messId=R.string.socNetworkPost_sucsess;break;
                case RESULT_CANCELED: messId=R.string.socNetworkPost_unsucsess; text="Result code cancelled";break;
            }
            AlertDlgFragment adf=AlertDlgFragment.getAlertDialog(messId,android.R.string.ok,
                    AlertDlgFragment.NO_VALUE,AlertDlgFragment.NO_VALUE,R.drawable.alert_dialog_icon);
            adf.show(getSupportFragmentManager(),"NoSNPost");

            EasyTracker.getTracker().sendEvent("Socnetwork", text, "GPlus", 0l);
            DebugHandler.PrintDebug("Activity G+ share finished with result :"+text);
        }
        if (requestCode==ACTIVITY_PURCHASE) {
            PurchaseDebugHandler.PrintDebug("Activity purchase finised, starting data processing");
            // INAPP_PURCHASE_DATA holds the JSON purchase record returned by the Play purchase
            // activity.
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == RESULT_OK && purchaseData!=null)  {
                try {
                    PurchaseDebugHandler.PrintDebug("Result OK, trying to parse data");
                    JSONObject o = new JSONObject(purchaseData);
                    // JSONObject.getString throws JSONException for a missing key, and that lands
                    // in the JSON catch below.
                    String payload = o.getString("developerPayload");
                    if (payload==null) {
                        PurchaseDebugHandler.PrintDebug("No parsed payload - abort");
                        //WE GOT EMPY PAYLOAD (FAIL)
                        Alert(R.string.GPPlayPurchaceFail,"Purchase_fail");
                        EasyTracker.getTracker().sendEvent("Purchase", "error", "Returned empty payload", 0l);
                    }
                    else {
                        PurchaseDebugHandler.PrintDebug("Payload parsed sucessfully :"+payload);
                        //WE GET SOME PAYLOAD, TEST ITS ALRIGHTNESS


                            String expectStr = String.format("%s-%s", Build.FINGERPRINT,Build.USER);
                            if (payload.compareTo(expectStr) !=0) {

                                //WE GET WRONG PAYLOAD (FAIL)
                                String errMsg = String.format("Unexpected payload, expect :%s\n taken :%s ", expectStr, payload);
                                PurchaseDebugHandler.PrintDebug(errMsg);
                                Alert(R.string.GPPlayPurchaceFail,"Purchase_fail");
                                EasyTracker.getTracker().sendEvent("Purchase", "error", errMsg, 0l);
                            } else {
                                //WE GET RIGHT PAYLOAD (SUCESS)
                                PurchaseDebugHandler.PrintDebug("All puchase conditions matches.");
                                Alert(R.string.GPPlayPurchaceSuccess,"Purchase_success");
                                // Stores the fingerprint hash that getPurchaseState later checks
                                // through Prefs.isBought. This call is where
                                // NoSuchAlgorithmException can come from in this block.
                                Prefs.setBuyHashCode(Build.FINGERPRINT);
                                PurchaseDebugHandler.PrintDebug("Saving purchase state.");
                                isBought=true;
                                PurchaseDebugHandler.PrintDebug("Removing ads");
                                removeAllAds();
                                EasyTracker.getTracker().sendEvent("Purchase", "Purchase success", "", 0l);

                            }

                    }


                } catch (NoSuchAlgorithmException e) {
                    //ALERT THAT WE GET NO MD5
                    Alert(R.string.GPlayUnbelivable,"UnBelivible");
                    DebugHandler.printOrSendExcept("English_Grammar", String.format("No MD5 Algorithm for :%s",Build.FINGERPRINT), e);
                    PurchaseDebugHandler.PrintDebug("Removing no MD5 encryptions");
                } catch (JSONException e) {
                    //ALERT ABOUT FAIL
                    Alert(R.string.GPPlayPurchaceFail,"Purchase_fail");

                    DebugHandler.printOrSendExcept(e);
                    PurchaseDebugHandler.PrintDebug("Gplay responce parsing exception");
                }
            }

        }
    }

    public void loadNewAd(){
        // Nothing loads once bought or when the layout has no ad view, but the log line below is
        // written in every case.
        if (adView!=null&&!isBought) adView.loadAd(getRequest());
        DebugHandler.PrintDebugTag("MainActivity","AdView load started");
    }

    public AdRequest getRequest(){
        AdRequest.Builder ab=new AdRequest.Builder();
        // Registers the emulator as a test device, so ads served there are test ads.
        ab.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        return ab.build();
    }

    public boolean isAdShown(){
        // Indexes isAdview by the displayed child, so this throws if adFlipper was never found.
        return isAdview[adFlipper.getDisplayedChild()];

    }

    private void MakeSNPost() {

        // The shared link is the Play start URL plus the package name, with a URL-encoded referrer
        // of utm_source=GPlus and utm_medium=1Month for campaign tracking.
        Intent shareIntent = new PlusShare.Builder(this)
                .setType("text/plain")
                .setText( getString(R.string.socNetworkPost_text))
                .setContentUrl(Uri.parse(getString(R.string.GPlay_start_URL)+ getPackageName()+"&referrer=utm_source%3DGPlus%26utm_medium%3D1Month"))
                .getIntent();

        // The outcome arrives in onActivityResult under ACTIVITY_SHARE_GPlus, and a successful
        // share grants the month without ads there.
        startActivityForResult(shareIntent,ACTIVITY_SHARE_GPlus);
        EasyTracker.getTracker().sendEvent("Purchase", "User choose 1 month without ADs", "GPlus", 0l);
    }

    private void RemoveAdsForAMonth(){
        removeAllAds();
        // Hides ads right away. The stored pause then makes isAdsPauseExpired false on later
        // launches, so onCreate skips ads until it expires.
        Prefs.setAdsPause30Days();
    }

    public void onTempRemoveAdClick(View v){
        EasyTracker.getTracker().sendEvent("Purchase", "Show me ads for 30 days", "", 0l);
        // Starts the reminder pause that the flip runnable reads. Back on child 0, it stops
        // cycling.
        Prefs.setRemaindPause30Days();
        if (adFlipper!=null) {
            adFlipper.setDisplayedChild(0);
            // Removes the second panel so only the ad panel is left in the flipper.
            if (adFlipper.getChildCount()>1)
                adFlipper.removeViewAt(1);
        }
    }

    public void onRemoveAdClick(View v){

            // Left empty, so no list item is passed as disabled.
            ArrayList<Integer> disables = new ArrayList<Integer>();
            // When the AllowMonthWithoutAD resource flag is false, the choice dialog is skipped
            // and the purchase starts at once.
            boolean SocNetworkAllowed = getResources().getBoolean(R.bool.AllowMonthWithoutAD);
            if (SocNetworkAllowed){

                ListDlgFragment ldf = ListDlgFragment.getListDlgFragment(R.string.noAdsDlg_title,
                        R.array.noAdsDlg_items,
                        disables.toArray(new Integer[]{}));
                ldf.setChooseListener(new ListDlgFragment.ChooseListener() {
                    @Override
                    public void onItemChoise(int listNum) {
                        // Item order follows the noAdsDlg_items array: 0 is the Google+ share, 1
                        // is the Facebook post, 2 is the purchase. Other indices do nothing.
                        switch (listNum){
                            case 0:MakeSNPost();break;
                            case 1:MakeFBPost(); break;
                            case 2:StartBuyProcess();
                        }
                    }
                });
                ldf.show(getSupportFragmentManager(), "NoAdsDlg");
            }
            else{
                StartBuyProcess();
            }

    }

    private void MakeFBPost() {
        Bundle params = new Bundle();
        params.putString("name", getString(R.string.fb_post_name));
        params.putString("caption", getString(R.string.fb_post_caption));
        params.putString("description", getString(R.string.socNetworkPost_text));
        // Same target URL as the Google+ share, but the referrer says the source is facebook.
        params.putString("link", getString(R.string.GPlay_start_URL)+ getPackageName()+
                "&referrer=utm_source%3Dfacebook%26utm_medium%3D1Month");

       fbl=FBlogin.makeFBLogin(params, new FBlogin.PostResultListener() {
            @Override
            public void onPostResult(boolean success) {
                String text;
                int messId;
                // Success grants the month without ads. Either way the login dialog is closed and
                // the user sees the outcome.
                if (success) {
                    RemoveAdsForAMonth();
                    text = "Result code OK";
                    messId = R.string.socNetworkPost_sucsess;
                } else {
                    messId = R.string.socNetworkPost_unsucsess;
                    text = "Result code cancelled";
                }

                fbl.dismiss();

                AlertDlgFragment adf=AlertDlgFragment.getAlertDialog(messId,android.R.string.ok,
                        AlertDlgFragment.NO_VALUE,AlertDlgFragment.NO_VALUE,R.drawable.alert_dialog_icon);
                adf.show(getSupportFragmentManager(),"NoSNPost");

                EasyTracker.getTracker().sendEvent("Socnetwork", text, "facebook", 0l);


            }
        });
        fbl.show(getSupportFragmentManager(),"fbl");
        EasyTracker.getTracker().sendEvent("Purchase", "User choose 1 month without ADs", "Facebook", 0l);
    }

    public void StartBuyProcess() {


        PurchaseDebugHandler.PrintDebug("AdRemove button cliked, start processing");
        // The work is posted to the main looper instead of run inline, so it runs after the
        // current click or dialog callback has returned.
        Handler h = new Handler();
        EasyTracker.getTracker().sendEvent("Purchase", "Starting pruchase Runnable", "", 0l);

            h.post(new Runnable() {
            @Override
            public void run() {
                PurchaseDebugHandler.PrintDebug("Posted runnable started.");
                // -1 marks "no error"; every failure path below replaces it with a message
                // resource and a dialog tag.
                int errorMsg = -1;
                String errorTag=null;

                try {
                    // The hash is only logged. Computing it still surfaces a missing MD5 as the
                    // No_MD5 alert before the purchase starts.
                    String hash = Prefs.makeHashFromString(Build.FINGERPRINT);
                    PurchaseDebugHandler.PrintDebug("Calculated hash is:" + hash);
                    String payload=String.format("%s-%s", Build.FINGERPRINT,Build.USER);
                    // A null service means the billing binding has not connected or has dropped;
                    // the user is shown the "not available" message.
                    if (mService != null) {
                        Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                                getString(R.string.noadvert_str), "inapp", payload);
                        PurchaseDebugHandler.PrintDebug("Buy intent created sucessfully. Payload :"+payload);
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                        PurchaseDebugHandler.PrintDebug("Pending intent created sucessfully");
                        // The three zero values are the flags arguments; the outcome comes back to
                        // onActivityResult under ACTIVITY_PURCHASE.
                        startIntentSenderForResult(pendingIntent.getIntentSender(),
                                ACTIVITY_PURCHASE, new Intent(),
                                Integer.valueOf(0),
                                Integer.valueOf(0),
                                Integer.valueOf(0));
                        PurchaseDebugHandler.PrintDebug("StartIntentSender started");
                        EasyTracker.getTracker().sendEvent("Purchase", "Purchase activity starting", "", 0l);

                    } else
                    {
                        errorMsg = R.string.GPlayNotAvaiable;
                        errorTag="No_Connect";
                    }
                } catch (NoSuchAlgorithmException nae) {
                    errorMsg = R.string.GPPlayNoMD5Avaible;
                    errorTag="No_MD5";
                    PurchaseDebugHandler.printOrSendExcept(nae);
                } catch (IntentSender.SendIntentException sie) {
                    errorMsg = R.string.GPlayProcessError;
                    errorTag="Send_error";
                    PurchaseDebugHandler.printOrSendExcept(sie);
                } catch (RemoteException e) {
                    errorMsg = R.string.GPlayNotAvaiable;
                    errorTag="No_connect";
                    PurchaseDebugHandler.printOrSendExcept(e);
                }
                if (errorMsg!=-1) Alert(errorMsg,errorTag);
                PurchaseDebugHandler.PrintDebug("Posted runnable finished successfully.");

            }
        });



    }


    /**
     * Shows a one-button dialog with the standard OK label and the alert icon; the tag names the
     * fragment in the fragment manager.
     */
    private void Alert(int messID,String tag){
        AlertDlgFragment df=AlertDlgFragment.getAlertDialog(messID,android.R.string.ok,
                AlertDlgFragment.NO_VALUE,AlertDlgFragment.NO_VALUE,R.drawable.alert_dialog_icon);
        FragmentManager fm=getSupportFragmentManager();
        df.show(fm,tag);

    }

    @Override
    protected void onDataVerMismatch() throws NoSuchAlgorithmException {
        // Replaces the stored buy hash with a fixed literal instead of one built from
        // Build.FINGERPRINT. The null check covers calls that arrive before onCreate has created
        // Prefs.
        if (Prefs!=null)
            Prefs.setBuyHashCode("fdsfsd");
    }
    @Override
    protected  void onSaveInstanceState(Bundle outState){
        // Looked up before saving so onCreate can tell whether to reattach handlers to a restored
        // donate dialog.
        DialogFragment df=(DialogFragment) getSupportFragmentManager().findFragmentByTag(DONATE_DLG_TAG);

        outState.putBoolean("isDonateDlgShown",isDonateDlgShown);
        DebugHandler.PrintDebugFormatTag("donate","onSaveInstanceState: donateDialog %s found", df==null?"not":"");
        if (df!=null){
            boolean b=df.getShowsDialog();
            outState.putBoolean("donateDlgShowing",b);
            DebugHandler.PrintDebugFormatTag("donate", "onSaveInstanceState: donateDialogShowing : %b",b);
        }
        // Drops a pending donate timer before the state is saved. After recreation it is only
        // scheduled again by the next qualifying page change.
        stopDonateWaiting();
        super.onSaveInstanceState(outState);
    }

    /**
     * Safe to call repeatedly: it does nothing when no timer is pending, and otherwise clears all
     * callbacks and the field.
     */
    private void stopDonateWaiting(){
        if(donateDialogHandler!=null) {
            donateDialogHandler.removeCallbacksAndMessages(null);
            donateDialogHandler=null;
            DebugHandler.PrintDebugTag("donate","stopDonateWaiting: donateDialogHandler cleared");
        }
    }

    /**
     * Attaches the button and back handlers and returns the same fragment. Both the new-dialog
     * path and the restore path in onCreate rely on it.
     */
    private TimedAlertDlgFragment setHandlers(TimedAlertDlgFragment tfdf){
        tfdf.setButtHandler(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case DialogInterface.BUTTON_POSITIVE:
                        DebugHandler.PrintDebugTag("donate","donateHandler: Donate dialog started buy proccess");
                        // Donating uses the same in-app purchase flow as the remove-ads option.
                        StartBuyProcess();
                        EasyTracker.getTracker().sendEvent("Donate", "User action", "Donate", 0l);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        DebugHandler.PrintDebugTag("donate","donateHandler: Donate dialog getNothing");
                        EasyTracker.getTracker().sendEvent("Donate", "User action", "Dont donate", 0l);
                        // Only the negative button dismisses explicitly; the positive branch
                        // leaves the dialog to the fragment's own behavior.
                        dialog.dismiss();
                        break;


                }
            }
        });
        tfdf.setCancelHandler(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back only records an analytics event; isDonateDlgShown stays true, so the prompt
                // is not offered again.
                EasyTracker.getTracker().sendEvent("Donate", "User action", "Back", 0l);
                DebugHandler.PrintDebugTag("donate","donateHandler: back pressed");
            }
        });
        return tfdf;
    }
}

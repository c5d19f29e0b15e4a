package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.clickin.fetch.DeleteMyResponses;
import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSaveInterestedClassified;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.RenewAndDeleteClassified;
import in.lormeren.android.clickin.fetch.SaveClassifiedSearch;
import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.fetch.UserSocialLoginRequestandResponse;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements CallBackDataInvokingListerner,Cloneable,
        Swiper,AbsListView.OnScrollListener,SampleListFragment.CredentialsLogin,SensorEventListener
{

    /** Used fields **/
    ArrayList<FetchClassifiedsModel.ClassifiedDetails> classifiedsList;
    ArrayList<FetchPostedClassifieds.PostedDetails> PostedClassified;
    ArrayList<FetchSearchResults.SearchResult> SimpleSearchResult;
    ArrayList<FetchSavedClassifieds.SavedDetails> SavedClassifieds;
    ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList;
    ArrayList<FetchMySearchClassified.ResponseDetails> SavedClassifiedSearch;
    private ImageView img_top, csImgAdvanceSearch,img_top_left,img_top_left1;
    DynamicViews csDynamic;
    LinearLayout csIndicatorbarslide;
    private TextView csTextView_Top;
    int subResponseId,iImgPosition,iAdvanceSearchResults;
    public String mlimit;
    /** State declarations **/ 
    public static boolean bIsGroupingItems = false;
    private boolean bIsBelowTargetClassifieds;
    private boolean bIsSearchable;
    private boolean bIsFlagFrmPost;
    private boolean isloading;
    Tracker easyTracker;
    Context mContext;
    private RefreshingThread task;
    public static int iStart=0;
    int iTotalSizeOfList;
    public static boolean bIsSubresponse;
    SensorManager csSensorMgr;
    public static String strViewcategoryid;
    public static String strQuantCast = "YOUR_QUANTCAST_API_KEY";
    
    /*******************************************************************************************************************************************************************************************************************************
     *                                              All Fetch services methods                                                                                                                                                        
     *******************************************************************************************************************************************************************************************************************************/
    
    /**
     * Loads the Post Ad services related to the given  search
     */
 	
 	FetchSearchComponent postAd;
    
    /**
     * 
     * Used to fetch the classified related details for further operations for example save,send etc.
     */
    FetchClassifiedModel csFectchClassified;

    
    /**
     * 
     * To fetch the values of save and interested 
     */
    FetchSaveInterestedClassified csFetchSaveInterestedclassified;
    
    
    /**
     * 
     * To fetch the saved Search details
     */
    SaveClassifiedSearch csSavedClassifiedSearch;
   
    
    /**
     * 
     * Sub response Service call
     */
    FetchSubResponse csSubResponse;
    
    
    /**
     * 
     * 
     * This is for delete fetch service
     */
    DeleteMyResponses csDeleteMyResponse;
    RenewAndDeleteClassified csRenewANdDeleteClassi;
    
	 
	 /** Sets the classified id and list size for the given item position of the given list type **/
	 public void gettingClassified(int ip,int posi)
	 {
		 // posi selects which list the row index belongs to: 0 classifieds, 1 simple search, 2
		 // advanced search, 3 saved searches, 4 saved classifieds, 5 posted, 6 the list held by
		 // PostingAd. Any other value leaves both the id and the size unchanged.
		 if(posi==0)
		 {
			 iTotalSizeOfList = classifiedsList.size();
			 // entryID is held as a string here and must parse as an int; the other lists already
			 // hold an int id.
			 csFectchClassified.setClassifiedId(Integer.parseInt(classifiedsList.get(ip).entryID));		 
		 }
		else if(posi==1)
		 {
			 iTotalSizeOfList = SimpleSearchResult.size();
			 csFectchClassified.setClassifiedId(SimpleSearchResult.get(ip).ientryID);
		 }
		else if(posi==2)
		 {
			 iTotalSizeOfList = classifiedsSearchList.size();
			 // Only this branch checks for an empty list; in the others, an index outside the list
			 // throws IndexOutOfBoundsException.
			 if(iTotalSizeOfList>0)
			 csFectchClassified.setClassifiedId(classifiedsSearchList.get(ip).iEntryId);
		 }	
		else if(posi==3)
		 {
			 iTotalSizeOfList = SavedClassifiedSearch.size();
			 csFectchClassified.setClassifiedId(SavedClassifiedSearch.get(ip).iEntryId);				 
		 }	
		else if(posi==4)
		 {
			 iTotalSizeOfList = SavedClassifieds.size();
			 csFectchClassified.setClassifiedId(SavedClassifieds.get(ip).iEntryId);				 
		 }
		else if(posi==5)
		 {
			 iTotalSizeOfList = PostedClassified.size();
			 csFectchClassified.setClassifiedId(PostedClassified.get(ip).iEntryId);				 
		 }
		else if(posi==6)
		 {
			 iTotalSizeOfList = PostingAd.PostAdsClassis.size();
		 	 csFectchClassified.setClassifiedId(PostingAd.PostAdsClassis.get(ip).iEntryId);
		 }
	 }
	 
	 /*******************************************************************************************************************************************************************************************************************************
      *                                                            All Multiple Listeners                                                                                                                                           *
      *******************************************************************************************************************************************************************************************************************************/
	 
	 public void showingDialog()
	 {
		csFetchSaveInterestedclassified = new FetchSaveInterestedClassified(this, getUiHandler());
        // Uses the post id of the first entry in the whole classifieds list, so that list must
        // hold at least one entry before this is called.
        csFetchSaveInterestedclassified.setPostId(csFectchClassified.WHoleClassifiedsList.get(0).strpostid,"saveInterestedClassified");
        // Message 12 is sent on the synchronous path before message 20 is queued for the
        // background. That way the UI step runs before the network call is made.
        sendEmptyMessageSync(12);
		sendEmptyMessageAsync(20);								
	 }
	 
	 public void getCallingHomepage()
	 {
        Intent cInten = new Intent(this,HomeActivity.class);
        cInten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cInten);
	 }
	 
	 public void tracerSwipeSlide(int iPosition)
	 { 
		// Exactly one dot is drawn solid, the one at iPosition; a position outside the range
		// leaves every dot empty.
		for(int iLoop=0;iLoop<csIndicatorbarslide.getChildCount();iLoop++) 
		{
			ImageView csImg=(ImageView)csIndicatorbarslide.getChildAt(iLoop);
			if(iLoop==iPosition)
			{
				csImg.setImageResource(R.drawable.solid_circle);
			}
			else
			{
				csImg.setImageResource(R.drawable.empty_circle);
			}
		}
	 } 
	 
	 /*******************************************************************************************************************************************************************************************************************************
	  *                                                             All Sharing and Sending Mails events                                                                                          
	  *******************************************************************************************************************************************************************************************************************************/
	 
	 public void sendMail(Context ctx,int Catid,int postid)
	 {
		 try
		 {
		     Intent csIntent= new Intent(this,MailActivity.class);
			 csIntent.putExtra("reference","mail");
			 csIntent.putExtra("category_id",Catid);
			 csIntent.putExtra("post_id",postid);
			 startActivity(csIntent);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }	
	  }
	 
	 
	 public void sendingMail(Context ctx,String email,String web,String title)
	 {
		 	try
		 	{
		 			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			        emailIntent.setType("plain/text");
			        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
			        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,title);
			        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, web);
			        this.startActivity(Intent.createChooser(emailIntent,"Send mail..."));
		 	}
		 	catch(Exception e)
		 	{
		 		e.printStackTrace();
		 	}		 	
	  }
	
	
	/** Saving instances **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the image position is saved; list contents and offsets are not kept across
		// recreation.
		outState.putInt("imgnum", iImgPosition);
	}
	
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             All Save Advanced Search Methods                                                                                                                     
	 *******************************************************************************************************************************************************************************************************************************/
	
	
	public void saveSearch()
	{
		csSavedClassifiedSearch = new SaveClassifiedSearch(mContext, getUiHandler());
		// strViewcategoryid is static and must be set to a decimal integer beforehand, otherwise
		// this throws.
		csSavedClassifiedSearch.setCategoryId(Integer.parseInt(strViewcategoryid));
		sendEmptyMessageSync(12);
		sendEmptyMessageAsync(16);
		
	}
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             All SubResponse Network Calls                                                                                                                        
	 *******************************************************************************************************************************************************************************************************************************/
	
	public void callingSubResponses(int iEntryID) //subresponse
	 {
		    // Static flag, so it is shared by every instance; onResume clears it again.
		    bIsSubresponse = true;
		    bIsFlagFrmPost = false;
		    // Value 10 is the list mode used by the refreshing thread for sub responses; the
		    // delete failure path in case 27 compares against 100 and 6 in the same way.
		    iAdvanceSearchResults = 10;
		    img_top.setVisibility(View.GONE);
			img_top_left.setVisibility(View.GONE);
			img_top_left1.setVisibility(View.VISIBLE);
			csImgAdvanceSearch.setVisibility(View.GONE);
			csTextView_Top.setText("My Responses");
			csSubResponse = new FetchSubResponse(mContext, getUiHandler());
			subResponseId = iEntryID;
			// Resets the shared static offset so the sub response list starts at the first page.
			iStart = 0;
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();
		 
	 }
	
	
	public void deletingResponse(int iPosiResponse)
	{
		csDeleteMyResponse = new DeleteMyResponses(mContext,getUiHandler());
		// Depends on callingSubResponses having created csSubResponse first; otherwise
		// csSubResponse is null here.
		csDeleteMyResponse.setParamsSendClassifieds(csSubResponse.strpostid,iPosiResponse);		
		sendEmptyMessageAsync(12);
		sendEmptyMessageAsync(42);
		
	}
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             Network events and sensors which can check                                                                                                                     
	 *******************************************************************************************************************************************************************************************************************************/
	
	
	 /**
     * 
     * This checks for the on Resume event
     */
    @Override
    protected void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        bIsSubresponse = false;
        // Registered in onResume and removed in onPause, so accelerometer events reach this
        // activity only while it is in the foreground.
        csSensorMgr.registerListener(this,csSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);  
    }
	
    @Override
    protected void onStart() {   
        super.onStart();
    	try
        {
            // An exception from the tracker lookup is ignored here; onStop calls getInstance again
            // without this guard.
            easyTracker = EasyTracker.getInstance(LeftAndRightActivity.this);
        }
        catch(Exception e){};
        QuantcastClient.activityStart(this,strQuantCast,null,null);	 
    }

   

    /**
     * 
     * This checks for the on Stop event
     */
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(LeftAndRightActivity.this).activityStop(LeftAndRightActivity.this);
        QuantcastClient.activityStop();
        
        
    }
    
    /**
     * on Pause method
     */
    @Override
	protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
        csSensorMgr.unregisterListener(this);
	}
    /***************************************************************************************************************************************************************************************************************************
     * 
     *                                                              All Pagination and Threads Related Events                                                                                                                     *
     *******************************************************************************************************************************************************************************************************************************/
    
    /***
     * 
     * method which fetches the scrolling view down of a list 
     *                                               
     */
    
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
    	
		int loadedItems = firstVisibleItem + visibleItemCount;
		// A new page is fetched only when the last row is visible, no load is flagged, the
		// previous thread has fully terminated, and the end of the data has not been reached.
		// Checking TERMINATED keeps two fetch threads from running at once.
		if (loadedItems == totalItemCount && isloading==false && task!=null && task.getState()==Thread.State.TERMINATED
				&& bIsBelowTargetClassifieds==false) 
    	{
			// Advances the page offset by the server page size; mlimit must hold a decimal integer
			// or parseInt throws NumberFormatException inside the scroll callback. With mlimit
			// "10", offsets go 0, 10, 20 as the user reaches the bottom.
			iStart += Integer.parseInt(mlimit);
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();
    	} 
    }
    

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	
	 /** Starts threading of loading items as per user request **/
	 public void gettingStartedThread()
	 {
		 iStart = 0;
		 task = new RefreshingThread();
		 // Starts from offset 0 with list mode 1, unlike callingSubResponses, which passes the
		 // current mode.
		 task.launchIdForClassifieds(1);
	     task.start();	
	 }
	 
	
	 
	 private void settoastingInThread(final String strmsg)
	 {
		 runOnUiThread(new Runnable() {
	         public void run() 
	         {
	        	setToast(strmsg);
	 			// Shows the message and then closes the activity; runOnUiThread lets this be
	 			// called from the loading thread.
	 			finish();
	         }
	     });
	 }
	 
	 
	 public void stopingThread()
	 {
		 runOnUiThread(new Runnable() {
		         public void run() 
		         {
		        	 sendEmptyMessageSync(3);
		        	 sendEmptyMessageSync(13);
		        	 try 
		        	 {
		        		 // join runs on the UI thread here, so the UI blocks until the loading
		        		 // thread finishes; the thread must not wait on the UI thread or this
		        		 // deadlocks.
		        		 task.join();
					 } 
		        	 catch (InterruptedException e) 
		        	 {
						e.printStackTrace();
					 }
		        	 // An offset of zero means even the first page failed or came back empty, so
		        	 // the screen is closed instead of showing an empty list.
		        	 if(iStart==0)
		        		 finish();
		        	 // Once set, onScroll never starts another page, because the data below the
		        	 // current offset has run out. Only the thread stop paths shown here set it.
		        	 bIsBelowTargetClassifieds=true;
		         }
		     });
		 
	 }
	 
	 public void stopingThreadOnly()
	 {
		 runOnUiThread(new Runnable() {
		         public void run() 
		         {
		        	 sendEmptyMessageSync(13);
		        	 try 
		        	 {
		        		 task.join();
					 } 
		        	 catch (InterruptedException e) 
		        	 {
						e.printStackTrace();
					 }
		        	 bIsBelowTargetClassifieds=true;
		         }
		     });
		 
	 }
	 
	 /*********************************************************************************************************************************************************************
	    * Tracking the application while it is destroyed
	    ***********************************************************************************************************************************************************************/
	 @Override
	 protected void onDestroy() 
	 { 
	      super.onDestroy();
	      if (getTracker() != null)
	      {
	          getTracker().stop();
	      }
	      
	 } 
	
	private void ConfirmingDelete( String strDeleteMsg)
	{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				
				// set title
				alertDialogBuilder.setTitle("Deleting!");
		 
				// set dialog message
				alertDialogBuilder.setMessage(strDeleteMsg);
				alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						
		        	     // String.valueOf never returns null, so this check always passes; on an
		        	     // empty list, get(0) throws before the check is reached.
		        	     if( String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).strpostid)!=null)
		        	     {
		        	    	 sendEmptyMessageSync(12);
		        	    	 sendEmptyMessageAsync(27);
		        	    	 
		        	     }
		        	     dialog.dismiss();
					}
					
				  }); 
				alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});		
				// show it
				alertDialogBuilder.show();
	}

	/** Asynchronous handler and thread handling various service calls**/


	UserLoginRequestandResponse csUserLogin;
	 String strRetrievedEmail;
	 String strRetrievedPasscode;
	 String strRetrievedSocialType;
	 
	 
	UserLogoutRequestandResponse csUserLogout;
	 
	 UserRegistration csUserRegistration;
	 UserSocialLoginRequestandResponse csUserSocialLogin;
		@Override
		protected void performBackground(Message msg) {

			// Runs on the background handler. Each case loads one service model, then posts the
			// matching success message, or message 3 if the load failed.
			switch (msg.what) {

			// CASES TO PERFORM BACKGROUND OPERATIONS SPECIFIC TO LEFT AND RIGHT ACTIVITY
			case 1:
				if(postAd.startLoadingModel())
				{
					bIsGroupingItems = false;
					csDynamic.bIsThreadStopped=false;
					sendEmptyMessageSync(2);
				}
				break;
				
				case 4:
					SavingSearchcriteria();
					break;
				
				case 8:
					if(csFectchClassified.startLoadingModel())
						sendEmptyMessageSync(9);
					else
					{
						// The activity finishes before message 3 is posted, so the failure step
						// runs while the screen is already closing.
						finish();
						sendEmptyMessageSync(3);
					}
					break;
					
				case 16:
					if(csSavedClassifiedSearch.startLoadingModel())
						sendEmptyMessageSync(17);
					else
					{
						sendEmptyMessageSync(3);
					}
					break;
					
				case 20:
					if(csFetchSaveInterestedclassified.startLoadingModel())
						sendEmptyMessageSync(21);
					else
					{
						sendEmptyMessageSync(3);
					}
					break;
					
				case 23:	
					if(csFetchSaveInterestedclassified.startLoadingModel())
						sendEmptyMessageSync(24);
					else
					{
						sendEmptyMessageSync(3);
					}
					break;
					
				case 27:
					csRenewANdDeleteClassi = new RenewAndDeleteClassified(mContext, getUiHandler());
					csRenewANdDeleteClassi.setParams("deleteClassified", String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).strpostid));
					if(csRenewANdDeleteClassi.startLoadingModel())
						sendEmptyMessageSync(28);
					else
					{
						sendEmptyMessageSync(3);
						// When a delete fails in list modes 100 or 6, the activity restarts itself
						// to reload the list.
						if(iAdvanceSearchResults==100||iAdvanceSearchResults==6)
						{
							startingself();
						}
					}
					break;
					
				case 29:
					csRenewANdDeleteClassi = new RenewAndDeleteClassified(mContext, getUiHandler());
					csRenewANdDeleteClassi.setParams("renewClassified", String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).strpostid));
					if(csRenewANdDeleteClassi.startLoadingModel())
						sendEmptyMessageSync(30);
					else
					{
						sendEmptyMessageSync(3);
					}
					break;
					
				case 33 :
					csUserLogin = new UserLoginRequestandResponse(mContext,  getUiHandler());
					csUserLogin.setParams(strRetrievedEmail, strRetrievedPasscode);
					if( csUserLogin .startLoadingModel())
					{
						sendEmptyMessageSync(34);
					}
					else {
						sendEmptyMessageSync(3);
					}
					break;
					
				case 35 :
					csUserLogout = new UserLogoutRequestandResponse(mContext,  getUiHandler());
					csUserLogout.setParams(strRetrievedEmail);
					if( csUserLogout .startLoadingModel())
					{
						sendEmptyMessageSync(36);
					}
					else {
						sendEmptyMessageSync(3);
					}
					break;
					
				case 37 :
					csUserRegistration = new UserRegistration(mContext,  getUiHandler());
					csUserRegistration.setParams(strRetrievedEmail, strRetrievedPasscode);
					if( csUserRegistration .startLoadingModel())
					{
						sendEmptyMessageSync(38);
					}
					else {
						sendEmptyMessageSync(3);
					}
					break;
					
					case 42:
						if(csDeleteMyResponse.startLoadingModel())
						{
							sendEmptyMessageSync(43);
						}
						else
						{
							sendEmptyMessageSync(3);
						}
						break;	
						
					case 44 :
						csUserSocialLogin = new UserSocialLoginRequestandResponse(mContext,  getUiHandler());
						csUserSocialLogin.setParams(strRetrievedEmail, strRetrievedSocialType);
						if( csUserSocialLogin .startLoadingModel())
						{
							sendEmptyMessageSync(45);
						}
						else {
							sendEmptyMessageSync(3);
						}
						break;

					default:
						break;
				}
			 
			// Wait for a still running loading thread to finish
			try {
				if (task != null)
					task.join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			} catch (final Exception e) {
			 
				e.printStackTrace();
			}
			sendEmptyMessageSync(13);
		}
	 
	
	 public void setSearchableFields(boolean bool)
	 {
		 this.bIsSearchable = bool;
	 }

}

package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.widget.AbsListView;
import android.widget.ListView;
import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements	CallBackDataInvokingListerner, Cloneable, Swiper, AbsListView.OnScrollListener, SampleListFragment.CredentialsLogin,SensorEventListener{
	private ListView lv_child_category_bottom;
	public static int iStart = 0;
	int subResponseId;
	private boolean bIsBelowTargetClassifieds;
	private int MAX_ITEMS_PER_PAGE;
	boolean bIsDeletedRefreshing;
	private boolean isloading;
	public static String strViewcategoryid;
	public String mlimit;
	boolean bIsAdvanceNot,bIsSimpleSearch,bIsSavedSearch,bIsPostedAds,bisResponseAd,bIsRefreshListing;
	FetchAdvancedSearchResults csAdvanceSearchResult;
	FetchMySearchClassified csSearchClassfieds;
	FetchSavedClassifieds csSavedClassifieds;
	FetchPostedClassifieds csPostedAds;
	FetchMyResponse csResponse;
	FetchSearchResults csFetchSearhResult;
	FetchSubResponse csSubResponse;
	ArrayList<FetchClassifiedsModel.ClassifiedDetails> classifiedsList;
	ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList;
	ArrayList<FetchSearchResults.SearchResult> SimpleSearchResult;
	ArrayList<FetchMySearchClassified.ResponseDetails> SavedClassifiedSearch;
	ArrayList<FetchSavedClassifieds.SavedDetails> SavedClassifieds;
	ArrayList<FetchMyResponse.Responses>MyResponsess;
	ArrayList<FetchSubResponse.SubResponseDetails> MySubResponsess;
	ArrayList<FetchPostedClassifieds.PostedDetails>PostedClassified;
	private FetchClassifiedsModel mClassifiedsModel;
	
	/**
	 * Loads one page of a listing off the UI thread. launchIdForClassifieds picks the mode (0-5, 9
	 * or 10) and sets up its request; run() then loads it, appends the page to the matching list
	 * and posts that mode's refresh message followed by message 13.
	 */
	class RefreshingThread extends Thread
	{
		int iId_Classified=0;
		public void launchIdForClassifieds(int iFetch)
		{
			// Message 12 is sent before any request is set up, so its handler runs before the
			// fetch for this mode starts. Codes not listed below leave iId_Classified at its
			// previous value, and run() then repeats the last mode.
			sendEmptyMessageSync(12);
			if(iFetch==0)
			{
				iId_Classified=0;
				// The offset iStart is static, so every instance of this activity shares one page
				// position. mlimit and iStart go to the model as strings.
				mClassifiedsModel.setClassifiedId(strViewcategoryid,  mlimit, String.valueOf(iStart));
				}
			else if(iFetch==1)
			{
				iId_Classified=1;
				try
				{
				// The search term is read from HomeActivity's static field. Any exception thrown
				// while setting up this request is only printed, and run() still loads with the
				// previous settings.
				csFetchSearhResult.setClassifiedId(strViewcategoryid, HomeActivity.csSearchTerm,  mlimit, String.valueOf(iStart));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(iFetch==2)
			{
				iId_Classified=2;
				csAdvanceSearchResult.setClassifiedId(strViewcategoryid,  mlimit, String.valueOf(iStart));
			}
			else if(iFetch==3)
			{
				iId_Classified=3;
				csSearchClassfieds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==4)
			{
				iId_Classified=4;
				csSavedClassifieds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==5)
			{
				iId_Classified=5;
				csPostedAds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==9)
			{
				iId_Classified=9;
				csResponse.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==10)
			{
				iId_Classified=10;
				// Only this mode also passes subResponseId, so it has to be set before calling
				// with 10.
				csSubResponse.setClassifiedId(subResponseId,mlimit, String.valueOf(iStart));
			}
		}
		@Override
		public void run() {
			super.run();
			// loading new classifieds...
			if(iId_Classified==0)
			{
			if ( mClassifiedsModel != null && mClassifiedsModel.startLoadingModel() ) {
				// Give time to see spinner....
				SystemClock.sleep(1000);
				// Set only after a successful load. Nothing in this class clears it.
				isloading = true;
				// The page size is 10. A short page sets bIsBelowTargetClassifieds, which marks
				// the last page, and copies only what came back. For example, 7 items give
				// MAX_ITEMS_PER_PAGE = 7. More than 10 items leaves the previous
				// MAX_ITEMS_PER_PAGE unchanged, so the loop copies that many.
				if( mClassifiedsModel.ClassifiedsList.size() < 10 ) {
					bIsBelowTargetClassifieds = true;
					// An empty page gives 0 here, so nothing is appended below.
					MAX_ITEMS_PER_PAGE = mClassifiedsModel.ClassifiedsList.size();
				} else if ( mClassifiedsModel.ClassifiedsList.size() == 10) {
					bIsBelowTargetClassifieds = false;
					MAX_ITEMS_PER_PAGE = 10;
				}
				// Add newly loaded items to end of array...
				for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
					classifiedsList.add(mClassifiedsModel.ClassifiedsList.get(i));
				}

			} else {
				// Handle no classifieds to show (end of list)...
				if (classifiedsList != null && classifiedsList.size()==0) {
					
					if(mClassifiedsModel.strStatusMsgResult!=null && !mClassifiedsModel.strStatusMsgResult.equals("")){
						// Toasting and finish() have to run on the UI thread. Message 13 below is
						// sent right away, without waiting for this runnable.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setToast(mClassifiedsModel.strStatusMsgResult);
								finish();
							}
						});
						sendEmptyMessageSync(13);
					}
					else{
				stopingThread();
				}
				}				
				else {
					stopingThreadOnly();
				}
			}
			}
			else if(iId_Classified==1)
			{
				if(csFetchSearhResult.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csFetchSearhResult.csSearchResultList.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csFetchSearhResult.csSearchResultList.size();
					} else if ( csFetchSearhResult.csSearchResultList.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						SimpleSearchResult.add(csFetchSearhResult.csSearchResultList.get(i));
					}
				}
				else
				
					if (SimpleSearchResult != null && SimpleSearchResult.size()==0) {
						
						if(csFetchSearhResult.strStatusMsgResult!=null && !csFetchSearhResult.strStatusMsgResult.equals("")){
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setToast(csFetchSearhResult.strStatusMsgResult);
									finish();
								}
							});
							// The flag is set after the toast and finish are queued but before
							// message 13. Whatever handles 13 can read it on that path.
							bIsSimpleSearch=true;
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==2)
			{
				
				if(csAdvanceSearchResult.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csAdvanceSearchResult.csAdvancedlist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csAdvanceSearchResult.csAdvancedlist.size();
					} else if ( csAdvanceSearchResult.csAdvancedlist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						classifiedsSearchList.add(csAdvanceSearchResult.csAdvancedlist.get(i));
					}
				}
				else
				
					if (classifiedsSearchList != null && classifiedsSearchList.size()==0) {
						
						if(csAdvanceSearchResult.strStatusMsgResult!=null && 
								!csAdvanceSearchResult.strStatusMsgResult.equals("")){
							
							// Unlike modes 0 and 1, this and the following modes show the message
							// through settoastingInThread and don't finish the activity here. Each
							// mode sets its own flag before sending message 13.
							bIsAdvanceNot = true;
							settoastingInThread(csAdvanceSearchResult.strStatusMsgResult);
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==3)
			{
				if(csSearchClassfieds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csSearchClassfieds.csResponselist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csSearchClassfieds.csResponselist.size();
					} else if ( csSearchClassfieds.csResponselist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						SavedClassifiedSearch.add(csSearchClassfieds.csResponselist.get(i));
					}
				}
				else
				
					if (SavedClassifiedSearch != null && SavedClassifiedSearch.size()==0) {
						
						if(csSearchClassfieds.strStatusMsgResult!=null && !csSearchClassfieds.strStatusMsgResult.equals("")){
							bIsSavedSearch=true;
							settoastingInThread(csSearchClassfieds.strStatusMsgResult);
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==4)
			{
				if(csSavedClassifieds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csSavedClassifieds.csSavedClassifsList.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csSavedClassifieds.csSavedClassifsList.size();
					} else if ( csSavedClassifieds.csSavedClassifsList.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						SavedClassifieds.add(csSavedClassifieds.csSavedClassifsList.get(i));
					}
				}
				else
				
					if (SavedClassifieds != null && SavedClassifieds.size()==0) {
						
						if(csSavedClassifieds.strStatusMsgResult!=null && !csSavedClassifieds.strStatusMsgResult.equals("")){
							bIsRefreshListing=true;
							settoastingInThread(csSavedClassifieds.strStatusMsgResult);
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==5)
			{
				if(csPostedAds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csPostedAds.csPostedlist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csPostedAds.csPostedlist.size();
					} else if ( csPostedAds.csPostedlist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						PostedClassified.add(csPostedAds.csPostedlist.get(i));
					}
				}
				else
				
					if (PostedClassified != null && PostedClassified.size()==0) {
						
						if(csPostedAds.strStatusResult!=null && !csPostedAds.strStatusResult.equals("")){
							bIsPostedAds=true;
							settoastingInThread(csPostedAds.strStatusResult);
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==9)
			{
				if(csResponse.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csResponse.csResponses.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csResponse.csResponses.size();
					} else if (csResponse. csResponses.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						MyResponsess.add(csResponse.csResponses.get(i));
					}
				}
				else
				
					if (MyResponsess != null && MyResponsess.size()==0) {
						
						if(csResponse.strStatusmsg!=null && !csResponse.strStatusmsg.equals("")){
							
							bisResponseAd=true;
							settoastingInThread(csResponse.strStatusmsg);
							sendEmptyMessageSync(13);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==10)
			{
				if(csSubResponse.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csSubResponse.csSubResponselist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						MAX_ITEMS_PER_PAGE = csSubResponse.csSubResponselist.size();
					} else if (csSubResponse. csSubResponselist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						MAX_ITEMS_PER_PAGE = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (MAX_ITEMS_PER_PAGE); i++) {
						MySubResponsess.add(csSubResponse.csSubResponselist.get(i));
					}
				}
				else
				{
					// This mode has no status-message branch. An empty first page sets
					// bIsDeletedRefreshing and sends 13. Otherwise stopingThread() runs, not
					// stopingThreadOnly() as in the other modes. MySubResponsess has no null
					// check.
					if (MySubResponsess.size()==0) {
						bIsDeletedRefreshing=true;
						sendEmptyMessageSync(13);
					}
						
					else {
						stopingThread();
						}
					
					}				
					
		}
		
			
		// Posted to the list view's queue, so the messages go out on the UI thread after the page
		// has been appended. It runs on every path, including empty results, so message 13 is
		// always sent at least once, and twice when the empty-result branch already sent it.
		lv_child_category_bottom.post(new Runnable() {
			@Override
			public void run() {
				if(iId_Classified==0)
				sendEmptyMessageSync(7);
				else if(iId_Classified==1)
				sendEmptyMessageSync(15);
				else if(iId_Classified==2)
				sendEmptyMessageSync(11);
				else if(iId_Classified==3)
				sendEmptyMessageSync(19);	
				else if(iId_Classified==4)
				sendEmptyMessageSync(22);
					else if(iId_Classified==5)
					sendEmptyMessageSync(26);
				else if(iId_Classified==9)
				sendEmptyMessageSync(39);
				else if(iId_Classified==10)
				sendEmptyMessageSync(41);
				
					// Sent after every mode's refresh message, including for a mode that has no
					// refresh code.
					sendEmptyMessageSync(13);
				}
			});
	}
		}
	
	/**
	 * Holds an id and a name pair. Both strings are stored as given, and null is allowed.
	 */
	public class SavingClassies
	{
		String strFVid;
		String strFVname;
		SavingClassies(String strid,String strname)
		{
			strFVid=strid;
			strFVname=strname;
		}
		public String getFID()
		{
			return strFVid;
		}
		public String getFVName()
		{
			return strFVname;
		}
	}
}

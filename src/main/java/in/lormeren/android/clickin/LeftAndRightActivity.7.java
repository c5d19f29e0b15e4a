package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.model.FetchModels;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements
		CallBackDataInvokingListerner, Cloneable, Swiper,
		AbsListView.OnScrollListener, SampleListFragment.CredentialsLogin, SensorEventListener {

	public static boolean bIsResetingModelItems=false;
	ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;
	ImageView LeftLoad;
	ImageView RightLoad;
	boolean bIsStatusOfLogin;
	FetchClassifiedModel csFectchClassified;
	ImageView csImage2;
	ScrollView csScrollView;
	long lLastUpdateTimeForSensor;
	Context mContext;
	String strRetrievedEmail;
	String strRetrievedPasscode;
	String strRetrievedSocialType;
	WebView wview;
	DynamicViews csDynamic;
	String[] strArrElement;
	int indexOfClassified;
	int iWhichWidgetClicked;
	int iAdvanceSearchResults;
	int iFieldModelId;
	int iTotalSizeOfList;

	public class SavingClassies {
		String strFVid;
		String strFVname;

		SavingClassies(String strid, String strname) {
			this.strFVid = strid;
			this.strFVname = strname;
		}

		public String getFID() {
			return strFVid;
		}

		public String getFVName() {
			return strFVname;
		}
	}
	
	
    public void setIntentForOwn(){
    	Intent csInt=new Intent(this,LeftAndRightActivity.class);
    	csInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(csInt);
    	
    }
    public void setToast(String strTostMsg){
    	Toast csToast = Toast.makeText(mContext,strTostMsg,
				Toast.LENGTH_LONG);
				csToast.setGravity(Gravity.CENTER, 0, 0);
				csToast.show();
    }
    public void  savingDatas(String mailid,boolean status){
    	SharedPrefUtils.setStatus(mContext,status);
    	SharedPrefUtils.setEmail(mContext, mailid);
    }
    
    public void startingself(){
    	Intent csIntent = new Intent(this, HomeActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);
    }
	

	/**
	 * This method will help us in Updating Views Based On Models.
	 * 
	 * */
	public void UpdatingLayout(LinearLayout linear, int ifieldtype,
			int viewPosition, List ls, String api, String cls,
			int indexw, boolean bapi, ArrayList<SavingClassies> advanc,int iposi) {
			// Only the child at viewPosition is replaced, at the same index and with the old
			// view's id, so the order of the other fields is kept and the replacement can still be
			// found by that id.
			for (int index = 0; index < linear.getChildCount(); index++) {
				if (index == viewPosition) {
					View v = (View) linear.getChildAt(index);
					int compid = linear.getChildAt(index).getId();
					linear.removeView(v);
					linear.addView(designViewTypeEditable(
							ifieldtype, ls, api, cls, compid, indexw,
							bapi, advanc), index);
				}
			}
	}
	/**
	 * This method will help us in Designing EditAble Views.
	 * 
	 * */
	public View designViewTypeEditable(int iType, List ls, String api,
			String al, int compid, int indexwa, boolean bIsapi,
			ArrayList<SavingClassies> advancelist) {
		View view1 = null;

		// Field types 1 to 6 map to editable widgets; any other type falls back to a default text
		// view.
		switch (iType) {
		case 1:
			view1 = csDynamic.designCheckBox(1, ls, api, al, compid, indexwa,
					bIsapi, advancelist,null);

			break;
		case 2:
			view1 = csDynamic.designAutoCompleteTextView(1, ls, api, al,
					compid, indexwa, bIsapi,null,this);
			break;
		case 3:
			view1 = csDynamic.designMultipleChoiceSpinner(ls, api, al, compid,
					indexwa, bIsapi,null);

			break;
		case 4:
			view1 = csDynamic.desingRadioGroup(1, ls, api, al, compid, indexwa,
					bIsapi, advancelist,null);
			break;
		case 5:
			view1 = csDynamic.designEditText(ls, al, compid, indexwa, bIsapi,null);
			break;
		case 6:
			view1 = csDynamic.designMultipleLineEditText(ls, al, compid,
					indexwa, false,null);
			break;
			
		default:
			view1=csDynamic.defaultText();

			break;
		}
		return view1;
	}

	/**
	 * This Method will help us on Designging NonEditable Views
	 * 
	 * */
	public void designViewTypeNonEditable(View view, int iType, String strName) {
		// Types outside 1 to 4 leave the view unchanged.
		switch (iType) {
		case 1:
			csDynamic.designTextView(view, strName, 1, false,null);
			break;
		case 2:
			csDynamic.designSearchLayout(view,getSlidingMenu());
			break;
		case 3:
			csDynamic.marginLineText(view);

			break;
		case 4:
			csDynamic.marginSpace(view);
			break;
		
		}
		

	}

	@Override
	public void gettValues(String alname, int position, List list) {
		// The incoming position counts the leading "Select" entry added by gettingArray, so one is
		// taken off; position 0 (the prompt itself) records nothing.
		int xPosition=position-1;
		if(xPosition>=0){
		if (alname.equals("ModelDetail")) {
			iFieldModelId=FetchModels.fieldID;
			ArrayList<FetchModels.ModelDetail> csListSuccess = (ArrayList<FetchModels.ModelDetail>) list;
			this.csDynamic.cslistObj = new ArrayList();
			this.csDynamic.cslistObj.add(csListSuccess.get(xPosition).Modelselected);
			this.csDynamic.cslistObj.add(csListSuccess.get(xPosition).ModelID);
		} else if (alname.equals("ComponentValue")) {
			iFieldModelId=0;
			ArrayList<FetchSearchComponent.ComponentValue> csListSuccess = (ArrayList<FetchSearchComponent.ComponentValue>) list;
			
			this.csDynamic.cslistObj = new ArrayList();
			
			this.csDynamic.cslistObj.add(csListSuccess.get(xPosition).selected);
			this.csDynamic.cslistObj.add(csListSuccess.get(xPosition).componentValueID);
		}
		// cslistObj1 collects one [selected, id] pair per pick and is created on first use;
		// repeated picks of the same item add repeated pairs.
		if(this.csDynamic.cslistObj1==null){
			this.csDynamic.cslistObj1=new ArrayList<>();
		}
		// Only the pair just built in this call is appended; an alname other than the two known
		// ones appends whatever cslistObj already held.
		this.csDynamic.cslistObj1.add(this.csDynamic.cslistObj);
		}
		
		
	}
	
	@Override
	public String[] gettingArray(List list, String al,boolean bIsflag) {
		String[] strArrElement = null;
		

		if (al.equals("ModelDetail")) {
			ArrayList<FetchModels.ModelDetail> csListSuccess = (ArrayList<FetchModels.ModelDetail>) list;
			strArrElement = new String[csListSuccess.size()];
			for (int index = 0; index < csListSuccess.size(); index++) {
				strArrElement[index] = csListSuccess.get(index).ModelName;
		}
		}
		else if ((al.equals("ComponentValue"))) {
			ArrayList<FetchSearchComponent.ComponentValue> csListSuccess = (ArrayList<FetchSearchComponent.ComponentValue>) list;
			strArrElement = new String[csListSuccess.size()];
			for (int index = 0; index < csListSuccess.size(); index++) {
				strArrElement[index] = csListSuccess.get(index).componentValueName;
		}
		}
		// A "Select" prompt is put in front unless the first name already contains "Select"; an
		// empty or unknown list gives null. Example: ["A","B"] becomes ["Select","A","B"].
		if(strArrElement!=null && strArrElement.length>0){
			if(!strArrElement[0].contains("Select")){
			String[] strArrElement1 = new String[strArrElement.length+1];
			strArrElement1[0]="Select";
			System.arraycopy(strArrElement, 0, strArrElement1, 1, strArrElement.length);
			strArrElement=strArrElement1;
			}
			
		}
		else{ strArrElement=null;}
		return strArrElement;

	}
	



	@Override
	public void launchResult() {
	}

	@Override
	public void gettingDatas(String name, View v, int Wposition) {//GettingTextViewID
		
	
			// The index of the clicked view within its parent is remembered; a view with no parent
			// leaves the previous index unchanged.
			View vi=(View)v.getParent();
			if(vi!=null){
			int position=((ViewGroup)vi).indexOfChild(v);
			iWhichWidgetClicked=position;
			}
			// Choosing the "Select" prompt triggers nothing.
			if(!name.contains("Select")){
			// Outside criteria-saving mode the model-items reset flag is cleared and message 4 is
			// queued, with message 12 sent first only when csDynamic marks it as not refreshing.
			if(!csDynamic.bIsSavingCriteria){
				bIsResetingModelItems=false;
				if(csDynamic.bIsNotRefreshing){
					sendEmptyMessageSync(12);
				}
				sendEmptyMessageAsync(4);
	    	}
			else{
				SavingSearchcriteria();
			}
			}
	}

	@Override
	public void swipeFromLeftToRight(View v) {
		switch(v.getId()){
		case R.id.webView1_classifed_details:
			move(1);
			break;
			
		case R.id.imageViewslide:
			ImageSwipe(4);
			break;
		
		}
		
	}

	@Override
	public void swipeFromRightToTeft(View v) {
		switch(v.getId()){
		case R.id.webView1_classifed_details:
			move(2);
			break;
			
		case R.id.imageViewslide:
			ImageSwipe(5);
			break;
		
		}
		
	}

	@Override
	public void swipefromTopToBottom(View v) {
	
		
	}

	@Override
	public void swipeFromBottomToTop(View v) {
		
		
	}

	@Override
	public void SetCredentials(String email, String passode, boolean stat) {
		this.strRetrievedEmail=email;
		this.strRetrievedPasscode=passode;
		this.bIsStatusOfLogin=stat;
		// Message 12 is always sent first; then message 33 follows a successful login and message
		// 37 a failed one.
		sendEmptyMessageSync(12);
		if(stat){
		sendEmptyMessageAsync(33);
		}else{
			sendEmptyMessageAsync(37);
		}
	}


	@Override
	public void logoutSession(boolean bIsflag) {
		if(bIsflag){
			sendEmptyMessageSync(12);
			sendEmptyMessageAsync(35);
		}
	}

	@Override
	public void getTxtTouch(String alname, int position, List<?> list) {
		ArrayList<FetchSearchComponent.ComponentValue> csList=(ArrayList<FetchSearchComponent.ComponentValue>)list;
		this.csDynamic.cslistObj = new ArrayList();
		// Only the first component value is recorded, whatever position is passed.
		this.csDynamic.cslistObj.add(csList.get(0).selected);
		this.csDynamic.cslistObj.add(csList.get(0).componentValueID);
		
	}



	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
			// Shakes are ignored unless the classified scroll view exists and is on screen.
			if(this.csScrollView!=null && csScrollView.isShown()){
			changingSensorValues(event);
			}
		}
		
	}
	
	
	public void changingSensorValues(SensorEvent sensorevent){
		float fXposition=sensorevent.values[0];
		float fYPosition=sensorevent.values[1];
		float fZPosition=sensorevent.values[2];
		
		// squared acceleration relative to gravity squared (9.80665^2)
		float sensoreventValue=(fXposition*fXposition+fYPosition*fYPosition+fZPosition*fZPosition)/96.17039F;
		long lUpdatedTime=System.currentTimeMillis();
		// Both conditions must hold: a strong enough shake and at least 1000 ms since the last
		// accepted one, so one shake lasting several events advances only one classified.
		if((sensoreventValue>=2)&&(lUpdatedTime-lLastUpdateTimeForSensor)>=1000){
			lLastUpdateTimeForSensor=lUpdatedTime;
			
			// Each accepted shake moves to the next classified; past the end the index becomes -1,
			// so the next shake increments it back to 0 and the list wraps around.
			indexOfClassified++;
			if(indexOfClassified<iTotalSizeOfList){
				LeftLoad.setVisibility(View.VISIBLE);
				RightLoad.setVisibility(View.VISIBLE);
				// Old classified and image lists are emptied before fetching the next item so
				// stale entries are not shown alongside the new ones.
				if(csFectchClassified.WHoleClassifiedsList!=null){
					csFectchClassified.WHoleClassifiedsList.clear();
				}
				if(csFectchClassified.ImageClassifiedsList!=null){
					csFectchClassified.ImageClassifiedsList.clear();
				}
				if(ImageList!=null){
					ImageList.clear();
				}
				// Views are looked up again here because the scroll view, web view and image may
				// have been rebuilt since they were last stored.
				this.csScrollView=(ScrollView)findViewById(R.id.scrollViewabc);
				this.wview=(WebView)findViewById(R.id.webView1_classifed_details);
				this.csImage2=(ImageView)findViewById(R.id.imageViewslide);
				csScrollView.invalidate();
				csImage2.invalidate();
				// The fetch must be started before message 8 is queued, since that message is sent
				// after the new index is in place.
				this.gettingClassified(indexOfClassified,iAdvanceSearchResults);
			sendEmptyMessageSync(12);
				sendEmptyMessageAsync(8);
			}
			else{
				indexOfClassified=-1;
			}
		}
	}

	@Override
	public void SetSocialCredentials(String email, String socialtype,
			boolean status) {
		this.strRetrievedEmail=email;
		this.strRetrievedSocialType=socialtype;
		this.bIsStatusOfLogin=status;
		// Message 12 is always sent, but message 44 follows only a successful social login.
		sendEmptyMessageSync(12);
		if(status){
		sendEmptyMessageAsync(44);
		}
		
	}

	}

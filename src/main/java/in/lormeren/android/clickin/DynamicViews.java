/*
 * Builds form widgets at runtime for a listing form and a search panel, and reports each user
 * choice back to the hosting context. The context passed to the constructor must implement
 * CallBackDataInvokingListerner. The design methods ask it for option arrays through gettingArray
 * and send selections back through gettValues, getTxtTouch and gettingDatas. Every widget writes
 * the same instance fields (strSpinnername, iCompId, iWidgetPosition and several flags) before
 * calling back, so those fields describe only the latest interaction. Call setWidthAndHeight and
 * settingtextSize before the design methods, because backgrounds and text sizes are fixed when
 * each widget is built.
 */
package in.lormeren.android.clickin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import in.lormeren.android.clickin.LeftAndRightActivity.SavingClassies;
import in.lormeren.android.clickin.PostingAd.editingClassifides;
import in.lormeren.android.clickin.fetch.PostClassfied;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves a whole form. Its widgets share the mutable fields below, so the instance
 * should not be reused across forms whose state must stay separate.
 */
public class DynamicViews {
	/**
	 * Codes accepted by setParamsInView as aligningPosition; any other value leaves a widget's
	 * layout params unchanged.
	 */
	private static final int ALIGNMENT_LAYOUT_FULLSCREEN = 0;
	private static final int ALIGNMENT_LAYOUT_WRAP_HEIGHT = 1;
	private static final int ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH = 2;
	private static final int ALIGNMENT_LAYOUT_WRAP_WIDTH = 3;
 	/**
 	 * Receiver of every callback; it is the same object as csContext, cast in the constructor.
 	 */
 	private CallBackDataInvokingListerner csListener = null;
 	private Context csContext = null;
	/**
	 * Value of the most recently touched field: a choice label, typed text, a picked date, or a
	 * list's toString such as "[A, B]" for multi-selects.
	 */
	public String strSpinnername = null;
	public String strFieldApi = null;
	/**
	 * Together with strFieldApi, iCompId and iWidgetPosition, these describe the last field
	 * touched and are overwritten by every widget.
	 */
	public boolean bIsMainApi = false;
	public int iCompId = 0;
	public int iPositionOfCheckBox = 0;
	/**
	 * csNameStr, csID and csPosi are parallel lists updated together. Each update appends while a
	 * list is empty and replaces entry 0 once it holds one item, so this class's own updates keep
	 * each list at no more than one entry.
	 */
	ArrayList<String> csNameStr = new ArrayList<String>();
	ArrayList<Integer> csID = new ArrayList<Integer>();
	ArrayList<Integer> csPosi = new ArrayList<Integer>();
	int iCategoryId = 0;
	boolean bIsCheckBoxClicked = false;
	boolean bIsTxtEdited = false;
	int iWidgetPosition = 0;
	 boolean bIsSelectionRemoval = false;
	 boolean bIsdefaultFocus = false;
	 String strEdit = "";
	 /**
	  * Shared by every date picker of this instance: it starts as the placeholder and after a pick
	  * holds the last date in year-month-day form.
	  */
	 public String strDatePick = "Pick a Date";
	 /**
	  * Checked row of the single-choice dialog; showDialogSingle resets it to 0 each time a dialog
	  * is built.
	  */
	 int selected = 0;

	 public boolean bIsNotRefreshing = false;
	 public boolean bIsSavingCriteria = false;
	 public boolean bIsThreadStopped = false;
	 public boolean bIsClickingBox = false;
	 public boolean bIsonlyPostingedit = false;
	 public boolean bIsPostWorking = false;
	 public boolean bIsTextEditedStopped = false;
	 /**
	  * When true, widgets get 18sp text instead of 14sp; it is set through settingtextSize.
	  */
	 public boolean bIsTxtTabFlag = false;
	 String strModelname;
	 String[] strArrElement;
	 ArrayList csValuePair;
	 ArrayList csValuePairs;
	 /**
	  * Sliding menu given to designSearchLayout; the Cancel and Search buttons toggle it only when
	  * it is not null.
	  */
	 SlidingMenu csSlide;
	 ArrayList<HashMap<Integer, Boolean>> csHashList;
	 int iRemovalPosition;
	 String strNameofSelection;
	 /**
	  * Screen size from setWidthAndHeight. A width above 500 selects the larger background
	  * drawables in the design methods.
	  */
	 int iWidth;
	 int iHeight;
	 int iColorcode;
	 int iTxtColor;
	 /**
	  * The cast throws ClassCastException unless the context implements
	  * CallBackDataInvokingListerner. A colour code of 0 gives white text and any other value
	  * gives black, applied wherever iTxtColor is used.
	  */
	 public DynamicViews(Context con, int colorcode) {
		  csContext = con;
		  iColorcode = colorcode;
		  csListener = (CallBackDataInvokingListerner)csContext; 
		  if(iColorcode == 0){
		  iTxtColor = Color.WHITE;
		  } else{
			  iTxtColor = Color.BLACK;
		  }
	 }
	 
	 
		/**
		 * Maps an alignment code to width/height pairs: 0 match/match, 1 match/wrap, 2 wrap/wrap,
		 * 3 wrap/match, each with the given weight. The params are LinearLayout.LayoutParams, so
		 * the widget's parent is expected to be a LinearLayout.
		 */
		public void setParamsInView(View widget, int aligningPosition, float weight) {
			if (aligningPosition == ALIGNMENT_LAYOUT_FULLSCREEN) {
				widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight));
			} else if (aligningPosition == ALIGNMENT_LAYOUT_WRAP_HEIGHT) {
				widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,weight));
			} else if (aligningPosition == ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH) {
				widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
			} else if (aligningPosition == ALIGNMENT_LAYOUT_WRAP_WIDTH) {
				widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, weight));
			}
		}
		/**
		 * Classifies a view by its exact runtime class name, so subclasses of these widgets yield
		 * 0. Codes: 1 for a LinearLayout whose first child is a CheckBox (the container built by
		 * designCheckBox), 2 Spinner, 3 Button, 4 RadioGroup, 5 EditText, and 0 for anything else.
		 */
		public int returningWidgetType(View v) {
			int intType = 0;
			if(v.getClass().getName().contentEquals("android.widget.LinearLayout")) {
				// Only the first child is inspected, which is enough for designCheckBox layouts
				// because all their children are CheckBoxes.
				View v1 = ((LinearLayout)v).getChildAt(0);
				if(v1.getClass().getName().contentEquals("android.widget.CheckBox")) {
					intType = 1;
				}
			} else if(v.getClass().getName().contentEquals("android.widget.Spinner")) {
				intType = 2;
			} else if(v.getClass().getName().contentEquals("android.widget.Button")) {
				intType = 3;
			} else if(v.getClass().getName().contentEquals("android.widget.RadioGroup")) {
				intType = 4;
			} else if(v.getClass().getName().contentEquals("android.widget.EditText")) {
				intType = 5;
			}
			return intType;
		}
		/**
		 * Adds a label to a ViewGroup. iScreen serves both as the alignment code and as a switch:
		 * 2 also centres the text, which is how the "Or" label in designBrowsingImagesLayout is
		 * centred.
		 */
		public void designTextView(View view, String str, int iScreen, boolean mandatory, String charCount) {
			TextView cstext = new TextView(csContext);
			String strAdditionalStr = "";
			// charCount is a limit string parsed by arrayofCharlimit. "10-50" yields "range is 10
			// - 50 characters", "8-8" yields "if need, should enter 8 characters", and a single
			// number such as "10" adds no note because the array has one element.
			if(charCount != null) {
				if(arrayofCharlimit(charCount).length > 1) {
					if(arrayofCharlimit(charCount)[0] == arrayofCharlimit(charCount)[1]) {
						strAdditionalStr = "if need, should enter "+arrayofCharlimit(charCount)[0]+" characters";
					} else {
						strAdditionalStr = "range is "+arrayofCharlimit(charCount)[0]+" - " +arrayofCharlimit(charCount)[1]+" characters";
					}
				}
			}
			// This exact legend text puts the star drawable before the text; ordinary mandatory
			// labels put it after.
			if(str.equals("it indicates mandatory fields")) {
				cstext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mandatorystar, 0, 0, 0);
				cstext.setText( " - "+str);
			} else {
			if(mandatory)
				cstext.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.mandatorystar,0);
				
				if(!strAdditionalStr.equals("")){
					cstext.setText(str+" "+ "( "+strAdditionalStr+" )");	
				}else{
							cstext.setText(str+" ");
				}
				
			}
			
			
			cstext.setTextColor(iTxtColor);
			if (iScreen == 2) {
				cstext.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
			}
			if(bIsTxtTabFlag){
				cstext.setTextSize(18f);
			}else{
				cstext.setTextSize(14f);
			}
			// The parent must be a ViewGroup; the cast fails otherwise.
			setParamsInView(cstext, iScreen, 1.0f);
			((ViewGroup) view).addView(cstext);
		}
		
		/**
		 * Store these before building widgets, since iWidth is read only at build time to choose
		 * backgrounds.
		 */
		public void setWidthAndHeight(int iWi,int iH) {
				iWidth = iWi;
				iHeight = iH;
		}
		/**
		 * Placeholder view with fixed text, coloured like the other labels.
		 */
		public View defaultText() {
				TextView csTxt = new TextView(csContext);
				csTxt.setText("No UserInterface");
				csTxt.setTextColor(iTxtColor);
				return csTxt;
		}
		
		/**
		 * Adds an empty 7-pixel-high, full-width view as vertical spacing.
		 */
		public void marginSpace(View view) {
			TextView csTxt = new TextView(csContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
	                (LinearLayout.LayoutParams.MATCH_PARENT, 7);
			csTxt.setLayoutParams(params);
			((ViewGroup) view).addView(csTxt);
		}
		
		/**
		 * Adds a full-width, 2-pixel-high separator painted with the line drawable.
		 */
		public void marginLineText(View view) {
			TextView csTxt = new TextView(csContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
	                (LinearLayout.LayoutParams.MATCH_PARENT, 2);
			csTxt.setLayoutParams(params);
			csTxt.setBackgroundResource(R.drawable.brownline);
			((ViewGroup) view).addView(csTxt);
		}
		
		/**
		 * Breadcrumb label in the form city > category > subcategory, with the city read from
		 * SharedPrefUtils. In edit mode the label is left empty but still takes its place in the
		 * layout.
		 */
		public void MentioningName(View view, String strCategory, String strSubCategory, boolean bIsfedit) {
			TextView cstext = new TextView(csContext);
			if(!bIsfedit) {
				cstext.setText(SharedPrefUtils.getCityName(csContext) +" > "+strCategory+" > "+strSubCategory);
			}else{
				cstext.setText("");
			}
			
			cstext.setTextColor(iTxtColor);
			if(bIsTxtTabFlag){
				cstext.setTextSize(18f);
			}else{
				cstext.setTextSize(14f);
			}
			setParamsInView(cstext, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
			((ViewGroup) view).addView(cstext);
		}
		
		/**
		 * The label picks the image only: exactly "Post Ad" shows the post image, and any other
		 * text shows the update image. The image is right-aligned with a 5-pixel bottom margin,
		 * and a tap calls launchResult.
		 */
		public void designPostAdButton(View view,String strTxt) {
			ImageView csButton = new ImageView(csContext);
			if(strTxt.contentEquals("Post Ad")){
			csButton.setBackgroundResource(R.drawable.postcontinue);
			}
			else{
				csButton.setBackgroundResource(R.drawable.updatecontinue);
			}
			  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
		                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			  params.gravity = Gravity.RIGHT;
			  params.setMargins(0, 0, 0, 5);
			  csButton.setLayoutParams(params);
			    ((ViewGroup)view).addView(csButton);
				csButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						csListener.launchResult();
					}
				});
		}
		
		/**
		 * All buttons built here share ButtonClickHandler, which tells them apart only by their
		 * label text.
		 */
		public void designButton(View view, String strTxt, int screen) {
				Button csButton = new Button(csContext);
					csButton.setText(strTxt);
					setParamsInView(csButton, screen, 1.0f);
				    ((ViewGroup)view).addView(csButton);
				    csButton.setOnClickListener(new ButtonClickHandler());
		}
		/**
		 * Dispatches on the button's exact label, so renaming a label in
		 * designBrowsingImagesLayout or designSearchLayout breaks its action. Labels not listed
		 * here do nothing.
		 */
		public class ButtonClickHandler implements View.OnClickListener {

			@Override
			public void onClick(View view) {
				   Button csButton =  (Button)view;
				   String strButtonName = csButton.getText().toString();
				   if(strButtonName.contentEquals("Browse")) {
					   // Opens the gallery picker with request code 0. The result arrives in the
					   // Activity's onActivityResult, which requires csContext to be an Activity.
					   Intent csIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			             ((Activity)csContext).startActivityForResult(csIntent,0);
				   }
				   else if(strButtonName.contentEquals("Take a Photo")) {
					   Intent csIntent = new Intent(csContext,TakingPhoto.class);
			             csContext.startActivity(csIntent);
				   }
				   else if(strButtonName.contentEquals("Cancel")){
					   if(csSlide !=null) {
						   csSlide.toggle();   
					   }
				   }
				   else if(strButtonName.contentEquals("Search")){
					   // The callback runs before the menu is toggled, so the listener sees the
					   // state while the panel is still open.
					   csListener.launchResult();
					   if(csSlide !=null) {
						   csSlide.toggle();   
					   }
				   }
			}
		}
		
		/**
		 * Stores the category id in iCategoryId.
		 */
		public void fetchCategoryid(int categoryid) {
			iCategoryId = categoryid;
		}
		
		/**
		 * Adds one row (path label plus close icon) to the given LinearLayout and returns that
		 * same layout. Rows are added only while it has fewer than 4 children; with 4 or more the
		 * call returns it unchanged.
		 */
		public View browsingImagesPath(View normal, String strPath) {
			final LinearLayout csLayout = (LinearLayout)normal;
			final LinearLayout csCombine = new LinearLayout(csContext);
			if(csLayout.getChildCount()< 4) {
					setParamsInView(normal, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
					setParamsInView(csCombine, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
					csLayout.setOrientation(LinearLayout.VERTICAL);
					csCombine.setOrientation(LinearLayout.HORIZONTAL);
					// Weights 1.0 for the label and 0.1 for the icon fit this sum of 1.1.
					csCombine.setWeightSum(1.1f);
					designTextView(csCombine, strPath, 1, false, null);
					final ImageView csDelete = new ImageView(csContext);
					csDelete.setImageResource(R.drawable.close_small);
					setParamsInView(csDelete, ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH, 0.1f);
					// An empty path adds no row and hides the whole layout. INVISIBLE still
					// reserves its space, unlike GONE.
					if(!strPath.contentEquals("")) {
						csCombine.addView(csDelete);
						csLayout.addView(csCombine);
					}else{
						csLayout.setVisibility(View.INVISIBLE);
					}
					// When PostingAd.successval is 1 and the layout has exactly two children, the
					// second child is removed, leaving only the first.
					if(csLayout.getChildCount() > 0 && PostingAd.successval == 1) {
						if(csLayout.getChildCount() == 2) {
						csLayout.removeView(csLayout.getChildAt(1));
						}
						}
					// The close icon removes only its own row.
					csDelete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							csLayout.removeView(csCombine);
						}
					});
			}
			return csLayout;
			}
		
		/**
		 * Does nothing on each tick. The dialog itself writes each tick into the boolean array
		 * passed to setMultiChoiceItems, and showSelectedItems reads that array after OK.
		 */
		public class MultipleChoiceButtonHandler implements DialogInterface.OnMultiChoiceClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				
				}
			}
		 /**
		  * Builds and shows a single-choice list with the first row preselected. Choosing a row
		  * updates the shared fields and the button text, calls back, and dismisses the dialog.
		  * The index given to gettValues is the row position in strings.
		  */
		 public AlertDialog showDialogSingle(final Button csBtn, final String[] strings, final List ls, final String api, final String strTxt, 
				 final int compid, final int indexField, final boolean bap) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(csContext);
		        selected = 0;
		        builder.setSingleChoiceItems(strings, selected, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog,int which) {
		            	selected = which;
		            	bIsonlyPostingedit = false;
		            	// gettValues is called before the shared fields are updated, so at that
		            	// moment they still describe the previous field.
		            	csListener.gettValues(strTxt,selected,ls);
		            	strFieldApi = api;
		            	bIsMainApi = bap;
		            	strSpinnername = strings[selected];
		            	iCompId = compid;
		            	iWidgetPosition = indexField;
		            	csBtn.setText(strings[selected]);
		            	bIsCheckBoxClicked = false;
		            	// A choice made after the thread stop flag is set clears
		            	// bIsSavingCriteria.
		            	if(bIsThreadStopped) {
		        			 bIsSavingCriteria = false;
		        		 }
			            if(csNameStr.size() == 1) {
			            	csNameStr.remove(0);
				            csNameStr.add(0, strSpinnername);
				            csID.remove(0);
				            csID.add(0, iCompId);
				            csPosi.remove(0);
				            csPosi.add(0, iWidgetPosition);
			            } else {
			            csNameStr.add(strSpinnername);
			            csID.add(iCompId);
			            csPosi.add(iWidgetPosition);
			            }
			            csListener.gettingDatas(strSpinnername, csBtn,indexField);
		                 dialog.dismiss();
		             }
		         });
		      return builder.show();
		    }
		 /**
		  * Creates but does not show the multi-choice dialog; the caller calls show(). OK passes
		  * every argument through to showSelectedItems, and the dialog has no negative button.
		  */
		 public AlertDialog alertDialog(final Button csMultiChoiceButton2, final boolean[] bSelections, final String strArrElement2[], final List ls, final String api, 
				 final String strTxt, final int compid, final int indexField, final boolean bap, final ArrayList<Integer> selectedPosition1, final ArrayList<CharSequence> cslist1, 
				 final ArrayList<editingClassifides> editcl) {
			AlertDialog.Builder alertDialogObj = new AlertDialog.Builder(csContext);
			return alertDialogObj.setMultiChoiceItems(strArrElement2, bSelections,new MultipleChoiceButtonHandler())
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					showSelectedItems(csMultiChoiceButton2,bSelections, strArrElement2, ls, api,strTxt,compid,indexField,bap,selectedPosition1,cslist1,editcl);
				}
			}).create();
		}
		
		/**
		 * Runs after OK in the multi-choice dialog. It rebuilds the selected labels and positions
		 * from bSelections, sets the button text, refreshes the shared fields, and calls back once
		 * per selected position and once with the list text.
		 */
		protected void showSelectedItems(Button csMultiChoiceButton2,boolean[] bSelections, String[] strArrElement2, List ls, String api, String strTxt, int compid, 
				int indexField, boolean bapi,ArrayList<Integer> selectedPosition2,ArrayList<CharSequence> cslist2,ArrayList<editingClassifides> editcl) {
			int icount = 0;
			String strDisplay = "";
			// In edit mode the lists arrive prefilled from the stored values, so they are emptied
			// here before being rebuilt from the ticked boxes.
			if(editcl != null && editcl.size()>0) {
				if(selectedPosition2!=null && selectedPosition2.size()>0) {
					selectedPosition2.clear();
				}
				if(cslist2!=null&&cslist2.size()>0) {
					cslist2.clear();
				}
			}
			// Example: options ["A","B","C"] with B and C ticked give cslist2 ["B","C"],
			// selectedPosition2 [1,2] and icount 2.
			for (int index = 0; index < strArrElement2.length; index++) {
				if (bSelections[index] == true) {
					icount++;
				cslist2.add(strArrElement2[index]);
				selectedPosition2.add(index);
				}
			}
			
			// Joins the labels with " , " and no trailing separator, so ["B","C"] displays as "B ,
			// C".
			for (int iloop = 0; iloop < cslist2.size(); iloop++) {
				String strComma;
				if (iloop == (cslist2.size() - 1)) {
					strComma = "";
				} else {
					strComma = " , ";
				}
				strDisplay += cslist2.get(iloop) + strComma;
			}
			// Nothing ticked restores the prompt text and clears every tick and both lists.
			if(icount == 0) {
				Arrays.fill(bSelections, false);
				csMultiChoiceButton2.setTextColor(Color.BLACK);
				csMultiChoiceButton2.setText("Select Multiple Items");
				if(selectedPosition2!=null && selectedPosition2.size()>0) {
					selectedPosition2.clear();
				}
				if(cslist2!=null&&cslist2.size()>0) {
					cslist2.clear();
				}
			} else if(icount > 3) {
				Arrays.fill(bSelections, false);
				csMultiChoiceButton2.setTextColor(Color.RED);
				csMultiChoiceButton2.setText("You can't select more than 3 items");
				if(selectedPosition2!=null && selectedPosition2.size()>0) {
					selectedPosition2.clear();
				}
				if(cslist2!=null&&cslist2.size()>0) {
					cslist2.clear();
				}
			} else {
			csMultiChoiceButton2.setTextColor(Color.BLACK);
			csMultiChoiceButton2.setText(strDisplay);
			} 
			 // This block runs even after the reset branches above. In those cases the lists are
			 // empty, so no gettValues calls are made and gettingDatas receives "[]".
			 if(cslist2 != null && selectedPosition2 != null) {
					 bIsMainApi = bapi;
					 strFieldApi = api;
					 // The name is the list's toString, for example "[B, C]". It contains "Select"
					 // only if one of the chosen labels does.
					 strSpinnername = cslist2.toString();
					iCompId = compid;
					iWidgetPosition = indexField;
            		bIsCheckBoxClicked = true;
                  	bIsTxtEdited = false;
                    bIsSelectionRemoval = false;
                    if(!strSpinnername.contains("Select")) {
                     if(csNameStr.size() == 1) {
                    	csNameStr.remove(0);
                    	csNameStr.add(0, strSpinnername);
                    	csID.remove(0);
                    	csID.add(0, iCompId);
                    	csPosi.remove(0);
                    	csPosi.add(0, iWidgetPosition);
                    } else {
                    csNameStr.add(strSpinnername);
                    csID.add(iCompId);
                    csPosi.add(iWidgetPosition);
                    }
                    }
                    bIsonlyPostingedit = false;
					for (int xLoop = 0; xLoop < selectedPosition2.size(); xLoop++) {
						csListener.gettValues(strTxt, selectedPosition2.get(xLoop), ls);
					}	
				    csListener.gettingDatas(strSpinnername, csMultiChoiceButton2,indexField);
				}
			
		}
		
		
		/**
		 * Builds a button that opens a multi-choice dialog. The selection arrays and lists created
		 * here are captured by the click handler and live as long as the button.
		 */
		public View designMultipleChoiceSpinner(final List ls,final String strapi,final String strTxt,final int compid,final int indexField,final boolean bapi,
				final ArrayList<editingClassifides> editcl) {
			final String[] strArrElement1 = csListener.gettingArray(ls, strTxt, false);
			// the first entry is the placeholder and is left out of the choices
			final String[] strArrElement = new String[strArrElement1.length-1];
			// Example: ["Select","Red","Blue"] becomes ["Red","Blue"], so dialog indexes and the
			// positions passed to gettValues are shifted by one from the listener's array. An
			// array of length 0 makes the new array's size -1 and throws.
			System.arraycopy(strArrElement1, 1, strArrElement, 0, strArrElement1.length-1);
			bIsNotRefreshing = true;
			  if (strArrElement == null) {
				  return (View) csListener;
			  }else{
			  final ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
			  final ArrayList<CharSequence> cslist = new ArrayList<CharSequence>();
		// Ticks survive between openings because this array is reused by every dialog the button
		// opens.
		boolean[] bSelections = new boolean[strArrElement.length];
		csValuePairs = new ArrayList();
		Button csMultipleButton = new Button(csContext);
		csMultipleButton.setId(compid);
		csMultipleButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		String strDisplay = "";
		// In edit mode, each option whose label equals a stored value is ticked in advance, and
		// the field is reported to the listener at once, as if the user had chosen it.
		if(editcl!=null && editcl.size()>0) {
			for (int index = 0; index < strArrElement.length; index++) {
				for (int loop = 0; loop < editcl.size(); loop++) {
			 if(strArrElement[index].contentEquals(editcl.get(loop).getFVName())) {
				 bSelections[index] = true;
					String strComma;
					if (loop == (editcl.size() - 1)) {
						strComma = "";
					} else {
						strComma = " , ";
					}
					strDisplay += editcl.get(loop).getFVName() + strComma;
					csMultipleButton.setText(strDisplay);
					// Stored values are trimmed when added to the list, while matching above
					// compares the untrimmed value.
					cslist.add(editcl.get(loop).getFVName().trim());
					selectedPosition.add(index);
			 }
				}
			}
			
			
			bIsTextEditedStopped = false;
	 		bIsCheckBoxClicked = true;
	  		bIsTxtEdited = false;
	  		iWidgetPosition = indexField;
	 		strFieldApi = strapi;
	 		bIsMainApi = bapi;
	 		iCompId = compid;
	  		strSpinnername = cslist.toString();
	  		bIsonlyPostingedit = false;
	  		bIsSelectionRemoval = false;
				if(!strSpinnername.contains("Select")) {
				if(csNameStr.size() == 1) {
						csNameStr.remove(0);
						csNameStr.add(0, strSpinnername);
						csID.remove(0);
						csID.add(0, iCompId);
						csPosi.remove(0);
						csPosi.add(0, iWidgetPosition);
				} else {
						csNameStr.add(strSpinnername);
						csID.add(iCompId);
						csPosi.add(iWidgetPosition);
				}
				}
				 // One gettValues call per preselected option, in option order.
				 for (int xLoop = 0; xLoop < selectedPosition.size(); xLoop++) {
					csListener.gettValues(strTxt, selectedPosition.get(xLoop), ls);
				 }	
	  			csListener.gettingDatas(strSpinnername, csMultipleButton,indexField);
			} else {
				csMultipleButton.setText("Select");
				if(selectedPosition!=null && selectedPosition.size()>0) {
					selectedPosition.clear();
				}
				if(cslist!=null&&cslist.size()>0) {
					cslist.clear();
				}
			}
			if(bIsTxtTabFlag){
				csMultipleButton.setTextSize(18f);
			}else{
				csMultipleButton.setTextSize(14f);
			}
			// Buttons above 500 pixels wide get the larger background; the same rule is used by
			// every design method.
			if(iWidth > 500){
				csMultipleButton.setBackgroundResource(R.drawable.postpopupimg);
			}else{
		    	 csMultipleButton.setBackgroundResource(R.drawable.post_browsing);
		     }
			// These generic ViewGroup params are set after the weight-based ones and replace them.
			csMultipleButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			csMultipleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bIsCheckBoxClicked = true;
					// Outside edit mode the collected lists are cleared on each open, because
					// showSelectedItems adds all checked items again.
					if(editcl == null || editcl.size() == 0) {
						if(selectedPosition!=null && selectedPosition.size()>0) {
							selectedPosition.clear();
						}
						if(cslist!=null&&cslist.size()>0) {
							cslist.clear();
						}
					}
					bIsTextEditedStopped = false;
					alertDialog(csMultipleButton, bSelections, strArrElement,ls, strapi,strTxt,compid,indexField,bapi,selectedPosition,cslist,editcl).show();
				}
			});
			return csMultipleButton; 
		}
		}
		
		/**
		 * Builds a button that opens a date dialog, showing either the stored value (edit mode) or
		 * the strDatePick text.
		 */
		public View designDatePicker(final List ls,final String strTxt,final int compid,final int indexField,final ArrayList<editingClassifides> editcl) {
			bIsNotRefreshing = false;
			final Button csdatePicker = new Button(csContext);
			csdatePicker.setId(compid);
		     if(iWidth > 500){
		    	 csdatePicker.setBackgroundResource(R.drawable.postpopupimg);
		     }else{
		    	 csdatePicker.setBackgroundResource(R.drawable.post_browsing);
		     }
			if(bIsTxtTabFlag){
				csdatePicker.setTextSize(18f);
			}else{
				csdatePicker.setTextSize(14f);
			}
			// These weight-based params are replaced two lines later by plain match-width,
			// wrap-height params.
			setParamsInView(csdatePicker, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 0.0f);
			csdatePicker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Edit mode shows the stored text and reports it right away but leaves strDatePick
			// unchanged, so the dialog still opens on today unless a date was picked earlier.
			if(editcl != null && editcl.size()>0) {
				csdatePicker.setText(editcl.get(0).getFVName());
				bIsTxtEdited = true;
				bIsonlyPostingedit = false;
				bIsCheckBoxClicked = false;
              	strSpinnername = editcl.get(0).getFVName();
				iCompId = compid;
				iWidgetPosition = indexField;
				bIsonlyPostingedit = false;
	            	if(csNameStr.size() == 1) {
	                	csNameStr.remove(0);
	                	csNameStr.add(0, strSpinnername);
	                	csID.remove(0);
	                	csID.add(0, iCompId);
	                	csPosi.remove(0);
	                	csPosi.add(0, iWidgetPosition);
	            	} else {
	                csNameStr.add(strSpinnername);
	                csID.add(iCompId);
	                csPosi.add(iWidgetPosition);
	            	}
				// Date and text fields report through getTxtTouch with index 0 rather than
				// gettValues.
				csListener.getTxtTouch(strTxt,0,ls);
				csListener.gettingDatas(strSpinnername, csdatePicker,indexField);
			} else {
				csdatePicker.setText(strDatePick);
			}
			csdatePicker.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
			        int mYear;
					int mMonth;
					int mDay;
					// Once strDatePick holds a picked value, the dialog reopens on it. Splitting
					// "Y-3-5" on "-" gives month 3, which becomes Calendar month index 2. Because
					// strDatePick is shared, a second date field opens on the first field's date.
					if(strDatePick.contentEquals("Pick a Date")){
					 mYear = c.get(Calendar.YEAR);
					 mMonth = c.get(Calendar.MONTH);
					 mDay = c.get(Calendar.DAY_OF_MONTH);
					}else {
						String[] strArr = strDatePick.split("-");
						mYear = Integer.parseInt(strArr[0]);
						mMonth = Integer.parseInt(strArr[1]) - 1;
						mDay = Integer.parseInt(strArr[2]);
					}
					 new DatePickerDialog(csContext,  new mDateSetListener(csdatePicker,ls,strTxt,compid,indexField) , mYear, mMonth, mDay).show();
			      }
			 });
			return csdatePicker; 
		}
		
		/**
		 * Carries one date button's settings into the dialog callback, so each picker reports with
		 * its own id and index even though strDatePick is shared.
		 */
		class mDateSetListener implements DatePickerDialog.OnDateSetListener {
			Button csDateButton;
			List list;
			String strTxt1;
			int  icompid;
			int iIndexField;
			mDateSetListener(Button csb, List ls, String strTxt,int compid, int indexField) {
				csDateButton = csb;
				list = ls;
				strTxt1 = strTxt;
				icompid = compid;
				iIndexField = indexField;
			}
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
		        // The text is not zero-padded, e.g. month index 2 and day 5 give "Y-3-5".
		        // designDatePicker splits this same form back into numbers, so the two formats
		        // must stay matched.
		        csDateButton.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(year).append("-").append(monthOfYear + 1).append("-")
                .append(dayOfMonth));
		        strDatePick = csDateButton.getText().toString();
		        bIsTxtEdited = true;
		        bIsCheckBoxClicked = false;
              	strSpinnername = strDatePick;
				iCompId = icompid;
				iWidgetPosition = iIndexField;
		        bIsonlyPostingedit = false;
	            	if(csNameStr.size() == 1) {
	            		csNameStr.remove(0);
	            		csNameStr.add(0, strSpinnername);
	            		csID.remove(0);
	            		csID.add(0, iCompId);
	            		csPosi.remove(0);
	            		csPosi.add(0, iWidgetPosition);
	            	} else {
	                csNameStr.add(strSpinnername);
	                csID.add(iCompId);
	                csPosi.add(iWidgetPosition);
	            	}
		        System.out.println(csDateButton.getText().toString());
				csListener.getTxtTouch(strTxt1,0,list);
				csListener.gettingDatas(strSpinnername, csDateButton,iIndexField);
		
			}
			
		}
		 
		/**
		 * Builds a button that opens showDialogSingle over the options, leaving out the first
		 * array entry.
		 */
		public View designSingleChoiceSpinner(List ls, String strapi,String strTxt, int compid, int indexField, boolean bapi,ArrayList<editingClassifides> editcl) {

			final String[] strArrElement1 = csListener.gettingArray(ls, strTxt, false);
			// the first entry is the placeholder and is left out of the choices
			final String[] strArrElement = new String[strArrElement1.length-1];
			System.arraycopy(strArrElement1, 1, strArrElement, 0, strArrElement1.length-1);
			bIsNotRefreshing = true;
			String strNameElement = "";
    		csValuePairs = new ArrayList();
			Button csSingleChoiceButton = new Button(csContext);
		    csSingleChoiceButton.setId(compid);
		    csSingleChoiceButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		    int iElementIndex = 0;
		    bIsTextEditedStopped = false;
		    // In edit mode, the first option whose label equals any stored value is shown and
		    // reported. The labelled break stops both loops at that first match.
		    if(editcl != null && editcl.size()>0) {
				loop:for (int index = 0; index < strArrElement.length; index++) {
					for (int loop = 0; loop < editcl.size(); loop++) {
				 if(strArrElement[index].contentEquals(editcl.get(loop).getFVName())) {
					 csSingleChoiceButton.setText(editcl.get(loop).getFVName());
					 strNameElement = strArrElement[index];
					 iElementIndex = index;
					 break loop;
				 }
					}
				}
				bIsCheckBoxClicked = false;
				bIsonlyPostingedit =false;
				bIsTxtEdited = false;
				bIsMainApi = bapi;
            	// If nothing matched, the index stays 0 and the name stays empty, so the first
            	// remaining option's index is reported with an empty name.
            	csListener.gettValues(strTxt, iElementIndex, ls);
            	strSpinnername = strNameElement;
            	strFieldApi = strapi;
            	iCompId = compid;
            	iWidgetPosition=indexField;
            	// The saving flag is cleared only for fields that carry a non-empty api.
            	if(bIsThreadStopped && !strapi.equals("")) {
            		bIsSavingCriteria = false;
            	}
            	if(!strSpinnername.contains("Select")) {
            		strNameofSelection = strSpinnername;
            		bIsSelectionRemoval = false;
            		if(csNameStr.size() == 1) {
            			csNameStr.remove(0);
            			csNameStr.add(0, strNameofSelection);
            			csID.remove(0);
            			csID.add(0, iCompId);
            			csPosi.remove(0);
            			csPosi.add(0, iWidgetPosition);
            		} else {
            			csNameStr.add(strNameofSelection);
            			csID.add(iCompId);
            			csPosi.add(iWidgetPosition);
            		}
            	}
            	 
                else {
                	bIsSelectionRemoval = true;
                	iRemovalPosition = iWidgetPosition;
                	strNameofSelection = strSpinnername;
                }
            	csListener.gettingDatas(strSpinnername, csSingleChoiceButton,indexField);
		    } else {
		    	csSingleChoiceButton.setText("Select");
		    }
		    if(bIsTxtTabFlag){
				csSingleChoiceButton.setTextSize(18f);
			}else{
				csSingleChoiceButton.setTextSize(14f);
			}
		    if(iWidth > 500){
		    	 csSingleChoiceButton.setBackgroundResource(R.drawable.postpopupimg);
		    }else{
		     csSingleChoiceButton.setBackgroundResource(R.drawable.post_browsing);
		    }
		     csSingleChoiceButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		     csSingleChoiceButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 bIsCheckBoxClicked = false;
						 bIsTextEditedStopped = false;
						showDialogSingle(csSingleChoiceButton, strArrElement, ls, strapi,strTxt,compid,indexField,bapi);
						
					}
					});
				return csSingleChoiceButton; 
		}
		
		/**
		 * For each pair of array element and saved entry, compares the element with the entry's
		 * getFVName.
		 */
		public void ValidatingElements(String[] strArr, ArrayList<SavingClassies> Advance) {
			for (int index = 0; index < strArr.length; index++) {
				for (int loop = 0; loop < Advance.size(); loop++) {
					strArr[index].contentEquals(Advance.get(loop).getFVName());
				}
			}
		}
		
		/**
		 * Builds a type-to-filter text field over the full option array, with the first entry
		 * kept. Screen 1 uses the spinner-style backgrounds and item layout; any other screen uses
		 * the posting style.
		 */
		public View designAutoCompleteTextView(final int iCommingWhichScrren,final List list, final String strapi,final String strListType, final int id, final int indexField,
				 final boolean bapi,final ArrayList<SavingClassies> Advance,final Context context) {
			final AutoCompleteTextView csAuto = new AutoCompleteTextView(csContext);
			final String[] strArrElement = csListener.gettingArray(list, strListType, false);
			csAuto.setId(id);
			csAuto.setHint("Enter keyword to Select");
			csAuto.setTextColor(Color.parseColor("#ffffff"));
			// Suggestions appear after a single typed character; a tap shows the whole list
			// through showDropDown.
			csAuto.setThreshold(1);
			bIsTextEditedStopped = false;
			bIsNotRefreshing = true;
			// With no options the field is returned without an adapter or listeners.
			if(strArrElement!=null) {
			final ArrayList<String> cslist = new ArrayList<String>();
			setParamsInView(csAuto, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 0.0f);
			ArrayAdapter dataAdapter;
			if(iCommingWhichScrren == 1) {
				if(iWidth > 500){
				csAuto.setBackgroundResource(R.drawable.spinnerimg);
				}else{
				 csAuto.setBackgroundResource(R.drawable.spinnerimg_small);
				}
			dataAdapter = new ArrayAdapter<String>(csContext, R.layout.simple_spinner_item, strArrElement);
			} else {
				if(iWidth > 500) {
				csAuto.setBackgroundResource(R.drawable.postpopupimg);
				} else {
				csAuto.setBackgroundResource(R.drawable.post_browsing);
				}
				dataAdapter = new ArrayAdapter<String>(csContext, R.layout.post_simple_spinner_item, strArrElement);
			}
			String strNameElement = "";
    	    int iElementIndex = 0;
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			csAuto.setAdapter(dataAdapter);
			// Prefill from saved entries uses the first option equal to any saved value, as in
			// designSingleChoiceSpinner.
			if (Advance!=null && Advance.size()>0) {
				loop:for (int index = 0; index < strArrElement.length; index++) {
					for (int loop = 0; loop < Advance.size(); loop++) {
				 if(strArrElement[index].contentEquals(Advance.get(loop).getFVName())) {
					 // The stored value is shown as the field's text.
					 csAuto.setText(strArrElement[index]);
					 strNameElement = strArrElement[index];
					 iElementIndex = index;
					 break loop;
				 }
					}
				}
					 bIsCheckBoxClicked = false;
				     bIsTxtEdited = false;
					 bIsMainApi = bapi;
           		  	 strSpinnername = strNameElement;
           		  	 strFieldApi = strapi;
           		  	 iCompId = id;
           		  	 iWidgetPosition= indexField;
					 if(!strSpinnername.contains("Select")) {
						strNameofSelection = strSpinnername;
					  	bIsSelectionRemoval = false;
					  	 if(csNameStr.size() == 1) {
				                csNameStr.remove(0);
				                csNameStr.add(0,strNameofSelection);
				                csID.remove(0);
				                csID.add(0, iCompId);
				                csPosi.remove(0);
				                csPosi.add(0,iWidgetPosition);
				         } else {
				                csNameStr.add(strNameofSelection);
				                csID.add(iCompId);
				                csPosi.add(iWidgetPosition);
				         }
					} else {
                	  	bIsSelectionRemoval = true;
                	  	iRemovalPosition = iWidgetPosition;
                	  	strNameofSelection = strSpinnername;
					}
					 csListener.gettValues(strListType, iElementIndex, list);
					 csListener.gettingDatas(strSpinnername, csAuto,indexField);
			}else{
				 // Without saved values the cursor is placed at the start of the empty text.
				 csAuto.setSelection(0);
			}
			
				csAuto.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						csAuto.showDropDown();
					}
				  });
				csAuto.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
				        
				       @Override
				       public void onItemClick(AdapterView<?> v, View arg1, int posi, long arg3) {
				    	   hideKeyboard(context);
				    	   int position = 0;
				    	   bIsCheckBoxClicked = false;
				    	   bIsTxtEdited = false;
				    	   bIsMainApi = bapi;
				    	   bIsNotRefreshing = true;
				           strSpinnername = String.valueOf(v.getItemAtPosition(posi));
				           Log.v("","Selected locality : "+ strSpinnername);
				           strFieldApi = strapi;
				           iCompId = id;
				           iWidgetPosition= indexField;
				           bIsTextEditedStopped = false;
				           // A pick made after the thread stop flag is set clears
				           // bIsSavingCriteria.
				           if(bIsThreadStopped) {
                 			 bIsSavingCriteria = false;
                 			}
				           if(!strSpinnername.contains("Select")) {
				        	   strNameofSelection = strSpinnername;
				        	   bIsSelectionRemoval = false;
				        	   if(csNameStr.size() == 1) {
				        		   csNameStr.remove(0);
				        		   csNameStr.add(0,strNameofSelection);
				        		   csID.remove(0);
				        		   csID.add(0, iCompId);
				        		   csPosi.remove(0);
				        		   csPosi.add(0,iWidgetPosition);
				        	   } else {
				        		   csNameStr.add(strNameofSelection);
				        		   csID.add(iCompId);
				        		   csPosi.add(iWidgetPosition);
				        	   }
				        	   Log.v("","csNameStr : "+csNameStr+" csID : "+csID+" csPosi : "+csPosi);
				          } else {
		                	   bIsSelectionRemoval = true;
		                	   iRemovalPosition = iWidgetPosition;
		                	   strNameofSelection = strSpinnername;
				          }
		                    // the filtered position differs from the full list, so look up the original index
		                    for (int i = 0; i < strArrElement.length; i++) {
		                        if(strArrElement[i] == strNameofSelection) {
		                            position = i;
		                            Log.v("Index : ", i+"" );
		                        }
		                    }
				          // If no label matches, position stays 0 and the first option's index is
				          // reported.
				          csListener.gettValues(strListType, position, list);
				          csListener.gettingDatas(strSpinnername, csAuto,indexField);
				       }
				});
			}
			return csAuto;
			}
		
		private void hideKeyboard (Context ctx)
	    {
	        InputMethodManager mgr = (InputMethodManager) ctx
	                .getSystemService(Context.INPUT_METHOD_SERVICE);

	        mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0); 
	    }
		
		/**
		 * Row with Browse, a centred "Or" label and Take a Photo. The two buttons are handled by
		 * ButtonClickHandler through their labels.
		 */
		public void designBrowsingImagesLayout(View view) {
			LinearLayout csLinear = new LinearLayout(csContext);
			csLinear.setWeightSum(3.0f);
			setParamsInView(csLinear, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
			csLinear.setOrientation(LinearLayout.HORIZONTAL);
			designButton(csLinear, "Browse",ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH);
			designTextView(csLinear, "Or", 2, false, null);
			designButton(csLinear, "Take a Photo",ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH);
			((ViewGroup) view).addView(csLinear);
		}  
		
		
		/**
		 * Keeps the menu for ButtonClickHandler and adds Cancel and Search buttons to a row with a
		 * weight sum of 2.
		 */
		public void designSearchLayout(View view,SlidingMenu slide) {
			csSlide = slide;
			LinearLayout csLinear = new LinearLayout(csContext);
			csLinear.setWeightSum(2.0f);
			setParamsInView(csLinear, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
			csLinear.setOrientation(LinearLayout.HORIZONTAL);
			designButton(csLinear, "Cancel",ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH);
			designButton(csLinear, "Search",ALIGNMENT_LAYOUT_WRAP_HEIGHT_AND_WIDTH);
			((ViewGroup) view).addView(csLinear);
		}
	
		
		/**
		 * Single-line text field that reports its text to the listener after every change.
		 * bonlyNumbers switches to numeric input.
		 */
		public View designEditText(final List ls,final String strListType,final int id, final int indexField,final boolean bonlyNumbers,final ArrayList<editingClassifides> editcl) {
			 bIsNotRefreshing = false;
			final EditText csEdit = new EditText(csContext);
        	csEdit.setId(id);
        	if(bonlyNumbers) {
        		csEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        	} else {
			csEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        	}
			csEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			bIsTextEditedStopped = false;
			// Edit mode fills the stored text before the TextWatcher is attached, so this prefill
			// is reported once here rather than through afterTextChanged.
			if(editcl != null && editcl.size()>0) {
				csEdit.setText(editcl.get(0).getFVName(), TextView.BufferType.EDITABLE);
				bIsTxtEdited = true;
				strEdit = editcl.get(0).getFVName();
             	strSpinnername = strEdit;
				iCompId = id;
				iWidgetPosition = indexField;
				bIsonlyPostingedit = false;
	            	if(csNameStr.size() == 1) {
	                csNameStr.remove(0);
	                csNameStr.add(0, strSpinnername);
	                csID.remove(0);
	                csID.add(0, iCompId);
	                csPosi.remove(0);
	                csPosi.add(0, iWidgetPosition);
	            } else {
	                csNameStr.add(strSpinnername);
	                csID.add(iCompId);
	                csPosi.add(iWidgetPosition);
	            }
				csListener.getTxtTouch(strListType,0,ls);
				csListener.gettingDatas(strSpinnername, csEdit,indexField);
			}
			// bIsTextEditedStopped is true only while this field lacks focus, so it marks that the
			// user has left the field.
			csEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						 bIsTextEditedStopped = true;
					}else {
						bIsTextEditedStopped = false;
					}
				}
			});
			setParamsInView(csEdit,ALIGNMENT_LAYOUT_WRAP_HEIGHT,0.0f);
			csEdit.setBackgroundResource(R.drawable.edityimg);
			csEdit.addTextChangedListener(new TextWatcher() {
				 
        		@Override
        		public void onTextChanged(CharSequence s,int start,int before,int count) { 
        		}
        		@Override
        		public void beforeTextChanged(CharSequence s, int start, int count,int after) {   
         		}
        		@Override
        		public void afterTextChanged(Editable s) {
        			bIsNotRefreshing = false;
        			bIsTxtEdited = true;
        			bIsCheckBoxClicked = false;
        			strEdit = s.toString();
                 	strSpinnername = strEdit;
    				iCompId = id;
    				iWidgetPosition = indexField;
    				bIsonlyPostingedit = false;
    	            if(csNameStr.size() == 1) {
    	                csNameStr.remove(0);
    	                csNameStr.add(0, strSpinnername);
    	                csID.remove(0);
    	                csID.add(0, iCompId);
    	                csPosi.remove(0);
    	                csPosi.add(0, iWidgetPosition);
    	            } else {
    	                csNameStr.add(strSpinnername);
    	                csID.add(iCompId);
    	                csPosi.add(iWidgetPosition);
    	            }
    				csListener.getTxtTouch(strListType,0,ls);
    				csListener.gettingDatas(strSpinnername, csEdit,indexField);
        		}
			});
			return csEdit;
		}
		 /**
		  * Splits on "-" and parses each part: "10-50" gives [10, 50] and "8" gives [8]. A
		  * non-numeric part throws NumberFormatException.
		  */
		 public int[] arrayofCharlimit(String strValidate) {
			 String[] strArr = strValidate.split("-");
			 int[] iiArr = new int[strArr.length];
			 for (int index = 0; index < strArr.length; index++) {
				 iiArr[index] = Integer.parseInt(strArr[index]);
			 }
			 return iiArr;
		 }
		 
		 /**
		  * Multi-line variant of designEditText. It has the same edit-mode prefill, focus tracking
		  * and per-keystroke reporting, with a fixed height of 90 pixels and text starting at the
		  * top left.
		  */
		 public View designMultipleLineEditText(final List ls, final String strListType, final int id,final  int indexField,final  boolean bonlyNumbers, final ArrayList<editingClassifides> editcl) {
			 bIsNotRefreshing = false;
			final EditText csEdit = new EditText(csContext);
			csEdit.setBackgroundResource(R.drawable.mutiltxt);
			bIsTextEditedStopped = false;
			if(bonlyNumbers) {
        		csEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        	} else {
			csEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			}
			
			csEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			// As in designEditText, setText runs before the watcher is added, so the prefill is
			// not reported a second time.
			if(editcl != null && editcl.size()>0) {
				csEdit.setText(editcl.get(0).getFVName(), TextView.BufferType.EDITABLE);
				bIsTxtEdited = true;
				strEdit = editcl.get(0).getFVName();
             	strSpinnername = strEdit;
				iCompId = id;
				iWidgetPosition = indexField;
				bIsonlyPostingedit = false;
	            if(csNameStr.size() == 1) {
	                csNameStr.remove(0);
	                csNameStr.add(0, strSpinnername);
	                csID.remove(0);
	                csID.add(0, iCompId);
	                csPosi.remove(0);
	                csPosi.add(0, iWidgetPosition);
	            } else {
	                csNameStr.add(strSpinnername);
	                csID.add(iCompId);
	                csPosi.add(iWidgetPosition);
	            }
				csListener.getTxtTouch(strListType,0,ls);
				csListener.gettingDatas(strSpinnername, csEdit,indexField);
			}
			csEdit.setSingleLine(false);
			csEdit.setHorizontalScrollBarEnabled(false);
			csEdit.setGravity(Gravity.TOP|Gravity.LEFT);
			csEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 90));
			csEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						 bIsTextEditedStopped = true;
					}else{
						 bIsTextEditedStopped = false;
					}
				}
			});
			csEdit.addTextChangedListener(new TextWatcher() {
        		@Override
        		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        		}
        		@Override
        		public void onTextChanged(CharSequence s,int start,int before,int count) {
        		}
        		@Override
        		public void afterTextChanged(Editable s) {
        			bIsNotRefreshing = false;
        			bIsTxtEdited = true;
        			strEdit = s.toString();
                 	strSpinnername = strEdit;
    				iCompId = id;
    				iWidgetPosition = indexField;
    				bIsonlyPostingedit = false;
    	            if(csNameStr.size() == 1) {
    	                csNameStr.remove(0);
    	                csNameStr.add(0, strSpinnername);
    	                csID.remove(0);
    	                csID.add(0, iCompId);
    	                csPosi.remove(0);
    	                csPosi.add(0, iWidgetPosition);
    	            } else {
    	                csNameStr.add(strSpinnername);
    	                csID.add(iCompId);
    	                csPosi.add(iWidgetPosition);
    	            }
    				csListener.getTxtTouch(strListType,0,ls);
    				csListener.gettingDatas(strSpinnername, csEdit,indexField);
        		}
			});
			return csEdit;
		}
		 
		 /**
		  * Chooses 18sp (true) or 14sp (false) for widgets built after this call; widgets already
		  * built keep their size.
		  */
		 public void settingtextSize(boolean bIsTxt) {
			 bIsTxtTabFlag = bIsTxt; 
		 }
		 
		 /**
		  * Builds a RadioGroup from gettingArray(..., true), where entry 0 is a hidden button that
		  * is never shown. Screen 1 preselects from advancelist and other screens from editcl, and
		  * later changes are reported through the group's checked-change listener.
		  */
		 public View designRadioGroup(final int iCommingWhichScrren, final List ls, final String strapi,final String strListType,final int id, final int indexField,final boolean bapi,
				 final ArrayList<SavingClassies> advancelist,final ArrayList<editingClassifides> editcl) {
			 bIsNotRefreshing = false;
			 boolean bIsMatched = false;
			 bIsTextEditedStopped = false;
		 final RadioGroup csRGroup = new RadioGroup(csContext);
		     setParamsInView(csRGroup, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 0.0f);
			 csRGroup.setId(id);
		// A null array gives a group holding one empty radio button, with no listener attached.
		String[] strArr = csListener.gettingArray(ls, strListType, true);
		if(strArr != null) {
			RadioButton[] csRadio = new RadioButton[strArr.length];
			for (int index = 0; index < strArr.length; index++) {
			csRadio[index] = new RadioButton(csContext);		
			csRadio[0].setVisibility(View.GONE);
			csRadio[index].setTextColor(iTxtColor);
			csRadio[index].setText(strArr[index]);
			if(bIsTxtTabFlag){
				csRadio[index].setTextSize(18f);
			}else{
				csRadio[index].setTextSize(14f);
			}
			// Each button is added to the group before it is checked, so the group enforces that
			// only one option stays checked.
			csRGroup.addView(csRadio[index]);
			if(iCommingWhichScrren == 1) {
				csRadio[index].setButtonDrawable(R.drawable.radioselector);
				if(advancelist!=null && advancelist.size() > 0) {
					for (int loop = 0; loop < advancelist.size(); loop++) {
						if (strArr[index].contentEquals(advancelist.get(0).getFVName().trim())) {
							csRadio[index].setChecked(true);
							bIsMatched = true;
							break;
						}
					}
						// This block runs for every option, so the shared state is set again for
						// each one. Once any option has matched, bIsMatched stays true.
						bIsTxtEdited = false;
       					bIsCheckBoxClicked =false;
       					iWidgetPosition = indexField;
       					bIsonlyPostingedit = true;
       					iCompId = id;
       					strSpinnername = advancelist.get(0).getFVName();
       					strFieldApi = strapi;
       					bIsMainApi = bapi;
						bIsSelectionRemoval = false;
						if(!strSpinnername.contains("Select")) {
							
							if(csNameStr.size() == 1) {
						            csNameStr.remove(0);
						            csNameStr.add(0, strSpinnername);
						            csID.remove(0);
						            csID.add(0, iCompId);
						            csPosi.remove(0);
						            csPosi.add(0, iWidgetPosition);
						    } else {
						            csNameStr.add(strSpinnername);
						            csID.add(iCompId);
						            csPosi.add(iWidgetPosition);
						    }
					    }
						// Until a match is found the group is cleared. Once one matches, the
						// listener is told about that checked option with its array index.
						if(!bIsMatched) {
							csRGroup.clearCheck();
						} else if(csRadio[index].isChecked()) {
       					csListener.gettValues(strListType, index, ls);
       					csListener.gettingDatas(strSpinnername, csRadio[0],indexField);
               		}
				}
			} else {
			csRadio[index].setButtonDrawable(R.drawable.post_radioselector);
			if(editcl!=null && editcl.size() > 0) {
				for (int loop = 0; loop < editcl.size(); loop++) {
					if (strArr[index].contentEquals(editcl.get(0).getFVName().trim())) {
						csRadio[index].setChecked(true);
						bIsMatched = true;
						break;
					}
				}
		                	bIsonlyPostingedit =true;
				            bIsTxtEdited = false;
		                    bIsCheckBoxClicked = false;
		              	    iWidgetPosition = indexField;
		              	    iCompId = id;
		  					strSpinnername = editcl.get(0).getFVName();
		  					strFieldApi = strapi;
		  					bIsMainApi = bapi;
	                        bIsSelectionRemoval = false;
	                        if(!strSpinnername.contains("Select")) {
				            if(csNameStr.size() == 1) {
				                csNameStr.remove(0);
				                csNameStr.add(0, strSpinnername);
				                csID.remove(0);
				                csID.add(0, iCompId);
				                csPosi.remove(0);
				                csPosi.add(0, iWidgetPosition);
				            } else {
				                csNameStr.add(strSpinnername);
				                csID.add(iCompId);
				                csPosi.add(iWidgetPosition);
				            }
				            }
				         	
		  					if(!bIsMatched) {
							csRGroup.clearCheck();
						} else if(csRadio[index].isChecked()) {
		  					 csListener.gettValues(strListType, index, ls);
		  					 csListener.gettingDatas(strSpinnername, csRadio[0],indexField);
		            }
			}
				}
			}
						// Default mode checks option 1 and reports "Offer". This needs at least
						// two options, and it runs before the listener is attached, so this check
						// does not fire onCheckedChanged.
						if(bIsdefaultFocus) {
						bIsonlyPostingedit = true;
				        bIsTxtEdited = false;
		                bIsCheckBoxClicked = false;
		              	iWidgetPosition = indexField;
		              	csListener.getTxtTouch(strListType, 0, ls);
		              	iCompId = id;
						strSpinnername = "Offer";
						bIsSelectionRemoval = false;
						csRadio[1].setChecked(true);
						bIsTextEditedStopped = false;
						if(!strSpinnername.contains("Select")) {
				            if(csNameStr.size() == 1) {
				                csNameStr.remove(0);
				                csNameStr.add(0, strSpinnername);
				                csID.remove(0);
				                csID.add(0, iCompId);
				                csPosi.remove(0);
				                csPosi.add(0, iWidgetPosition);
				            } else {
				                csNameStr.add(strSpinnername);
				                csID.add(iCompId);
				                csPosi.add(iWidgetPosition);
				            }
				            }
				    	csListener.gettingDatas(strSpinnername, csRadio[0],indexField);
			}
			// Attached after all preselection, so only user taps and later setChecked calls reach
			// it.
			csRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		            public void onCheckedChanged(RadioGroup mRadioGroup, int checkedId) {
		                // This will get the radiobutton that has changed in its check state
		                for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
		                    RadioButton btn = (RadioButton) mRadioGroup.getChildAt(i);
		                    if (btn.getId() == checkedId) {
		                    	bIsTxtEdited = false;
		                    	bIsonlyPostingedit = true;
		                    	bIsCheckBoxClicked = false;
		                    	iWidgetPosition = indexField;
		                    	csListener.gettValues(strListType, i, ls);
		                        String text = btn.getText().toString();
		                        iCompId = id;
								strSpinnername = text;
								strFieldApi = strapi;
                   			    bIsMainApi = bapi;
                   			    bIsSelectionRemoval = false;
                   			    if(!strSpinnername.contains("Select")) {
                      			     if(csNameStr.size() == 1) {
                       			    csNameStr.remove(0);
                       			    csNameStr.add(0, strSpinnername);
                       			    csID.remove(0);
                       			    csID.add(0, iCompId);
                       			    csPosi.remove(0);
                       			    csPosi.add(0, iWidgetPosition);
                       			     } else {
                       			    csNameStr.add(strSpinnername);
                       			    csID.add(iCompId);
                       			    csPosi.add(iWidgetPosition);
                       		    	 }
                			         }
                   			    	
		                        csListener.gettingDatas(strSpinnername, csRGroup,indexField);
		                    }
		                }
		            }
		        });
			return csRGroup; 
		} else {
			 RadioButton csRadio1 = new RadioButton(csContext);
			 csRGroup.addView(csRadio1);
		return csRGroup;
		}
		}
		
		
		
		 /**
		  * Builds a vertical column of checkboxes from gettingArray(..., true), with box 0 hidden.
		  * Screen 1 preselects from advancelist and other screens from editcl, and each tick or
		  * untick afterwards reports the whole current selection.
		  */
		 public View designCheckBox(int iCommingWhichScrren, final List ls,final String strapi, final String strListType, final int id, 
				 final int indexField,final boolean bapi,final ArrayList<SavingClassies> advancelist,final ArrayList<editingClassifides> editcl) { 
			 // csValuePairs is emptied at the start of every checkbox build.
			 if(csValuePairs!=null){csValuePairs.clear();}
			 bIsTextEditedStopped = false;
			 bIsNotRefreshing = false;
			final LinearLayout csLinear = new LinearLayout(csContext);
		String[] strArr = csListener.gettingArray(ls, strListType, true);
		// A null array gives a layout with one unlabelled checkbox, no id and no listener.
		if(strArr == null) {
			CheckBox csCheck1 = new CheckBox(csContext);
			csLinear.addView(csCheck1);
		} else {
		csLinear.setWeightSum(strArr.length);
		setParamsInView(csLinear, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 1.0f);
		csLinear.setId(id);
		csLinear.setOrientation(LinearLayout.VERTICAL);
		// csList and checkedpositions are shared by all boxes of this field and hold the current
		// labels and indexes in tick order.
		final List<String> csList = new ArrayList<String>();
		final ArrayList<Integer> checkedpositions = new ArrayList<Integer>();
		for (int index = 0; index < strArr.length; index++) {
			final CheckBox csCheck = new CheckBox(csContext);
			setParamsInView(csCheck, ALIGNMENT_LAYOUT_WRAP_HEIGHT, 0.0f);
			if (index == 0) {
				csCheck.setVisibility(View.GONE);
			}
			if(bIsTxtTabFlag){
				csCheck.setTextSize(18f);
			}else{
				csCheck.setTextSize(14f);
			}
			csCheck.setTextColor(iTxtColor);
			csCheck.setText(strArr[index]);
			// The tag holds the box's array index and is read back when the box changes.
			csCheck.setTag(index);
			csLinear.addView(csCheck);
			if(iCommingWhichScrren == 1) {
				csCheck.setButtonDrawable(R.drawable.checkselector);
				if(advancelist!=null && advancelist.size() > 0) {
					for (int loop = 0; loop < advancelist.size(); loop++) {
						// Matches are added per option, so after the full loop the lists hold
						// every stored value in option order.
						if (advancelist.get(loop).getFVName().trim().contentEquals(strArr[index])){
							csList.add(advancelist.get(loop).getFVName().trim());
							checkedpositions.add(index);
						}
					}
						for (int iloop = 0; iloop < checkedpositions.size(); iloop++) {
						if (checkedpositions.get(iloop) == index) {
							csCheck.setChecked(true);
						}
				    } 
					// This block runs once per option while prefilling, so the listener is called
					// again each time with the selection collected so far.
					bIsonlyPostingedit = true;
					bIsClickingBox = false;
		            bIsCheckBoxClicked = true;
		            bIsTxtEdited = false;
		            iWidgetPosition = indexField;
		            strFieldApi = strapi;
		            bIsMainApi = bapi;
		            iCompId = id;
		            strSpinnername = csList.toString();
		            bIsSelectionRemoval = false;
		            if(!strSpinnername.contains("Select")) {
                      if(csNameStr.size() == 1) {
                    csNameStr.remove(0);
                    csNameStr.add(0, strSpinnername);
                    csID.remove(0);
                    csID.add(0, iCompId);
                    csPosi.remove(0);
                    csPosi.add(0, iWidgetPosition);
                     } else {
                    csNameStr.add(strSpinnername);
                    csID.add(iCompId);
                    csPosi.add(iWidgetPosition);
                    }
                    }
					for (int xLoop = 0; xLoop < checkedpositions.size(); xLoop++) {
						csListener.gettValues(strListType, checkedpositions.get(xLoop), ls);
					}
				    csListener.gettingDatas(strSpinnername, csLinear,indexField);
			}
			} else {
			csCheck.setButtonDrawable(R.drawable.post_checkselector);
			if(editcl!=null && editcl.size() > 0) {
			for (int loop = 0; loop < editcl.size(); loop++) {
				if (editcl.get(loop).getFVName().trim().contentEquals(strArr[index])){
					csList.add(editcl.get(loop).getFVName().trim());
					checkedpositions.add(index);
				}
			}
			for (int iloop = 0; iloop < checkedpositions.size(); iloop++) {
				if (checkedpositions.get(iloop) == index) {
					csCheck.setChecked(true);
				}
			}
			bIsonlyPostingedit = true;
			bIsClickingBox = false;
            bIsCheckBoxClicked = true;
            bIsTxtEdited = false;
            iWidgetPosition = indexField;
            strFieldApi = strapi;
            bIsMainApi = bapi;
            iCompId = id;
            strSpinnername = csList.toString();
            bIsTextEditedStopped = false;
            bIsSelectionRemoval = false;
			if(!strSpinnername.contains("Select")) {
              if(csNameStr.size() == 1) {
            csNameStr.remove(0);
            csNameStr.add(0, strSpinnername);
            csID.remove(0);
            csID.add(0, iCompId);
            csPosi.remove(0);
            csPosi.add(0, iWidgetPosition);
             } else {
            csNameStr.add(strSpinnername);
            csID.add(iCompId);
            csPosi.add(iWidgetPosition);
            }
            }
            for (int xLoop = 0; xLoop < checkedpositions.size(); xLoop++) {
								csListener.gettValues(strListType, checkedpositions.get(xLoop), ls);
								}	
			   csListener.gettingDatas(strSpinnername, csLinear,indexField);
			}
			}
			// Attached after setChecked, so prefilled ticks do not fire it. Example: ticking
			// options 2 then 4 and unticking 2 leaves checkedpositions [4], and csList then holds
			// only option 4's label.
			csCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					bIsPostWorking = true;
					 bIsonlyPostingedit = true;
     				 bIsCheckBoxClicked = true;
     				 bIsTxtEdited = false;
					 // The tag is typed Object, so checkedpositions.remove(tag) below calls
					 // remove(Object) and deletes the entry equal to this index, not the entry at
					 // that position.
					 Object tag = csCheck.getTag();
					 iWidgetPosition = indexField;
					 strFieldApi = strapi;
					 bIsMainApi = bapi;
					 bIsTextEditedStopped = false;
					if(isChecked){
						checkedpositions.add((Integer) tag);
						iCompId = id;
						csList.add(buttonView.getText().toString().trim());
						strSpinnername = csList.toString();
					}else{
						iCompId = id;
						checkedpositions.remove(tag);
						csList.remove(buttonView.getText().toString().trim());
						strSpinnername = csList.toString();
					}
					bIsClickingBox = true;
					bIsSelectionRemoval = false;
					if(!strSpinnername.contains("Select")) {
          	 		if(csNameStr.size() == 1) {
                     csNameStr.remove(0);
                     csNameStr.add(0, strSpinnername);
                     csID.remove(0);
                     csID.add(0, iCompId);
                     csPosi.remove(0);
                     csPosi.add(0, iWidgetPosition);
          	 		} else {
                    csNameStr.add(strSpinnername);
                    csID.add(iCompId);
                    csPosi.add(iWidgetPosition);
          	 		}
                    }
					// Every currently checked position is sent again on each change, followed by
					// one gettingDatas call with the whole list.
					for (int xLoop = 0; xLoop < checkedpositions.size(); xLoop++) {
						csListener.gettValues(strListType, checkedpositions.get(xLoop), ls);
						}	
					csListener.gettingDatas(strSpinnername, csLinear,indexField);
				}
			});
		} 
	} 
		return csLinear; 
	}
		 
/**
 * Creates a PostClassfied with a null second argument and runs startLoadingModel off the UI
 * thread; the result is always true.
 */
private class GetDataTask extends AsyncTask<Void,Void,Boolean> {
	@Override
	 protected Boolean doInBackground(Void...params) {
		PostClassfied post;
		post = new PostClassfied(csContext, null);
		post.startLoadingModel();
	 return true;
	 }
		 
	@Override
	 protected void onPostExecute(Boolean result) {
		 super.onPostExecute(result);
	 }
	}
		 
		
}

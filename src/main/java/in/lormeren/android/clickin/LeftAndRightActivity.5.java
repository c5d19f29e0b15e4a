package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.SensorEventListener;
import android.widget.AbsListView;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.model.FetchModels;
import in.lormeren.android.clickin.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements
		CallBackDataInvokingListerner, Cloneable, Swiper,
		AbsListView.OnScrollListener,SampleListFragment.CredentialsLogin,SensorEventListener {

    FetchModels csModel;

    public static boolean bIsGroupingItems = false;
    int indexOfWidgetInModel;
    Context mContext;
    int iTotalSize;

    int strAPIForSubModel;


    int strFieldTypeForSubModel;
    int iWhichWidgetClicked;

    ArrayList<Integer> WidgetPosition;
    ArrayList<String> ListNAme;
    ArrayList<Integer> ListPosition;
    ArrayList<Integer> ListCompId;


    ArrayList<Object> objw;


    int iFieldModelId;


    int iViewClicked;
    public static ArrayList<Integer> csWidgetList = new ArrayList<Integer>();
    public static ArrayList<String> csNameList = new ArrayList<String>();
    public static ArrayList<Integer> csNumList = new ArrayList<Integer>();
    public static ArrayList<Object> csObjList = new ArrayList<Object>();


    int indexPosition;


    int iSettingId;
    ArrayList SuccessObj;

    FetchSearchComponent postAd;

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

    ArrayList<SavingClassies> csSavingSearchAdvance;
     /**
      * Records the current widget selection into the parallel lists, mirrors them sorted and
      * padded into the static cs lists, and starts a "search" sub-model load when the chosen value
      * matches a component with an API.
      */
     public void SavingSearchcriteria() {

        csModel = new FetchModels(mContext, getUiHandler());
        // ListCompId is cleared here but then added to below without a null check, so it must
        // already exist when the main-API branch runs.
        if (ListCompId != null) {
            ListCompId.clear();
        }

        try {


            if (csDynamic.strFieldApi != null && !csDynamic.strFieldApi.equals("")) {
                if (csDynamic.bIsMainApi) {


                    iViewClicked = iWhichWidgetClicked;


                    for (int index = 0; index < postAd.CompSearchList.size(); index++) {


                        ArrayList<FetchSearchComponent.Component> csvalue = postAd.CompSearchList.get(index).CompList;

                        for (int j = 0; j < csvalue.size(); j++) {

                            String strApiName = csvalue.get(j).api;
                            ListCompId.add(csvalue.get(j).componentID);
                            strFieldTypeForSubModel = csvalue.get(j).componentType;


                            ArrayList<FetchSearchComponent.ComponentValue> csvalue1 = csvalue.get(j).CompValueList;

                            String[] strCompName = new String[csvalue1.size()];
                            int[] strCompId = new int[csvalue1.size()];

                            for (int k = 0; k < csvalue1.size(); k++) {
                                strCompName[k] = csvalue1.get(k).componentValueName;
                                strCompId[k] = csvalue1.get(k).componentValueID;


                                // Only the value whose name equals the spinner name triggers a
                                // load, and only when its component has a non-empty API name.
                                if (strCompName[k].contentEquals(csDynamic.strSpinnername)) {
                                    if (!strApiName.contentEquals("")) {


                                        csModel.setActionAndId(strApiName, strCompName[k], strCompId[k], "search", 0);
                                        // Message 3 is sent when the load does not start and
                                        // message 5 when it does; the widget and API indexes are
                                        // stored one-based.
                                        if (!csModel.startLoadingModel()) {
                                            sendEmptyMessageSync(3);

                                        } else {
                                            bIsGroupingItems = true;

                                            // Example: csPosi first entry 2 gives
                                            // indexOfWidgetInModel 3.
                                            indexOfWidgetInModel = csDynamic.csPosi.get(0);
                                            indexOfWidgetInModel++;
                                            strAPIForSubModel = indexPosition;
                                            strAPIForSubModel++;
                                            sendEmptyMessageSync(5);
                                        }


                                    }


                                }


                            }

                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-zero iFieldModelId wins over the first dynamic ID; csID must be non-empty
        // otherwise.
        if (iFieldModelId != 0) {
            iSettingId = iFieldModelId;
        } else {
            iSettingId = csDynamic.csID.get(0);
        }


        try {
            if (!csDynamic.csNameStr.toString().contentEquals("Select")) {
                // Matches any name other than "[[]]", or "[[]]" only when bIsClickingBox is set.
                if ((!(csDynamic.csNameStr.toString().contentEquals("[[]]")) && !csDynamic.bIsClickingBox)
                        || (csDynamic.csNameStr.toString().contentEquals("[[]]") && csDynamic.bIsClickingBox) || (!csDynamic.csNameStr.toString().contentEquals("[[]]") && csDynamic.bIsClickingBox)) {

                    // A name that is already stored leaves the lists unchanged, so choosing the
                    // same value again is a no-op.
                    if (ListNAme.contains(csDynamic.csNameStr.toString())) {

                    } else {

                        // WidgetPosition, ListNAme, ListPosition and objw are parallel lists:
                        // index k in each belongs to the same widget, so every add or remove must
                        // touch all four at the same index.
                        if (WidgetPosition.contains(csDynamic.csPosi.get(0))) {
                            for (int k = 0; k < WidgetPosition.size(); k++) {
                                if (WidgetPosition.get(k).equals(csDynamic.csPosi.get(0))) {
                                    ListNAme.remove(k);
                                    ListNAme.add(k, csDynamic.csNameStr.toString());
                                    objw.remove(k);
                                    ListPosition.remove(k);

                                    if (csDynamic.bIsCheckBoxClicked) {
                                        if (csDynamic.cslistObj1 != null) {
                                            // A clone is stored because cslistObj1 is cleared and
                                            // set to null right after this block.
                                            SuccessObj = ((ArrayList) csDynamic.cslistObj1.clone());
                                            objw.add(k, SuccessObj);
                                            ListPosition.add(k, iSettingId);

                                        } else {
                                            // With no checkbox list, only WidgetPosition loses
                                            // index k, while ListNAme at k was already replaced
                                            // and objw and ListPosition at k were already removed.
                                            WidgetPosition.remove(k);

                                        }

                                    } else {
                                        if (csDynamic.cslistObj != null) {
                                            SuccessObj = ((ArrayList) csDynamic.cslistObj.clone());
                                            objw.add(k, SuccessObj);
                                        }

                                        // On the non-checkbox path ListPosition is always
                                        // refilled, but objw at k is only refilled when cslistObj
                                        // is non-null.
                                        ListPosition.add(k, iSettingId);

                                    }


                                    break;
                                }
                            }
                        } else {
                            WidgetPosition.add(csDynamic.csPosi.get(0));
                            ListPosition.add(iSettingId);
                            ListNAme.add(csDynamic.csNameStr.toString());


                            if (csDynamic.bIsCheckBoxClicked) {


                                if (csDynamic.cslistObj1 != null) {
                                    SuccessObj = ((ArrayList) csDynamic.cslistObj1.clone());
                                    objw.add(SuccessObj);
                                } else {
                                    // null keeps objw the same length as the other three lists
                                    // when there is no selection list.
                                    objw.add(null);
                                }

                            } else {
                                if (csDynamic.cslistObj != null) {
                                    SuccessObj = ((ArrayList) csDynamic.cslistObj.clone());
                                    objw.add(SuccessObj);
                                } else {
                                    objw.add(null);
                                }

                            }
                        }

                    }


                }
            }


            // Clearing after the copy makes each checkbox selection count only once.
            if (csDynamic.cslistObj1 != null) {
                csDynamic.cslistObj1.clear();
                csDynamic.cslistObj1 = null;
            }


            // Remove the entries of the widget whose selection was cleared
            if (csDynamic.bIsSelectionRemoval) {
                if (csDynamic.strNameofSelection.equals("Select")) {
                    if (WidgetPosition.size() > 0) {
                        // Removing at k shifts later entries left and k still advances, so an
                        // entry right after a removed match is not checked in the same pass.
                        for (int k = 0; k < WidgetPosition.size(); k++) {
                            // Compares Integer to int, which unboxes, so this is a value
                            // comparison.
                            if (WidgetPosition.get(k) == csDynamic.iRemovalPosition) {
                                ListPosition.remove(k);
                                ListNAme.remove(k);
                                WidgetPosition.remove(k);
                                objw.remove(k);
                            }
                        }
                    }
                }

            }


            String[] strArr = ListNAme.toArray(new String[0]);
            Integer[] strArrInt = ListPosition.toArray(new Integer[0]);
            Integer[] strArrWidget = WidgetPosition.toArray(new Integer[0]);
            Object[] strArrobj = objw.toArray(new Object[0]);


            //Sorting the Array
            for (int i = 0; i < WidgetPosition.size(); i++) {
                for (int j = i + 1; j < WidgetPosition.size(); j++) {
                    if (strArrWidget[i] > strArrWidget[j]) {
                        int intv = strArrWidget[i];
                        strArrWidget[i] = strArrWidget[j];
                        strArrWidget[j] = intv;


                        int intp = strArrInt[i];
                        strArrInt[i] = strArrInt[j];
                        strArrInt[j] = intp;


                        String str = strArr[i];
                        strArr[i] = strArr[j];
                        strArr[j] = str;


                        Object obj = strArrobj[i];
                        strArrobj[i] = strArrobj[j];
                        strArrobj[j] = obj;


                    }
                }
            }


            // The static lists are replaced with new ones, not cleared and refilled, so lists
            // handed out earlier keep their old contents.
            csWidgetList = new ArrayList<Integer>(Arrays.asList(strArrWidget));
            csNumList = new ArrayList<Integer>(Arrays.asList(strArrInt));
            csNameList = new ArrayList<String>(Arrays.asList(strArr));

            csObjList = new ArrayList<Object>(Arrays.asList(strArrobj));


        // Pad the lists with placeholders so that each index matches its widget position
        for (int iLoopCount=0;iLoopCount<iTotalSize;iLoopCount++)
        {
        int xCount=iLoopCount+1;

        if(csWidgetList.size()>iLoopCount)
        {
            // A mismatch means position xCount has no entry, so a placeholder is inserted here and
            // the real entry shifts right to be checked on a later pass.
            if(csWidgetList.get(iLoopCount)!=xCount)
            {

                csWidgetList.add(iLoopCount,-1);

                csNumList.add(iLoopCount,-1);
                csNameList.add(iLoopCount,"xx");
                csObjList.add(iLoopCount,null);
            }
        }
        else {



            csWidgetList.add(iLoopCount,-1);

            csNumList.add(iLoopCount,-1);
            csNameList.add(iLoopCount,"xx");
            csObjList.add(iLoopCount,null);

        }

        }








        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public String Fields(String strTable) {
        return "fieldId INTEGER," +
                "fieldvalueid TEXT,fieldvaluename TEXT";
    }

    /**
     * Creates the table with the columns from Fields; the strTable argument does not change the
     * columns.
     */
    public void creatingTableForAS(String strTable) {
        String strFields = Fields(strTable);

        SQLiteDatabase sql = null;
        try {

            sql = Util.OpeningDb(this);
            // The table name is joined into the SQL text, so it must be a valid identifier.
            sql.execSQL("create table if not exists " + strTable + "(" + strFields + ")");

        } catch (SQLiteException e) {

            e.printStackTrace();
        } finally {
            if (sql != null)
                sql.close();
        }
    }

    /**
     * Adds one row per call; the same field and value pair inserted twice gives two rows.
     */
    public void insertingForAS(int fid, String fvid, String fvname, String strTable) {
        SQLiteDatabase sql = null;


        try {


            sql = Util.OpeningDb(this);


            ContentValues csContent = new ContentValues();
            csContent.put("fieldId", fid);
            csContent.put("fieldvalueid", fvid);

            csContent.put("fieldvaluename", fvname);
            sql.insert(strTable, null, csContent);


        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sql != null)
                sql.close();

        }
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void TruncatingTable(String strTable) {

        SQLiteDatabase sql = null;


        try {


            sql = Util.OpeningDb(this);

            String strTablename = "DELETE FROM " + strTable;

            if (sql != null) {
                sql.execSQL(strTablename);

            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (sql != null)
                sql.close();
        }

    }


    /**
     * Fills csSavingSearchAdvance from saveadvancesearch for one field ID. With no matching rows
     * the list keeps its previous contents, and csSavingSearchAdvance must be non-null when rows
     * exist.
     */
    public void retrivingCitynames(int ifield_id) {
        SQLiteDatabase sql = null;

        try {
            sql = Util.OpeningDb(this);
            Cursor csCur = sql.rawQuery("select * from saveadvancesearch where fieldId=" + ifield_id, null);
            if (csCur != null) {
                if (csCur.getCount() > 0) {


                    if (csSavingSearchAdvance != null) {
                        csSavingSearchAdvance.clear();
                    }


                    csCur.moveToFirst();

                    for (int iCount = 0; iCount < csCur.getCount(); iCount++) {

                        SavingClassies csbbj = new SavingClassies(csCur.getString(csCur.getColumnIndex("fieldvalueid")),
                                csCur.getString(csCur.getColumnIndex("fieldvaluename")));
                        csSavingSearchAdvance.add(csbbj);
                        csCur.moveToNext();
                    }

                }

                // The cursor is closed only on the normal path; an exception while reading skips
                // this.
                csCur.close();
            }


        } catch (SQLiteException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {

            if (sql != null)
                sql.close();
        }

    }


    DynamicViews csDynamic;



}

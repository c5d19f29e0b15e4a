/*
 * List adapter that shows one text row per entry of the names array, reusing recycled row views.
 * Row count and text come only from that array, and each position serves as both item and id.
 */
package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCategoryAdapter extends BaseAdapter {

	String[] namechild = {"Cyan" ,"Brown"};
	
	
	
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * One per adapter, so no inflater outlives the activity it came from.
     */
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    private String[] csNames;
    public SubCategoryAdapter(Activity a, ArrayList<HashMap<String, String>> d , String[] name) {
        activity = a;
        data=d;
        csNames = name;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
    	// Row count follows the names array, not the data list.
    	return csNames.length ;
    }

    @Override
    public Object getItem(int position) {
        // The position doubles as item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row already has the layout, so only its text is set again.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.sub_categories_title_row, null);

        TextView tv =(TextView)vi.findViewById(R.id.textView1);

        tv.setText(csNames[position]);
      
        return vi;
    }
}

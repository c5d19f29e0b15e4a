package in.lormeren.android.clickin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits the term of a keyword search ("searchTermMention" extra) and restarts that search on the
 * list screen handed over by getStartClassifieds, from the first page.
 */
public class RefineResultsActivity extends Activity {

	/**
	 * Set by getStartClassifieds before this screen opens. onClick uses it with no null check, so
	 * a null here throws on the first search.
	 */
	static LeftAndRightActivity csObjActivity;

	EditText csRefineTerm;
	Button csRefineButton;

	public static void getStartClassifieds(LeftAndRightActivity act) {
		csObjActivity = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refine_results);

		csRefineTerm = (EditText) findViewById(R.id.refine_term);
		csRefineButton = (Button) findViewById(R.id.refine_button);
		csRefineTerm.setText(getIntent().getStringExtra("searchTermMention"));

		csRefineButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strTerm = csRefineTerm.getText().toString();
				// Only an exactly empty term is refused, and the current results stay as they are.
				if (strTerm.equals("")) {
					Toast.makeText(RefineResultsActivity.this,
							"Enter your search term", Toast.LENGTH_LONG).show();
					return;
				}
				HomeActivity.csSearchTerm = strTerm;
				// Mode 1 appends to this list, so the old results go first; the adapter is told
				// so that the list screen does not lay out a list whose size changed unseen.
				csObjActivity.SimpleSearchResult.clear();
				csObjActivity.csChildCategoryDetailsAdapter.notifyDataSetChanged();
				csObjActivity.gettingStartedThread();
				// Closes this screen and returns to the list screen, which is now reloading.
				finish();
			}
		});
	}
}

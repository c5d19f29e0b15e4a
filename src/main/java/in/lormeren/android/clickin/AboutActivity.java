/*
 * Inflates the about layout, copies the caller's "verify" extra into the title and picks the body
 * text from it; the activity keeps no state beyond its views.
 */
package in.lormeren.android.clickin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the About or the Help page, as the "verify" extra says; the back arrow closes it.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		String strVerify = getIntent().getStringExtra("verify");
		TextView csTitle = (TextView) findViewById(R.id.abouttitle);
		TextView csText = (TextView) findViewById(R.id.abouttext);
		ImageView csBack = (ImageView) findViewById(R.id.aboutback);

		csTitle.setText(strVerify);
		// Exact, case-sensitive match; any other value, including a missing extra, shows the about
		// text.
		if ("Help".equals(strVerify))
			csText.setText(R.string.help_text);
		else
			csText.setText(R.string.about_text);

		csBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package in.lormeren.android.clickin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Message dialog with one button. Given a sliding menu (the sign-in prompts and sign-in errors of
 * the screens), the button also opens the menu, where the sign-in form is; given null (calls from
 * the open menu itself), it only closes the dialog.
 */
public class AlertUtil {

	/**
	 * Fixed at construction; null makes every dialog of this instance only close.
	 */
	SlidingMenu csMenu;

	public AlertUtil(SlidingMenu menu) {
		csMenu = menu;
	}

	public void messageAlert(Activity activity, String strTitle, String strMessage) {
		AlertDialog.Builder csBuilder = new AlertDialog.Builder(activity);
		csBuilder.setTitle(strTitle);
		csBuilder.setMessage(strMessage);
		csBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissed first, so the menu opens with no dialog over it.
				dialog.dismiss();
				if (csMenu != null) {
					csMenu.showMenu();
				}
			}
		});
		// Returns at once; the button's listener runs later on the UI thread.
		csBuilder.show();
	}
}

// Stand-in for socialauth-android (a sign-in service, not rebuilt): authorize() completes at once on the
// calling thread, and the profile it hands back carries profileEmail, which a test may set.
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;

import org.brickred.socialauth.Profile;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK("facebook"), GOOGLEPLUS("googleplus");

		private final String mName;

		Provider(String name) {
			mName = name;
		}

		@Override
		public String toString() {
			return mName;
		}
	}

	public static String profileEmail = "social.user@example.com";

	private final DialogListener mListener;
	private Provider mProvider;

	public SocialAuthAdapter(DialogListener listener) {
		mListener = listener;
	}

	public void authorize(Context context, Provider provider) {
		mProvider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		mListener.onComplete(values);
	}

	public void getUserProfileAsync(SocialAuthListener<Profile> listener) {
		Profile profile = new Profile();
		profile.setEmail(profileEmail);
		profile.setProviderId(mProvider.toString());
		// Runs on the calling thread before returning, unlike the library's background task.
		listener.onExecute(mProvider.toString(), profile);
	}

	public boolean signOut(Context context, String providerName) {
		return true;
	}
}

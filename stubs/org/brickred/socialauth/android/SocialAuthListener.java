// Stand-in for socialauth-android (a sign-in service, not rebuilt): the callback of an asynchronous call.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}

// Stand-in for socialauth-android (a sign-in service, not rebuilt): the error handed to the listeners.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
}

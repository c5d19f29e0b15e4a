// Stand-in for Google Play services ads (an ad service, not rebuilt): a view that stays hidden and loads nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

	public PublisherAdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSizes(AdSize... sizes) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}

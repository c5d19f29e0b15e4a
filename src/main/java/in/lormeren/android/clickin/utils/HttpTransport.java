/*
 * Builds a GET request by appending the URL-encoded request JSON as a "data" query parameter to
 * the server URL string resource, sends it, and parses the reply body into a JSONObject starting
 * at its first "{". Callers construct it with a Context, call setRequestJson, then call either
 * execute or execute2. execute uses AndroidHttpClient and returns the JSON or null. execute2 runs
 * ConnectionUrl, which uses HttpURLConnection with 15-second timeouts and wraps the outcome in an
 * HttpTransportResponse. Both paths share addParameter and the stored request object.
 */
package in.lormeren.android.clickin.utils;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import in.lormeren.android.clickin.PostingAd;
import in.lormeren.android.clickin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTransport {

	private static final String TAG = "HttpTransport";
	public static boolean bIsNoResponseFromServer = false;
	private Context mContext;
	private JSONObject mRequestObj;

	public HttpTransport(Context ctx) {
		// Keeps the application context rather than the one passed in, so a transport held across
		// a request does not keep an Activity alive; the Toasts below are shown with it.
		mContext = ctx.getApplicationContext();
	}

	public void setRequestJson(JSONObject json) {
		mRequestObj = json;
	}

	/**
	 * setRequestJson must run first: with no request object, toString throws a
	 * NullPointerException, which neither catch here handles. Returns null on an I/O failure, on a
	 * body without "{" and on unparsable JSON.
	 */
	public JSONObject execute() {
		JSONObject jsonresult = null;
		AndroidHttpClient client = null;
		try {

			client = AndroidHttpClient.newInstance("Android");
			StringBuffer url = new StringBuffer(mContext.getString(R.string.click_serverUrl));
			addParameter(url, "data", mRequestObj.toString());

			HttpGet req = new HttpGet(url.toString());
			HttpResponse response = client.execute(req);
			response.getStatusLine();
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					InputStream instream = entity.getContent();
					if (instream != null) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
						StringBuffer sb = new StringBuffer();
						while (true) {
							String line = reader.readLine();
							if (line == null)
								break;
							sb.append(line);
						}
						// Skip any leading garbage before the JSON payload
						int start = sb.indexOf("{");
						if (start != -1)
							jsonresult = new JSONObject(sb.substring(start));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (entity != null) {
						// Releases the entity's stream whether or not parsing succeeded, before
						// the client is closed in the outer finally.
						entity.consumeContent();
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.close();
			}
		}
        return jsonresult;
	}

	public HttpTransportResponse execute2() {
		return ConnectionUrl();
	}


	/**
	 * Fills mResultJson on success and mExceptionIfAny on failure; exceptions are caught rather
	 * than thrown, so callers check which field is set.
	 */
	public HttpTransportResponse  ConnectionUrl(){
		HttpTransportResponse result = new HttpTransportResponse();
		try {
			StringBuffer urlBuff = new StringBuffer(mContext.getString(R.string.click_serverUrl));
			addParameter(urlBuff, "data", mRequestObj.toString());

			URL url = new URL(urlBuff.toString());
			Log.v("", "JSON : " + mRequestObj.toString() + "\n" + url);
			InputStream contentIs = null;
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setInstanceFollowRedirects(true);

				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.connect();

				int status = conn.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					contentIs = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(contentIs));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					String jsonResult = sb.toString();

					if (!TextUtils.isEmpty(jsonResult)) {
						try {
							// If the body has no "{", indexOf gives -1 and substring throws, so
							// the raw body text lands in mExceptionIfAny just as it does for
							// malformed JSON.
							result.mResultJson = new JSONObject(jsonResult.substring(jsonResult.indexOf("{")));
						} catch (Exception exc) {
							exc.printStackTrace();
							result.mExceptionIfAny = jsonResult;

							try {
                                Toast.makeText(mContext, "Internet Connection is too slow.Please try again later", Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else {
                    Toast.makeText(mContext, "Internet Connection is too slow.Please try again later", Toast.LENGTH_LONG).show();

					Log.v("", "Could not read data from web server");
				}

			} catch (Exception e) {
                // The error Toast is skipped while PostingAd.bIsflagEdited is true.
                if (!PostingAd.bIsflagEdited){
                    try {
                        // Toast from a background thread is shown on the main looper
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast csToast = Toast.makeText(mContext, "Internet Connection is too slow.Please try again later", Toast.LENGTH_LONG);
                                csToast.setGravity(Gravity.CENTER, 0, 0);
                                csToast.show();
                            }
                        });
                    }catch (Exception exc)
                    {
                        exc.printStackTrace();
                    }

                }
				result.mExceptionIfAny = e.getMessage();
				e.printStackTrace();
				// This rethrow is caught by the outer catch below, which overwrites
				// mExceptionIfAny with this "Error Connecting" message before the result is
				// returned.
				throw new IOException("Error Connecting" + e.toString());

			} finally {
				if (contentIs != null) {
					contentIs.close();
					conn.disconnect();
				}
			}

		} catch (Exception exception) {
            result.mExceptionIfAny = exception.getMessage();
            exception.printStackTrace();
		}
		return result;
	}


	/**
	 * Result holder for ConnectionUrl, which sets only mResultJson and mExceptionIfAny.
	 */
	public static class HttpTransportResponse {
		public int mStatusCode;
		public String mStatusLine;
		public JSONObject mResultJson;
		public String mExceptionIfAny;
		public String mReason;

		public void print(String tag) {
		}
	}

	public static void addParameter(StringBuffer url, String name, String value) {

		try {
			name = URLEncoder.encode(name, "UTF-8");
			value = URLEncoder.encode(value, "UTF-8");


		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (url.indexOf("?") == -1) {
			url.append('?');
		} else {
			switch (url.charAt(url.length() - 1)) {
				case '?':
				case '&':
					break;
				default:
					url.append('&');

			}
		}


		url.append(name).append("=").append(value);
	}
}

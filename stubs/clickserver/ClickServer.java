// Stands in for the app's classifieds server: answers GET /api?data=<request JSON> on
// 127.0.0.1:8765 (where R.string.click_serverUrl points) from the catalogue and in-memory state in
// Store, and serves the placeholder images under /images/ and a plain page per ad under /ad/.
package clickserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import clickserver.Store.Ad;
import clickserver.Store.Category;
import clickserver.Store.Field;
import clickserver.Store.Installation;
import clickserver.Store.ModelAction;
import clickserver.Store.Response;
import clickserver.Store.SavedSearch;
import clickserver.Store.User;
import clickserver.Store.Val;

public class ClickServer {

	public static final int PORT = 8765;
	private static Store store;

	/**
	 * Starts the server once per JVM (the flag is a system property, so a second class loader,
	 * e.g. another Robolectric sandbox, finds it running too) and returns at once.
	 */
	public static synchronized void start() {
		if (System.getProperty("clickserver.running") != null) {
			return;
		}
		try {
			store = new Store();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/api", ClickServer::api);
			server.createContext("/images/", ClickServer::image);
			server.createContext("/ad/", ClickServer::page);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "clickserver");
				t.setDaemon(true);
				return t;
			}));
			TwitterStandIn.register(server);
			server.start();
			System.setProperty("clickserver.running", "true");
		} catch (Exception e) {
			throw new RuntimeException("clickserver did not start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("clickserver listening on " + Store.BASE_URL + "/api");
		Thread.currentThread().join();
	}

	private static void api(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			String data = null;
			String query = ex.getRequestURI().getRawQuery();
			for (String p : query == null ? new String[0] : query.split("&")) {
				if (p.startsWith("data=")) {
					data = URLDecoder.decode(p.substring(5), "UTF-8");
				}
			}
			JSONObject req = new JSONObject(data);
			synchronized (store) {
				reply = handle(req);
			}
		} catch (Exception e) {
			reply = new JSONObject();
			try {
				reply = status(false, "Bad request: " + e);
			} catch (Exception ignored) {
			}
		}
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
	}

	private static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/images/".length());
		byte[] png = name.matches("[a-z0-9_-]+\\.png") ? Store.read("images/" + name) : null;
		if (png == null) {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		} else {
			send(ex, 200, "image/png", png);
		}
	}

	/** The share link (webURL) of an ad. */
	private static void page(HttpExchange ex) throws IOException {
		String html = null;
		synchronized (store) {
			Ad ad = store.ads.get(toInt(ex.getRequestURI().getPath().substring("/ad/".length()), 0));
			if (ad != null) {
				html = "<html><body>" + html(ad) + "</body></html>";
			}
		}
		send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
				(html == null ? "This ad is no longer available" : html).getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static JSONObject handle(JSONObject req) throws Exception {
		String action = req.optString("action");
		if (action.equals("fetchCities")) {
			JSONArray arr = new JSONArray();
			for (Map.Entry<Integer, String> c : store.cities.entrySet()) {
				arr.put(obj("cityID", c.getKey(), "cityName", c.getValue(), "selected", false));
			}
			return status(true, "").put("cities", arr);
		}
		if (action.equals("NewInstall")) {
			String id;
			do {
				id = "inst" + (store.nextInstall++);
			} while (store.installations.containsKey(id));
			Installation inst = store.installation(id);
			inst.cityId = req.optInt("cityID");
			inst.device = req;
			return status(true, "").put("installationID", id);
		}
		Installation inst = store.installation(req.optString("installationID"));
		if (store.models.containsKey(action)) {
			return model(store.models.get(action), req);
		}
		switch (action) {
		case "setNotification":
			inst.pushId = req.optString("pushID");
			inst.notify = req.optString("notify");
			return status(true, "");
		case "FetchCategories":
			return categories(req);
		case "fetchClassifieds":
			return classifieds(inst, req);
		case "fetchClassified":
			return classified(inst, req);
		case "fetchSearchResults":
			return search(req);
		case "FetchSearchFields":
			return searchFields(req);
		case "fetchAdvanceSearchResults":
			return advancedSearch(req);
		case "saveClassifiedSearch":
			return saveSearch(inst, req);
		case "fetchMySearchClassifieds":
			return mySearches(inst, req);
		case "saveInterestedClassified":
		case "deleteInterestedClassified":
			return saveAd(inst, req, action.startsWith("save"));
		case "fetchSavedClassifieds":
			return savedAds(inst, req);
		case "fetchPostFields":
			return postFields(inst, req);
		case "postClassified":
			return post(inst, req);
		case "fetchPostedClassifieds":
			return postedAds(inst, req);
		case "renewClassified":
		case "deleteClassified":
			return renewOrDelete(inst, req, action.startsWith("renew"));
		case "sendClassifiedResponse":
			return sendResponse(inst, req);
		case "fetchMyResponses":
			return myResponses(inst, req);
		case "fetchMyClassifiedResponses":
			return adResponses(inst, req);
		case "deleteMyResponses":
			return deleteResponse(inst, req);
		case "userRegistration":
			return register(inst, req);
		case "userLogin":
			return login(inst, req);
		case "socialLogin":
			return socialLogin(inst, req);
		case "userLogout":
			inst.user = null;
			return status(true, "");
		case "fetchProfile":
			return profile(inst);
		case "setProfile":
			return setProfile(inst, req);
		case "changeCity":
			return changeCity(inst, req);
		}
		return status(false, "Unknown action " + action);
	}

	// ---- categories and browsing

	private static JSONObject categories(JSONObject req) throws Exception {
		int id = toInt(req.optString("categoryID"), -1);
		if (id != 0 && !store.categories.containsKey(id)) {
			return status(false, "This category does not exist");
		}
		JSONArray arr = new JSONArray();
		for (Category c : store.categories.values()) {
			if (c.parentId == id) {
				int level = 0;
				for (Category p = c; p.parentId != 0; p = store.categories.get(p.parentId)) {
					level++;
				}
				arr.put(obj("categoryID", "" + c.id, "categoryName", c.name,
						"thumbnail", Store.BASE_URL + "/images/" + c.image, "entryType", c.entryType,
						"selected", "false", "categoryType", c.categoryType, "level", "" + level,
						"hasSearchFields", c.hasSearchFields ? "true" : "false"));
			}
		}
		return status(true, "").put("categories", arr);
	}

	private static JSONObject classifieds(Installation inst, JSONObject req) throws Exception {
		int id = toInt(req.optString("categoryID"), -1);
		Set<Integer> cats = store.tree(id);
		if (id != 0 && cats == null) {
			return status(false, "This category does not exist");
		}
		JSONArray arr = new JSONArray();
		for (Ad ad : page(store.find(cats, inst.cityId), req)) {
			arr.put(obj("postID", "" + ad.id, "postTitle", ad.text(Store.TITLE), "details", snippet(ad),
					"postImgURL", store.imageUrl(ad), "premium", ad.premium, "addType", "" + ad.classifiedType));
		}
		return list("classifieds", arr, req, "There are no ads in this category in your city yet")
				.put("hasSearchFields", id != 0 && store.categories.get(id).hasSearchFields ? "true" : "false");
	}

	private static JSONObject classified(Installation inst, JSONObject req) throws Exception {
		Ad ad = store.ads.get(req.optInt("postID"));
		boolean owner = ad != null && inst.user != null && ad.owner == inst.user;
		if (ad == null || !(owner || store.active(ad))) {
			return status(false, "This ad is no longer available");
		}
		JSONArray images = new JSONArray().put(image(ad));
		for (String photo : ad.photos) {
			images.put(obj("imageID", ad.id + "-" + images.length(), "imageName", photo,
					"imageURL", Store.BASE_URL + "/images/" + photo, "imageDesc", ad.text(Store.TITLE)));
		}
		JSONArray related = new JSONArray();
		List<Ad> same = store.find(Collections.singleton(ad.categoryId), ad.cityId);
		same.remove(ad);
		for (Ad r : same.subList(0, Math.min(5, same.size()))) {
			related.put(obj("postID", "" + r.id, "details", r.text(Store.TITLE), "postImgURL", store.imageUrl(r)));
		}
		return status(true, "").put("postID", ad.id).put("categoryID", "" + ad.categoryId)
				.put("adType", "" + ad.classifiedType).put("classifiedType", "" + ad.classifiedType)
				.put("title", ad.text(Store.TITLE)).put("description", ad.text(Store.DESCRIPTION))
				.put("htmlText", html(ad)).put("moreDescription", "")
				.put("webURL", Store.BASE_URL + "/ad/" + ad.id).put("phoneNumber", ad.text(Store.PHONE))
				.put("emailID", ad.owner == null ? "" : ad.owner.email).put("postedDate", date(ad.posted))
				.put("owner", owner).put("renew", owner).put("premium", ad.premium)
				.put("images", images).put("related", related);
	}

	// ---- search

	private static JSONObject search(JSONObject req) throws Exception {
		int id = toInt(req.optString("categoryID"), 0);
		String term = req.optString("searchTerm").trim();
		List<Ad> found = new ArrayList<Ad>();
		for (Ad ad : store.find(store.tree(id), req.optInt("cityID"))) {
			String text = (ad.text(Store.TITLE) + "\n" + ad.text(Store.DESCRIPTION)).toLowerCase(Locale.US);
			if (text.contains(term.toLowerCase(Locale.US))) {
				found.add(ad);
			}
		}
		return list("classifieds", items(page(found, req)), req, "No ads found for \"" + term + "\"")
				.put("categoryLabel", categoryName(id)).put("searchLabel", "Results for \"" + term + "\"");
	}

	private static JSONObject searchFields(JSONObject req) throws Exception {
		Category c = store.categories.get(req.optInt("categoryID"));
		if (c == null) {
			return status(false, "This category does not exist");
		}
		return status(true, "").put("Groups", c.fields.isEmpty() ? new JSONArray() : groups(c.fields, null, false));
	}

	private static JSONObject model(ModelAction m, JSONObject req) throws Exception {
		int parent = req.optInt(m.key);
		if (parent == 0) {
			parent = req.optInt("carModelID");
		}
		List<Val> values = m.values.get(parent);
		JSONArray arr = new JSONArray();
		for (Val v : values == null ? Collections.<Val>emptyList() : values) {
			arr.put(obj("fieldValueID", v.id, "fieldValueName", v.name, "selected", false, "api", ""));
		}
		return status(values != null, values != null ? "" : "Nothing to choose for this value").put(m.array, arr)
				.put("fieldName", m.fieldName).put("fieldLabel", m.fieldLabel).put("fieldID", m.fieldId)
				.put("fieldType", m.fieldType);
	}

	private static JSONObject advancedSearch(JSONObject req) throws Exception {
		int id = toInt(req.optString("categoryID"), 0);
		Map<Integer, List<Val>> criteria = store.criteria(req.optJSONArray("Groups"));
		List<Ad> found = new ArrayList<Ad>();
		for (Ad ad : store.find(store.tree(id), req.optInt("cityID"))) {
			if (store.matches(ad, criteria)) {
				found.add(ad);
			}
		}
		return list("classifieds", items(page(found, req)), req, "No ads match your search")
				.put("categoryLabel", categoryName(id))
				.put("searchLabel", criteria.isEmpty() ? "All ads" : store.describe(criteria));
	}

	private static JSONObject saveSearch(Installation inst, JSONObject req) throws Exception {
		SavedSearch s = new SavedSearch();
		s.categoryId = req.optInt("categoryID");
		s.cityId = req.optInt("cityID");
		s.groups = req.optJSONArray("Groups") == null ? new JSONArray() : req.optJSONArray("Groups");
		for (Iterator<SavedSearch> it = inst.who().searches.iterator(); it.hasNext();) {
			SavedSearch o = it.next();
			if (o.categoryId == s.categoryId && o.cityId == s.cityId && o.groups.toString().equals(s.groups.toString())) {
				it.remove();
			}
		}
		inst.who().searches.add(s);
		return status(true, "Your search has been saved");
	}

	private static JSONObject mySearches(Installation inst, JSONObject req) throws Exception {
		List<SavedSearch> searches = inst.who().searches;
		if (searches.isEmpty()) {
			return status(false, "You have no saved searches").put("classifieds", new JSONArray());
		}
		Set<Ad> found = new LinkedHashSet<Ad>();
		StringBuilder cats = new StringBuilder(), labels = new StringBuilder();
		for (SavedSearch s : searches) {
			Map<Integer, List<Val>> criteria = store.criteria(s.groups);
			for (Ad ad : store.find(store.tree(s.categoryId), s.cityId)) {
				if (store.matches(ad, criteria)) {
					found.add(ad);
				}
			}
			cats.append(cats.length() > 0 ? ", " : "").append(categoryName(s.categoryId));
			labels.append(labels.length() > 0 ? "; " : "").append(categoryName(s.categoryId))
					.append(criteria.isEmpty() ? "" : " (" + store.describe(criteria) + ")");
		}
		List<Ad> list = new ArrayList<Ad>(found);
		Store.newestFirst(list);
		return list("classifieds", items(page(list, req)), req, "No ads match your saved searches")
				.put("categoryLabel", cats.toString()).put("searchLabel", labels.toString());
	}

	// ---- saved ads

	private static JSONObject saveAd(Installation inst, JSONObject req, boolean save) throws Exception {
		int id = req.optInt("postID");
		Set<Integer> saved = inst.who().saved;
		if (save) {
			if (!store.ads.containsKey(id)) {
				return status(false, "This ad is no longer available");
			}
			saved.remove(id);
			saved.add(id);
			return status(true, "The ad has been saved");
		}
		return saved.remove(id) ? status(true, "The ad has been removed from your saved ads")
				: status(false, "This ad is not in your saved ads");
	}

	private static JSONObject savedAds(Installation inst, JSONObject req) throws Exception {
		List<Ad> list = new ArrayList<Ad>();
		for (int id : inst.who().saved) {
			if (store.ads.containsKey(id)) {
				list.add(0, store.ads.get(id));
			}
		}
		return list("classifieds", items(page(list, req)), req, "You have no saved ads");
	}

	// ---- own ads

	private static JSONObject postFields(Installation inst, JSONObject req) throws Exception {
		Category c = store.categories.get(req.optInt("categoryID"));
		if (c == null) {
			return status(false, "Please choose a category");
		}
		Ad ad = null;
		if (req.optInt("postID") != 0) {
			ad = store.ads.get(req.optInt("postID"));
			if (ad == null) {
				return status(false, "This ad is no longer available");
			}
			if (ad.owner != inst.user || inst.user == null) {
				return status(false, "Only the owner can edit this ad");
			}
		}
		JSONArray groups = groups(store.commonFields, ad, true);
		if (!c.fields.isEmpty()) {
			groups.put(groups(c.fields, ad, true).get(0));
		}
		return status(true, "").put("uploadFileOption", 0).put("uploadImageOption", 1).put("Groups", groups);
	}

	private static JSONObject post(Installation inst, JSONObject req) throws Exception {
		User user = inst.user;
		if (user == null) {
			return status(false, "Please sign in to post an ad");
		}
		Category c = store.categories.get(req.optInt("categoryID"));
		if (c == null) {
			return status(false, "Please choose a category");
		}
		int postId = req.optInt("postID");
		Ad ad = postId == 0 ? new Ad() : store.ads.get(postId);
		if (ad == null) {
			return status(false, "This ad is no longer available");
		}
		if (postId != 0 && ad.owner != user) {
			return status(false, "Only the owner can edit this ad");
		}
		Map<Integer, List<Val>> values = store.criteria(req.optJSONArray("Groups"));
		String title = values.containsKey(Store.TITLE) ? values.get(Store.TITLE).get(0).name : ad.text(Store.TITLE);
		if (title.isEmpty()) {
			return status(false, "Please enter a title");
		}
		// Editing keeps the values of fields the request leaves out
		ad.attrs.putAll(values);
		ad.categoryId = c.id;
		ad.cityId = req.optInt("cityID") != 0 ? req.optInt("cityID") : inst.cityId;
		ad.classifiedType = req.optInt("classifiedType");
		if (postId == 0) {
			ad.id = store.nextPost++;
			ad.owner = user;
			ad.posted = System.currentTimeMillis();
			ad.expires = ad.posted + Store.LIFETIME;
			store.ads.put(ad.id, ad);
		}
		List<Ad> similar = store.find(Collections.singleton(ad.categoryId), ad.cityId);
		similar.remove(ad);
		JSONArray arr = new JSONArray();
		for (Ad s : similar.subList(0, Math.min(10, similar.size()))) {
			arr.put(obj("details", s.text(Store.TITLE), "postID", s.id, "postImgURL", store.imageUrl(s),
					"premium", s.premium, "addType", "" + s.classifiedType));
		}
		return status(true, postId == 0 ? "Your ad has been posted" : "Your ad has been updated").put("postID", ad.id)
				.put("smsVerificationMsg", "").put("smsNumber", "").put("smsContent", "")
				.put("matchingClassifiedsLabel", "Similar ads in " + c.name)
				.put("images", new JSONArray().put(image(ad))).put("classifieds", new JSONObject().put("classifieds", arr));
	}

	private static JSONObject postedAds(Installation inst, JSONObject req) throws Exception {
		if (inst.user == null) {
			return status(false, "Please sign in to see your ads");
		}
		List<Ad> list = new ArrayList<Ad>();
		for (Ad ad : store.ads.values()) {
			if (ad.owner == inst.user) {
				list.add(ad);
			}
		}
		Store.newestFirst(list);
		JSONArray arr = new JSONArray();
		for (Ad ad : page(list, req)) {
			arr.put(obj("postImgURL", store.imageUrl(ad), "postID", ad.id, "details", snippet(ad),
					"premium", ad.premium, "addType", ad.classifiedType, "postTitle", ad.text(Store.TITLE)));
		}
		return list("classifieds", arr, req, "You have not posted any ads yet");
	}

	private static JSONObject renewOrDelete(Installation inst, JSONObject req, boolean renew) throws Exception {
		Ad ad = store.ads.get(toInt(req.optString("postID"), 0));
		if (ad == null) {
			return status(false, "This ad is no longer available");
		}
		if (inst.user == null || ad.owner != inst.user) {
			return status(false, "Only the owner can " + (renew ? "renew" : "delete") + " this ad");
		}
		if (renew) {
			ad.expires = Math.max(ad.expires, System.currentTimeMillis()) + Store.LIFETIME;
			return status(true, "Your ad now runs until " + date(ad.expires));
		}
		store.ads.remove(ad.id);
		for (Iterator<Response> it = store.responses.iterator(); it.hasNext();) {
			if (it.next().postId == ad.id) {
				it.remove();
			}
		}
		return status(true, "Your ad has been deleted");
	}

	// ---- responses

	private static JSONObject sendResponse(Installation inst, JSONObject req) throws Exception {
		Ad ad = store.ads.get(req.optInt("postID"));
		if (ad == null) {
			return status(false, "This ad is no longer available");
		}
		String message = req.optString("message").trim();
		if (message.isEmpty()) {
			return status(false, "Please write a message");
		}
		Response r = new Response();
		r.id = store.nextResponse++;
		r.postId = ad.id;
		r.email = req.optString("email").trim();
		if (r.email.isEmpty() && inst.user != null) {
			r.email = inst.user.email;
		}
		r.user = inst.user != null && !inst.user.name.isEmpty() ? inst.user.name : r.email.isEmpty() ? "Guest" : r.email;
		r.message = message;
		r.phone = req.optLong("phoneNumber");
		r.time = System.currentTimeMillis();
		store.responses.add(r);
		return status(true, "Your response has been sent");
	}

	private static JSONObject myResponses(Installation inst, JSONObject req) throws Exception {
		if (inst.user == null) {
			return status(false, "Please sign in to see responses to your ads");
		}
		List<Ad> list = new ArrayList<Ad>();
		for (Ad ad : store.ads.values()) {
			if (ad.owner == inst.user && !responses(ad).isEmpty()) {
				list.add(ad);
			}
		}
		Store.newestFirst(list);
		JSONArray arr = new JSONArray();
		for (Ad ad : page(list, req)) {
			arr.put(obj("details", ad.text(Store.TITLE), "postID", ad.id, "responseCount", responses(ad).size()));
		}
		return list("classifiedResponses", arr, req, "Nobody has answered your ads yet");
	}

	private static JSONObject adResponses(Installation inst, JSONObject req) throws Exception {
		Ad ad = store.ads.get(req.optInt("postID"));
		if (ad == null) {
			return status(false, "This ad is no longer available");
		}
		if (inst.user == null || ad.owner != inst.user) {
			return status(false, "Only the owner can see the responses to this ad");
		}
		List<Response> all = responses(ad);
		JSONArray arr = new JSONArray();
		for (Response r : page(all, req)) {
			arr.put(obj("responseID", r.id, "responseUser", r.user, "responseNumber", r.phone,
					"responseEmail", r.email, "responseDescription", r.message, "extraInfo", "Sent " + date(r.time)));
		}
		return list("responses", arr, req, "There are no responses to this ad")
				.put("postTitle", ad.text(Store.TITLE)).put("responseCount", all.size());
	}

	private static JSONObject deleteResponse(Installation inst, JSONObject req) throws Exception {
		Ad ad = store.ads.get(req.optInt("postID"));
		if (ad == null || inst.user == null || ad.owner != inst.user) {
			return status(false, "Only the owner of the ad can delete its responses");
		}
		for (Response r : responses(ad)) {
			if (r.id == req.optInt("responses")) {
				store.responses.remove(r);
				return status(true, "The response has been deleted");
			}
		}
		return status(false, "This response does not exist");
	}

	/** Responses to the ad, newest first. */
	private static List<Response> responses(Ad ad) {
		List<Response> list = new ArrayList<Response>();
		for (Response r : store.responses) {
			if (r.postId == ad.id) {
				list.add(0, r);
			}
		}
		return list;
	}

	// ---- account, profile, city

	private static JSONObject register(Installation inst, JSONObject req) throws Exception {
		String email = req.optString("emailID").trim();
		String password = req.optString("password");
		String error = !email.contains("@") ? "Please enter a valid email address"
				: password.isEmpty() ? "Please enter a password"
				: store.users.containsKey(email.toLowerCase()) ? "This email is already registered" : null;
		if (error != null) {
			return obj("status", "FALSE", "statusMessage", error);
		}
		store.newUser(email, password).cityId = inst.cityId;
		return obj("status", "TRUE", "statusMessage", "Thank you for registering, you can sign in now");
	}

	private static JSONObject login(Installation inst, JSONObject req) throws Exception {
		User u = store.users.get(req.optString("emailID").trim().toLowerCase());
		String password = req.optString("password");
		String error = u == null ? "There is no account for this email"
				: u.password.isEmpty() ? "Please sign in with the service you signed up with"
				: !u.password.equals(password) ? "Wrong password" : null;
		if (error != null) {
			return obj("status", "TRUE", "loginStatus", "FALSE", "statusMessage", error);
		}
		inst.user = u;
		return obj("status", "TRUE", "loginStatus", "TRUE", "statusMessage", "");
	}

	private static JSONObject socialLogin(Installation inst, JSONObject req) throws Exception {
		String email = req.optString("emailID").trim();
		if (!email.contains("@")) {
			return obj("status", "TRUE", "loginStatus", "FALSE", "statusMessage", "No email address came from " + req.optString("socialType"));
		}
		User u = store.users.get(email.toLowerCase());
		inst.user = u != null ? u : store.newUser(email, "");
		return obj("status", "TRUE", "loginStatus", "TRUE", "statusMessage", "");
	}

	private static JSONObject profile(Installation inst) throws Exception {
		User u = inst.user;
		if (u == null) {
			return status(false, "Please sign in");
		}
		return status(true, "").put("emailID", u.email).put("phoneNumber", u.phone).put("name", u.name)
				.put("userType", u.userType).put("phoneNumberVerifyStatus", false);
	}

	private static JSONObject setProfile(Installation inst, JSONObject req) throws Exception {
		User u = inst.user;
		if (u == null) {
			return status(false, "Please sign in");
		}
		String email = req.optString("emailID").trim();
		if (email.contains("@") && !email.equalsIgnoreCase(u.email)) {
			if (store.users.containsKey(email.toLowerCase())) {
				return status(false, "This email is already registered");
			}
			store.users.remove(u.email.toLowerCase());
			u.email = email;
			store.users.put(email.toLowerCase(), u);
		}
		u.name = req.optString("name", u.name);
		u.userType = req.optInt("userType", u.userType);
		if (req.optLong("phoneNumber") != 0) {
			u.phone = "" + req.optLong("phoneNumber");
		}
		if (store.cities.containsKey(req.optInt("cityID"))) {
			u.cityId = inst.cityId = req.optInt("cityID");
		}
		return status(true, "Your profile has been saved");
	}

	private static JSONObject changeCity(Installation inst, JSONObject req) throws Exception {
		int id = req.optInt("cityID");
		if (!store.cities.containsKey(id)) {
			return status(false, "This city does not exist");
		}
		inst.cityId = id;
		if (inst.user != null) {
			inst.user.cityId = id;
		}
		return status(true, "");
	}

	// ---- helpers

	/** The fields as one group; with an ad, selected marks its values and text fields carry its text. */
	private static JSONArray groups(List<Field> fields, Ad ad, boolean post) throws Exception {
		JSONArray arr = new JSONArray();
		Field prev = null;
		for (Field f : fields) {
			List<Val> have = ad == null ? null : ad.attrs.get(f.id);
			List<Val> values = new ArrayList<Val>(f.values);
			// A field that depends on the one before gets the choices of the ad's value there
			ModelAction m = prev == null ? null : store.models.get(prev.api);
			List<Val> parent = ad == null || prev == null ? null : ad.attrs.get(prev.id);
			if (m != null && m.fieldId == f.id && parent != null && m.values.containsKey(parent.get(0).id)) {
				values.addAll(m.values.get(parent.get(0).id));
			}
			JSONArray vals = new JSONArray();
			for (Val v : values) {
				boolean selected = false;
				String name = v.name;
				for (int i = 0; have != null && i < have.size(); i++) {
					if (f.isText()) {
						name = have.get(0).name;
						selected = true;
					} else if (have.get(i).id == v.id) {
						selected = true;
					}
				}
				vals.put(obj("fieldValueID", v.id, "fieldValueName", name, "selected", selected));
			}
			JSONObject o = obj("fieldID", f.id, "fieldName", f.name, "fieldLabel", f.label, "fieldType", f.type,
					"api", f.api, "mandatory", post && f.mandatory, "fieldValue", vals);
			if (post) {
				o.put("onlyNumbers", f.onlyNumbers).put("characterRange", f.characterRange);
			}
			arr.put(o);
			prev = f;
		}
		return new JSONArray().put(obj("fields", arr));
	}

	/** HTML for the ad's page: description, price, attributes, city and dates. */
	private static String html(Ad ad) {
		StringBuilder sb = new StringBuilder("<h3>").append(esc(ad.text(Store.TITLE))).append("</h3><p>")
				.append(esc(ad.text(Store.DESCRIPTION))).append("</p>");
		if (!ad.text(Store.PRICE).isEmpty()) {
			sb.append("<p><b>Price:</b> ").append(esc(ad.text(Store.PRICE))).append("</p>");
		}
		sb.append("<p>");
		Category c = store.categories.get(ad.categoryId);
		for (Field f : c.fields) {
			List<Val> have = ad.attrs.get(f.id);
			if (have != null && !have.isEmpty()) {
				sb.append("<b>").append(esc(f.label)).append(":</b> ");
				for (int i = 0; i < have.size(); i++) {
					sb.append(i > 0 ? ", " : "").append(esc(have.get(i).name));
				}
				sb.append("<br/>");
			}
		}
		String city = store.cities.get(ad.cityId);
		return sb.append("</p><p>").append(city == null ? "" : esc(city) + ", ").append("posted ")
				.append(date(ad.posted)).append(", runs until ").append(date(ad.expires)).append("</p>").toString();
	}

	private static JSONObject image(Ad ad) throws Exception {
		return obj("imageID", "" + ad.id, "imageName", store.categories.get(ad.categoryId).image,
				"imageURL", store.imageUrl(ad), "imageDesc", ad.text(Store.TITLE));
	}

	/** Entries of the search-like lists (search, advanced search, saved ads, saved searches). */
	private static JSONArray items(List<Ad> ads) throws Exception {
		JSONArray arr = new JSONArray();
		for (Ad ad : ads) {
			arr.put(obj("postID", ad.id, "postImgURL", store.imageUrl(ad), "details", ad.text(Store.TITLE),
					"premium", ad.premium));
		}
		return arr;
	}

	/** One page of a list: startCount and limit arrive as strings. */
	private static <T> List<T> page(List<T> list, JSONObject req) {
		int start = Math.max(0, toInt(req.optString("startCount"), 0));
		int limit = Math.max(0, toInt(req.optString("limit"), 10));
		return list.subList(Math.min(start, list.size()), Math.min(start + limit, list.size()));
	}

	/** A page reply; an empty page is status FALSE with a message, which the list screens show. */
	private static JSONObject list(String key, JSONArray items, JSONObject req, String empty) throws Exception {
		String msg = toInt(req.optString("startCount"), 0) > 0 ? "There are no more entries" : empty;
		return status(items.length() > 0, items.length() > 0 ? "" : msg).put(key, items)
				.put("timestamp", (int) (System.currentTimeMillis() / 1000));
	}

	private static String snippet(Ad ad) {
		String d = ad.text(Store.DESCRIPTION);
		return d.length() > 80 ? d.substring(0, 77) + "..." : d;
	}

	private static String categoryName(int id) {
		Category c = store.categories.get(id);
		return c == null ? "All categories" : c.name;
	}

	private static String date(long time) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(time));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static JSONObject status(boolean ok, String msg) throws Exception {
		return obj("status", ok ? "TRUE" : "FALSE", "statusMsg", msg);
	}

	static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}
}

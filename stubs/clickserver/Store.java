// Stands in for the app's classifieds server: the catalogue read from the data files under
// clickserver/data and the in-memory state (installations, users, ads, responses).
package clickserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Store {

	static final String BASE_URL = "http://127.0.0.1:8765";
	static final long DAY = 24L * 60 * 60 * 1000;
	static final long LIFETIME = 30 * DAY;
	// Posting fields every category has; their values are the ad's own texts
	static final int TITLE = 1, DESCRIPTION = 2, PRICE = 3, PHONE = 4;

	static class Val {
		int id;
		String name;

		Val(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	static class Field {
		int id, type;
		String name, label, api;
		boolean mandatory, onlyNumbers;
		String characterRange;
		List<Val> values = new ArrayList<Val>();

		// Text, multi-line text and date fields hold the typed text
		boolean isText() {
			return type == 5 || type == 6 || type == 7;
		}
	}

	static class Category {
		int id, parentId;
		String name, image, entryType, categoryType;
		boolean hasSearchFields;
		List<Field> fields = new ArrayList<Field>();
	}

	static class ModelAction {
		String key, array, fieldName, fieldLabel;
		int fieldId, fieldType;
		Map<Integer, List<Val>> values = new HashMap<Integer, List<Val>>();
	}

	static class SavedSearch {
		int categoryId, cityId;
		JSONArray groups;
	}

	static class User {
		String email, password, name = "", phone = "";
		int userType, cityId;
		// Saved ad ids, oldest first
		Set<Integer> saved = new LinkedHashSet<Integer>();
		List<SavedSearch> searches = new ArrayList<SavedSearch>();
	}

	static class Installation {
		String id, pushId = "", notify = "";
		int cityId;
		JSONObject device;
		User user;
		// Holds saved ads and searches while nobody is signed in on this installation
		User guest = new User();

		User who() {
			return user != null ? user : guest;
		}
	}

	static class Ad {
		int id, categoryId, cityId, classifiedType = 1;
		String premium = "0";
		long posted, expires;
		User owner;
		Map<Integer, List<Val>> attrs = new LinkedHashMap<Integer, List<Val>>();
		// Image files of further photos, after the category's picture
		List<String> photos = new ArrayList<String>();

		String text(int fieldId) {
			List<Val> v = attrs.get(fieldId);
			return v == null || v.isEmpty() ? "" : v.get(0).name;
		}
	}

	static class Response {
		int id, postId;
		String user, email, message;
		long phone, time;
	}

	Map<Integer, String> cities = new LinkedHashMap<Integer, String>();
	Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
	List<Field> commonFields = new ArrayList<Field>();
	Map<Integer, Field> fieldsById = new HashMap<Integer, Field>();
	// Every value a field can take, the model actions' values included
	Map<Integer, List<Val>> choices = new HashMap<Integer, List<Val>>();
	Map<String, ModelAction> models = new LinkedHashMap<String, ModelAction>();

	Map<String, Installation> installations = new HashMap<String, Installation>();
	Map<String, User> users = new HashMap<String, User>();
	Map<Integer, Ad> ads = new LinkedHashMap<Integer, Ad>();
	List<Response> responses = new ArrayList<Response>();
	int nextInstall = 1, nextPost = 1, nextResponse = 1;

	Store() throws IOException, JSONException {
		JSONArray arr = load("cities.json").getJSONArray("cities");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject c = arr.getJSONObject(i);
			cities.put(c.getInt("cityID"), c.getString("cityName"));
		}
		arr = load("categories.json").getJSONArray("categories");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject c = arr.getJSONObject(i);
			Category cat = new Category();
			cat.id = c.getInt("categoryID");
			cat.parentId = c.getInt("parentID");
			cat.name = c.getString("categoryName");
			cat.image = c.getString("image");
			cat.hasSearchFields = c.optBoolean("hasSearchFields");
			cat.entryType = c.optString("entryType", "1");
			cat.categoryType = c.optString("categoryType", "1");
			categories.put(cat.id, cat);
		}
		JSONObject fields = load("fields.json");
		arr = fields.getJSONArray("common");
		for (int i = 0; i < arr.length(); i++) {
			commonFields.add(field(arr.getJSONObject(i)));
		}
		JSONObject byCategory = fields.getJSONObject("categories");
		for (Iterator<String> it = byCategory.keys(); it.hasNext();) {
			String key = it.next();
			arr = byCategory.getJSONArray(key);
			for (int i = 0; i < arr.length(); i++) {
				categories.get(Integer.parseInt(key)).fields.add(field(arr.getJSONObject(i)));
			}
		}
		JSONObject actions = load("models.json").getJSONObject("actions");
		for (Iterator<String> it = actions.keys(); it.hasNext();) {
			String name = it.next();
			JSONObject a = actions.getJSONObject(name);
			ModelAction m = new ModelAction();
			m.key = a.getString("key");
			m.array = a.getString("array");
			m.fieldId = a.getInt("fieldID");
			m.fieldName = a.getString("fieldName");
			m.fieldLabel = a.getString("fieldLabel");
			m.fieldType = a.getInt("fieldType");
			JSONObject values = a.getJSONObject("values");
			for (Iterator<String> vit = values.keys(); vit.hasNext();) {
				String parent = vit.next();
				List<Val> list = vals(values.getJSONArray(parent));
				m.values.put(Integer.parseInt(parent), list);
				choicesOf(m.fieldId).addAll(list);
			}
			models.put(name, m);
		}
		arr = load("users.json").getJSONArray("users");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject u = arr.getJSONObject(i);
			User user = newUser(u.getString("emailID"), u.getString("password"));
			user.name = u.optString("name");
			user.phone = u.optString("phoneNumber");
			user.userType = u.optInt("userType");
		}
		arr = load("ads.json").getJSONArray("ads");
		long now = System.currentTimeMillis();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject a = arr.getJSONObject(i);
			Ad ad = new Ad();
			ad.id = nextPost++;
			ad.categoryId = a.getInt("categoryID");
			ad.cityId = a.getInt("cityID");
			ad.owner = users.get(a.getString("owner"));
			ad.premium = a.optString("premium", "0");
			ad.posted = now - a.optInt("daysAgo") * DAY;
			ad.expires = ad.posted + LIFETIME;
			ad.attrs.put(TITLE, text(TITLE, a.getString("title")));
			ad.attrs.put(DESCRIPTION, text(DESCRIPTION, a.getString("description")));
			ad.attrs.put(PRICE, text(PRICE, a.optString("price")));
			ad.attrs.put(PHONE, text(PHONE, a.optString("phone")));
			JSONArray photos = a.optJSONArray("photos");
			for (int k = 0; photos != null && k < photos.length(); k++) {
				ad.photos.add(photos.getString(k));
			}
			JSONObject attrs = a.getJSONObject("attrs");
			for (Iterator<String> it = attrs.keys(); it.hasNext();) {
				String key = it.next();
				int fieldId = Integer.parseInt(key);
				JSONArray ids = attrs.optJSONArray(key);
				if (ids == null) {
					ad.attrs.put(fieldId, text(fieldId, attrs.getString(key)));
					continue;
				}
				List<Val> list = new ArrayList<Val>();
				for (int k = 0; k < ids.length(); k++) {
					list.add(choice(fieldId, ids.getInt(k)));
				}
				ad.attrs.put(fieldId, list);
			}
			ads.put(ad.id, ad);
		}
	}

	/** The data file as a classpath resource, or from stubs/clickserver/data before packaging. */
	static JSONObject load(String name) throws IOException, JSONException {
		return new JSONObject(new String(read("data/" + name), "UTF-8"));
	}

	static byte[] read(String path) throws IOException {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("clickserver/" + path);
		if (in == null) {
			File f = new File("stubs/clickserver/" + path);
			if (!f.isFile()) {
				return null;
			}
			in = new FileInputStream(f);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private Field field(JSONObject f) throws JSONException {
		Field field = new Field();
		field.id = f.getInt("fieldID");
		field.name = f.getString("fieldName");
		field.label = f.getString("fieldLabel");
		field.type = f.getInt("fieldType");
		field.api = f.optString("api", "");
		field.mandatory = f.optBoolean("mandatory");
		field.onlyNumbers = f.optBoolean("onlyNumbers");
		field.characterRange = f.optString("characterRange", "");
		field.values = vals(f.getJSONArray("values"));
		choicesOf(field.id).addAll(field.values);
		fieldsById.put(field.id, field);
		return field;
	}

	private static List<Val> vals(JSONArray pairs) throws JSONException {
		List<Val> list = new ArrayList<Val>();
		for (int i = 0; i < pairs.length(); i++) {
			JSONArray p = pairs.getJSONArray(i);
			list.add(new Val(p.getInt(0), p.getString(1)));
		}
		return list;
	}

	private List<Val> choicesOf(int fieldId) {
		List<Val> list = choices.get(fieldId);
		if (list == null) {
			list = new ArrayList<Val>();
			choices.put(fieldId, list);
		}
		return list;
	}

	private Val choice(int fieldId, int valueId) {
		for (Val v : choicesOf(fieldId)) {
			if (v.id == valueId) {
				return v;
			}
		}
		throw new IllegalArgumentException("value " + valueId + " of field " + fieldId);
	}

	private List<Val> text(int fieldId, String text) {
		Field f = fieldsById.get(fieldId);
		int id = f != null && !f.values.isEmpty() ? f.values.get(0).id : 0;
		return new ArrayList<Val>(Collections.singletonList(new Val(id, text)));
	}

	User newUser(String email, String password) {
		User u = new User();
		u.email = email;
		u.password = password;
		users.put(email.toLowerCase(), u);
		return u;
	}

	/** Unknown ids are tolerated: they get a fresh record with no city. */
	Installation installation(String id) {
		Installation inst = installations.get(id);
		if (inst == null) {
			inst = new Installation();
			inst.id = id;
			installations.put(id, inst);
		}
		return inst;
	}

	/** The category and all its sub-categories; null for "all categories". */
	Set<Integer> tree(int categoryId) {
		if (!categories.containsKey(categoryId)) {
			return null;
		}
		Set<Integer> set = new LinkedHashSet<Integer>();
		set.add(categoryId);
		for (boolean grew = true; grew;) {
			grew = false;
			for (Category c : categories.values()) {
				if (set.contains(c.parentId) && set.add(c.id)) {
					grew = true;
				}
			}
		}
		return set;
	}

	boolean active(Ad ad) {
		return ad.expires > System.currentTimeMillis();
	}

	String imageUrl(Ad ad) {
		return BASE_URL + "/images/" + categories.get(ad.categoryId).image;
	}

	/** Active ads in the categories (null = all) and city (0 = any), newest first. */
	List<Ad> find(Set<Integer> cats, int cityId) {
		List<Ad> list = new ArrayList<Ad>();
		for (Ad ad : ads.values()) {
			if (active(ad) && (cats == null || cats.contains(ad.categoryId))
					&& (cityId == 0 || ad.cityId == cityId)) {
				list.add(ad);
			}
		}
		newestFirst(list);
		return list;
	}

	static void newestFirst(List<Ad> list) {
		Collections.sort(list, (a, b) -> a.posted != b.posted ? Long.compare(b.posted, a.posted) : b.id - a.id);
	}

	/** Text, multi-line and date fields, and fields the catalogue does not know. */
	boolean isText(int fieldId) {
		Field f = fieldsById.get(fieldId);
		return f != null ? f.isText() : !choices.containsKey(fieldId);
	}

	/**
	 * The values a Groups entry asks for. Choice fields: each sent name (trimmed) or else its
	 * fieldValueID is looked up among the field's values; placeholders ("Select ...") and
	 * unknown values are dropped. Text fields (and unknown fields): the typed text, as one value.
	 */
	List<Val> wanted(int fieldId, JSONArray values) {
		List<Val> list = new ArrayList<Val>();
		StringBuilder text = isText(fieldId) ? new StringBuilder() : null;
		for (int i = 0; values != null && i < values.length(); i++) {
			JSONObject v = values.optJSONObject(i);
			if (v == null) {
				continue;
			}
			String name = v.optString("fieldValueName", "").trim();
			int id = v.optInt("fieldValueID", 0);
			if (text != null) {
				// The app splits what was typed at each comma; put it back together
				text.append(i > 0 ? "," : "").append(v.optString("fieldValueName", ""));
				continue;
			}
			Val match = null;
			for (Val c : choicesOf(fieldId)) {
				if (c.name.equalsIgnoreCase(name)) {
					match = c;
				}
			}
			for (Val c : choicesOf(fieldId)) {
				if (match == null && c.id == id) {
					match = c;
				}
			}
			if (match != null && !match.name.startsWith("Select") && !list.contains(match)) {
				list.add(match);
			}
		}
		if (text != null && text.toString().trim().length() > 0) {
			list.add(new Val(values.optJSONObject(0) == null ? 0 : values.optJSONObject(0).optInt("fieldValueID", 0),
					text.toString().trim()));
		}
		return list;
	}

	/** Field id to wanted values for every filled entry of a Groups array. */
	Map<Integer, List<Val>> criteria(JSONArray groups) {
		Map<Integer, List<Val>> map = new LinkedHashMap<Integer, List<Val>>();
		for (int g = 0; groups != null && g < groups.length(); g++) {
			JSONObject group = groups.optJSONObject(g);
			JSONArray fields = group == null ? null : group.optJSONArray("fields");
			for (int i = 0; fields != null && i < fields.length(); i++) {
				JSONObject f = fields.optJSONObject(i);
				if (f == null) {
					continue;
				}
				int fieldId = f.optInt("fieldID", 0);
				List<Val> want = wanted(fieldId, f.optJSONArray("fieldValue"));
				if (!want.isEmpty()) {
					map.put(fieldId, want);
				}
			}
		}
		return map;
	}

	/** Each criterion must hold: a shared value id, or for text the typed text inside the ad's. */
	boolean matches(Ad ad, Map<Integer, List<Val>> criteria) {
		for (Map.Entry<Integer, List<Val>> e : criteria.entrySet()) {
			List<Val> have = ad.attrs.get(e.getKey());
			boolean ok = false;
			for (Val w : e.getValue()) {
				for (int i = 0; have != null && i < have.size(); i++) {
					if (isText(e.getKey())
							? have.get(i).name.toLowerCase().contains(w.name.toLowerCase())
							: have.get(i).id == w.id) {
						ok = true;
					}
				}
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/** "Brand: Avanta; Fuel: Petrol, Diesel" */
	String describe(Map<Integer, List<Val>> criteria) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, List<Val>> e : criteria.entrySet()) {
			Field f = fieldsById.get(e.getKey());
			ModelAction m = null;
			for (ModelAction a : models.values()) {
				if (a.fieldId == e.getKey()) {
					m = a;
				}
			}
			String label = f != null ? f.label : m != null ? m.fieldLabel : "Field " + e.getKey();
			sb.append(sb.length() > 0 ? "; " : "").append(label).append(": ");
			for (int i = 0; i < e.getValue().size(); i++) {
				sb.append(i > 0 ? ", " : "").append(e.getValue().get(i).name);
			}
		}
		return sb.toString();
	}
}

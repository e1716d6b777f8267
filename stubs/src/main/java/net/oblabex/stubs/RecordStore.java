/*
 * Stand-in for the client's server (the original PHP service can't be had): the in-memory records behind
 * every "<module>/list.json" data source, answered in SmartGWT's RestDataSource JSON protocol.
 */
package net.oblabex.stubs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Records per module, seeded from data.json ("records"), with the primary key names of "keys" (a module
 * missing there uses id_&lt;module&gt;, and a "_pk" param names the key of one request) and the tree modules
 * of "trees" (module -> parent field: the "root" action answers the records without parent, and a
 * criterion on the key field asks for the children of that record). A fetch with "_sum=true" (a SUM data
 * source) answers one row: the sums of the matching records' number fields. The param "input" (the text typed
 * in a combo box) is no equality criterion: it keeps the records with some value that contains it, ignoring
 * case. A criterion on a field that a record doesn't hold (a hidden filter item, a column the database would
 * fill by default) doesn't exclude that record; a tree's parent criterion does.
 */
public class RecordStore {

	/** Param of the combo boxes' pick lists (CcBasic): the text the user typed. */
	private static final String INPUT = "input";

	/** State filter values of the client (net.oblabex.client.util.Estado) that are no plain values. */
	private static final String TODOS = "TODOS", NULO = "NULO", NOTNULL = "NOTNULL";

	private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9][0-9]{0,14})(\\.[0-9]+)?");

	private final Map<String, List<JsonObject>> records = new HashMap<String, List<JsonObject>>();
	private final Map<String, List<String>> keys = new HashMap<String, List<String>>();
	private final Map<String, String> trees = new HashMap<String, String>();

	/** Seeds the store from the parsed data.json. */
	public RecordStore(JsonObject data) {
		if (data.has("keys")) {
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("keys").entrySet()) {
				List<String> k = new ArrayList<String>();
				if (e.getValue().isJsonArray()) {
					for (JsonElement n : e.getValue().getAsJsonArray()) {
						k.add(n.getAsString());
					}
				} else {
					k.add(e.getValue().getAsString());
				}
				keys.put(e.getKey(), k);
			}
		}
		if (data.has("trees")) {
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("trees").entrySet()) {
				trees.put(e.getKey(), e.getValue().getAsString());
			}
		}
		if (data.has("records")) {
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("records").entrySet()) {
				List<JsonObject> list = module(e.getKey());
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					list.add(r.getAsJsonObject().deepCopy());
				}
			}
		}
	}

	/**
	 * Answers one RestDataSource request on a module. The action is the last path segment without ".json"
	 * ("list", or "root" for the top of a tree); params hold the request's criteria or record values.
	 */
	public synchronized JsonObject handle(String module, String action, Map<String, List<String>> params) {
		String op = first(params, "_operationType");
		try {
			if (op == null || op.equals("fetch")) {
				return fetch(module, action, params);
			} else if (op.equals("add")) {
				return add(module, params);
			} else if (op.equals("update")) {
				return update(module, params);
			} else if (op.equals("remove")) {
				return remove(module, params);
			}
			return failure("Operación desconocida: " + op);
		} catch (RuntimeException e) {
			return failure(e.toString());
		}
	}

	private JsonObject fetch(String module, String action, Map<String, List<String>> params) {
		List<String> key = keyFields(module, params);
		String parent = trees.get(module);
		boolean substring = "substring".equals(first(params, "_textMatchStyle"));
		boolean startsWith = "startsWith".equals(first(params, "_textMatchStyle"));
		String input = first(params, INPUT);
		if (input != null && input.trim().length() == 0) {
			input = null;
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject r : module(module)) {
			if (parent != null && "root".equals(action) && !isEmpty(r.get(parent))) {
				continue;
			}
			boolean ok = true;
			for (Map.Entry<String, List<String>> c : fields(params).entrySet()) {
				String field = c.getKey();
				if (field.equals(INPUT)) {
					continue;
				}
				if (parent != null && key.size() == 1 && field.equals(key.get(0))) {
					field = parent;
				} else if (!r.has(field)) {
					continue;
				}
				if (!matches(r.get(field), c.getValue(), substring, startsWith)) {
					ok = false;
					break;
				}
			}
			if (ok && (input == null || containsText(r, input))) {
				found.add(r);
			}
		}
		if ("true".equals(first(params, "_sum"))) {
			List<String> skip = new ArrayList<String>(key);
			skip.addAll(fields(params).keySet());
			found = new ArrayList<JsonObject>(Collections.singletonList(sum(found, skip)));
		}
		sort(found, params.get("_sortBy"));
		int total = found.size();
		int start = Math.min(toInt(first(params, "_startRow"), 0), total);
		int end = Math.max(start, Math.min(toInt(first(params, "_endRow"), total), total));
		JsonArray data = new JsonArray();
		for (JsonObject r : found.subList(start, end)) {
			data.add(r.deepCopy());
		}
		JsonObject response = success(data);
		response.addProperty("startRow", start);
		response.addProperty("endRow", end);
		response.addProperty("totalRows", total);
		return wrap(response);
	}

	/**
	 * The summary row of a SUM data source ("_sum=true"): the sums of the fields that hold only numbers,
	 * but for the key and criteria fields (skip).
	 */
	private static JsonObject sum(List<JsonObject> rows, List<String> skip) {
		Map<String, BigDecimal> sums = new LinkedHashMap<String, BigDecimal>();
		List<String> notNumbers = new ArrayList<String>(skip);
		for (JsonObject r : rows) {
			for (Map.Entry<String, JsonElement> e : r.entrySet()) {
				JsonElement v = e.getValue();
				if (v.isJsonNull() || notNumbers.contains(e.getKey())) {
					continue;
				}
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
					BigDecimal before = sums.get(e.getKey());
					BigDecimal n = new BigDecimal(v.getAsString());
					sums.put(e.getKey(), before == null ? n : before.add(n));
				} else {
					notNumbers.add(e.getKey());
					sums.remove(e.getKey());
				}
			}
		}
		JsonObject row = new JsonObject();
		for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
			row.addProperty(e.getKey(), e.getValue());
		}
		return row;
	}

	private JsonObject add(String module, Map<String, List<String>> params) {
		JsonObject record = new JsonObject();
		for (Map.Entry<String, List<String>> e : fields(params).entrySet()) {
			record.add(e.getKey(), value(e.getValue().get(0)));
		}
		List<String> key = keyFields(module, params);
		for (String k : key) {
			if (isEmpty(record.get(k))) {
				record.addProperty(k, nextId(module, k));
			}
		}
		if (find(module, key, record) != null) {
			return failure("Ya existe un registro con la llave " + key + " en " + module);
		}
		module(module).add(record);
		return one(record);
	}

	private JsonObject update(String module, Map<String, List<String>> params) {
		List<String> key = keyFields(module, params);
		JsonObject values = new JsonObject();
		for (Map.Entry<String, List<String>> e : fields(params).entrySet()) {
			values.add(e.getKey(), value(e.getValue().get(0)));
		}
		JsonObject record = find(module, key, values);
		if (record == null) {
			return failure("No existe el registro " + key + " en " + module);
		}
		for (Map.Entry<String, JsonElement> e : values.entrySet()) {
			record.add(e.getKey(), e.getValue());
		}
		return one(record);
	}

	private JsonObject remove(String module, Map<String, List<String>> params) {
		List<String> key = keyFields(module, params);
		JsonObject values = new JsonObject();
		for (Map.Entry<String, List<String>> e : fields(params).entrySet()) {
			values.add(e.getKey(), value(e.getValue().get(0)));
		}
		JsonObject record = find(module, key, values);
		if (record == null) {
			return failure("No existe el registro " + key + " en " + module);
		}
		module(module).remove(record);
		return one(record);
	}

	/** The record of the module whose key fields equal those of values; null when there is none. */
	private JsonObject find(String module, List<String> key, JsonObject values) {
		for (String k : key) {
			if (norm(values.get(k)) == null || norm(values.get(k)).length() == 0) {
				return null;
			}
		}
		for (JsonObject r : module(module)) {
			boolean same = true;
			for (String k : key) {
				if (!String.valueOf(norm(values.get(k))).equals(norm(r.get(k)))) {
					same = false;
				}
			}
			if (same) {
				return r;
			}
		}
		return null;
	}

	private List<String> keyFields(String module, Map<String, List<String>> params) {
		String pk = first(params, "_pk");
		if (pk != null && pk.length() > 0) {
			List<String> k = new ArrayList<String>();
			for (String s : pk.split(",")) {
				k.add(s.trim());
			}
			return k;
		}
		if (keys.containsKey(module)) {
			return keys.get(module);
		}
		return Collections.singletonList("id_" + module);
	}

	private long nextId(String module, String field) {
		long max = 0;
		for (JsonObject r : module(module)) {
			JsonElement v = r.get(field);
			if (v != null && v.isJsonPrimitive() && NUMBER.matcher(v.getAsString()).matches()) {
				max = Math.max(max, new BigDecimal(v.getAsString()).longValue());
			}
		}
		return max + 1;
	}

	private List<JsonObject> module(String module) {
		List<JsonObject> list = records.get(module);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			records.put(module, list);
		}
		return list;
	}

	/** The params that are record fields or criteria: all but the protocol's "_..." and "isc_..." ones. */
	private static Map<String, List<String>> fields(Map<String, List<String>> params) {
		Map<String, List<String>> f = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> e : params.entrySet()) {
			if (!e.getKey().startsWith("_") && !e.getKey().startsWith("isc_")) {
				f.put(e.getKey(), e.getValue());
			}
		}
		return f;
	}

	/**
	 * Equality with any of the criterion's values (an empty value doesn't filter; true and 1, false and 0 agree);
	 * contains or starts-with for text. The client's state filters (net.oblabex.client.util.Estado) match as named:
	 * TODOS any value, NULO no value, NOTNULL some value.
	 */
	private static boolean matches(JsonElement v, List<String> criterion, boolean substring, boolean startsWith) {
		boolean any = false;
		for (String c : criterion) {
			if (c.length() == 0) {
				continue;
			}
			any = true;
			String have = norm(v);
			boolean empty = have == null || have.length() == 0;
			if (c.equals(TODOS) || (c.equals(NULO) && empty) || (c.equals(NOTNULL) && !empty)) {
				return true;
			}
			if (have == null) {
				continue;
			}
			if (bool(have).equals(bool(norm(new JsonPrimitive(c))))) {
				return true;
			}
			boolean text = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString();
			String h = have.toLowerCase();
			String w = c.toLowerCase();
			if (text && ((substring && h.contains(w)) || (startsWith && h.startsWith(w)))) {
				return true;
			}
		}
		return !any;
	}

	/** Whether some value of the record (text or number), as text, contains the text, ignoring case. */
	private static boolean containsText(JsonObject r, String text) {
		String w = text.trim().toLowerCase();
		for (Map.Entry<String, JsonElement> e : r.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive() && !v.getAsJsonPrimitive().isBoolean()
					&& v.getAsString().toLowerCase().contains(w)) {
				return true;
			}
		}
		return false;
	}

	private static void sort(List<JsonObject> list, List<String> sortBy) {
		if (sortBy == null) {
			return;
		}
		final List<String> by = new ArrayList<String>();
		for (String s : sortBy) {
			for (String p : s.split(",")) {
				if (p.trim().length() > 0) {
					by.add(p.trim());
				}
			}
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				for (String s : by) {
					boolean desc = s.startsWith("-");
					String f = desc ? s.substring(1) : s;
					int c = compareValues(norm(a.get(f)), norm(b.get(f)));
					if (c != 0) {
						return desc ? -c : c;
					}
				}
				return 0;
			}
		});
	}

	private static int compareValues(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (NUMBER.matcher(a).matches() && NUMBER.matcher(b).matches()) {
			return new BigDecimal(a).compareTo(new BigDecimal(b));
		}
		return a.compareToIgnoreCase(b);
	}

	/** A param as stored: numbers (no leading zeros, at most 15 digits) and true/false keep their JSON type. */
	private static JsonElement value(String s) {
		if (NUMBER.matcher(s).matches()) {
			return new JsonPrimitive(new BigDecimal(s));
		}
		if (s.equals("true") || s.equals("false")) {
			return new JsonPrimitive(Boolean.valueOf(s));
		}
		return new JsonPrimitive(s);
	}

	/** A value as compared: numbers without trailing zeros ("1.0" and 1 agree), text as it is; null when empty. */
	private static String norm(JsonElement v) {
		if (v == null || v.isJsonNull()) {
			return null;
		}
		if (!v.isJsonPrimitive()) {
			return v.toString();
		}
		String s = v.getAsString();
		if (NUMBER.matcher(s).matches()) {
			BigDecimal d = new BigDecimal(s).stripTrailingZeros();
			return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
		}
		return s;
	}

	/** A compared value with true as 1 and false as 0. */
	private static String bool(String s) {
		return s.equals("true") ? "1" : s.equals("false") ? "0" : s;
	}

	/** No value, "" or 0: a tree record without parent, or a new record without key. */
	private static boolean isEmpty(JsonElement v) {
		String s = norm(v);
		return s == null || s.length() == 0 || s.equals("0");
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> v = params.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	private static int toInt(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static JsonObject one(JsonObject record) {
		JsonArray data = new JsonArray();
		data.add(record.deepCopy());
		return wrap(success(data));
	}

	private static JsonObject success(JsonElement data) {
		JsonObject response = new JsonObject();
		response.addProperty("status", 0);
		response.add("data", data);
		return response;
	}

	/** {"response":{"status":-1,"data":message}} */
	public static JsonObject failure(String message) {
		JsonObject response = new JsonObject();
		response.addProperty("status", -1);
		response.addProperty("data", message);
		return wrap(response);
	}

	static JsonObject wrap(JsonObject response) {
		JsonObject o = new JsonObject();
		o.add("response", response);
		return o;
	}
}

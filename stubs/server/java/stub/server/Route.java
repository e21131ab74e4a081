/*
 * Part of the stand-in backend (see StubServer). A route file (stubs/server/routes/*.routes) holds blocks:
 *
 *   GET ActivityService/findActList/{ACT_DATE}/{USERID}      path under /apis/; {NAME} binds a segment,
 *   list sfeaACT: SELECT ... WHERE ACT_DATE = :ACT_DATE ...  other segments must match as written
 *
 * Directives (SQL may go on over indented lines; :NAME binds a path parameter, a posted key or a row field):
 *   row: SQL              the first row's columns go into the reply object
 *   list KEY: SQL         the rows go into the reply object as an array under KEY (left out when none)
 *   each KEY.SUB: SQL     for each row under KEY, its rows (with that row's fields bound) go under SUB (an
 *                         empty array when none: the screens read a row's SUB without looking first)
 *   exec: SQL             a statement run once; exec KEY[]: once per element of the posted array KEY,
 *                         exec KEY[].SUB[]: once per element of each element's array SUB (outer fields bound too)
 *   text: SQL             the reply is the first column of the first row as text (for a statement: its count)
 *   json: SQL             the reply is the first row as a JSON object's text
 *   error text|json: SQL  what to answer, with :_ERROR bound, when a statement fails (all is rolled back)
 *   upload DIR: SQL       stores the file part of a multipart POST under DIR of the posted-files folder (served at
 *                         /upload/DIR/...), named by the SQL's answer (no SQL: the part's own file name); binds
 *                         :_FILE_NAME (that name) and :_FILE_SIZE (its bytes) for the next steps
 *   remove DIR: SQL       the posted files under DIR that the rows' first column names are deleted once the call succeeds
 * A multipart/form-data POST binds its text parts like posted keys.
 * :_ROWS binds the count of rows the exec statements of this call changed so far.
 * A reply object without rows is {}. NULL values go out as "".
 */
package stub.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Route {

	final String method;
	final String[] segments;
	final List<String[]> steps = new ArrayList<>(); // {directive, argument, sql}
	String[] onError;

	Route(String method, String pattern) {
		this.method = method;
		this.segments = pattern.split("/");
	}

	static class Match {
		Route route;
		Map<String, Object> params = new HashMap<>();
	}

	static class Reply {
		String body;
		boolean json;
	}

	static List<Route> load(Path dir) throws Exception {
		List<Route> all = new ArrayList<>();
		try (var files = Files.list(dir)) {
			for (Path f : files.filter(p -> p.toString().endsWith(".routes")).sorted().toList()) {
				Route cur = null;
				String[] step = null;
				for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
					if (line.isBlank() || line.trim().startsWith("#")) continue;
					if (Character.isWhitespace(line.charAt(0)) && step != null) {
						step[2] += "\n" + line;
					} else if (line.startsWith("GET ") || line.startsWith("POST ")) {
						String[] p = line.trim().split("\\s+");
						cur = new Route(p[0], p[1]);
						for (Route r : all) {
							if (r.method.equals(cur.method) && String.join("/", r.segments).replaceAll("\\{\\w+\\}", "{}")
									.equals(p[1].replaceAll("\\{\\w+\\}", "{}"))) throw new IllegalStateException(f + ": route given twice: " + line);
						}
						all.add(cur);
						step = null;
					} else {
						int colon = line.indexOf(':');
						String[] head = line.substring(0, colon).trim().split("\\s+", 2);
						step = new String[] { head[0], head.length > 1 ? head[1] : "", line.substring(colon + 1).trim() };
						if (step[0].equals("error")) cur.onError = step;
						else cur.steps.add(step);
					}
				}
			}
		}
		return all;
	}

	static Match find(List<Route> routes, String method, String rawPath) {
		String path = rawPath.startsWith("/apis/") ? rawPath.substring(6) : rawPath.substring(1);
		while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
		String[] parts = path.split("/", -1);
		for (Route r : routes) {
			if (!r.method.equals(method) || r.segments.length != parts.length) continue;
			Match m = new Match();
			m.route = r;
			for (int i = 0; i < parts.length && m != null; i++) {
				String value = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
				String seg = r.segments[i];
				if (seg.startsWith("{")) m.params.put(seg.substring(1, seg.length() - 1), value);
				else if (!seg.equals(value)) m = null;
			}
			if (m != null) return m;
		}
		return null;
	}

	/** file: the posted file part {name, bytes} or null; uploads: the posted-files folder */
	Reply run(Connection db, Map<String, Object> params, JSONObject posted, Object[] file, Path uploads) throws Exception {
		JSONObject reply = new JSONObject();
		Reply r = new Reply();
		r.json = true;
		int[] rows = { 0 };
		List<Path> written = new ArrayList<>(), removed = new ArrayList<>();
		db.setAutoCommit(false);
		try {
			for (String[] s : steps) {
				params.put("_ROWS", rows[0]);
				switch (s[0]) {
				case "row":
					JSONArray one = query(db, s[2], params);
					if (one.length() > 0) {
						JSONObject first = one.getJSONObject(0);
						for (String k : first.keySet()) reply.put(k, first.get(k));
					}
					break;
				case "list":
					JSONArray list = query(db, s[2], params);
					if (list.length() > 0) reply.put(s[1], list);
					break;
				case "each":
					String[] ks = s[1].split("\\.");
					JSONArray outer = reply.optJSONArray(ks[0]);
					for (int i = 0; outer != null && i < outer.length(); i++) {
						Map<String, Object> p = new HashMap<>(params);
						JSONObject row = outer.getJSONObject(i);
						for (String k : row.keySet()) p.put(k, row.get(k));
						row.put(ks[1], query(db, s[2], p));
					}
					break;
				case "exec":
					exec(db, s[1], s[2], params, posted, rows);
					break;
				case "upload":
					if (file == null) throw new IllegalStateException("no file part posted");
					String name = s[2].isEmpty() ? (String) file[0] : answer(db, "text", s[2], params);
					Path f = posted(uploads, s[1], name);
					Files.createDirectories(f.getParent());
					Files.write(f, (byte[]) file[1]);
					written.add(f);
					params.put("_FILE_NAME", name);
					params.put("_FILE_SIZE", ((byte[]) file[1]).length);
					break;
				case "remove":
					JSONArray names = query(db, s[2], params);
					for (int i = 0; i < names.length(); i++) {
						JSONObject row = names.getJSONObject(i);
						removed.add(posted(uploads, s[1], row.get(row.keys().next()).toString()));
					}
					break;
				case "text":
				case "json":
					params.put("_ROWS", rows[0]);
					r.json = s[0].equals("json");
					r.body = answer(db, s[0], s[2], params);
					break;
				default:
					throw new IllegalStateException("unknown directive " + s[0]);
				}
			}
			db.commit();
			for (Path f : removed) Files.deleteIfExists(f);
		} catch (Exception e) {
			db.rollback();
			for (Path f : written) Files.deleteIfExists(f);
			if (onError == null) throw e;
			params.put("_ERROR", String.valueOf(e.getMessage()));
			r.json = onError[1].equals("json");
			r.body = answer(db, onError[1], onError[2], params);
		} finally {
			db.setAutoCommit(true);
		}
		if (r.body == null) r.body = reply.toString();
		return r;
	}

	/** The file NAME under DIR of the posted-files folder; a name that leaves DIR fails. */
	private static Path posted(Path uploads, String dir, String name) {
		Path d = uploads.resolve(dir).normalize(), f = d.resolve(name).normalize();
		if (!f.startsWith(d) || f.equals(d)) throw new IllegalArgumentException("bad file name: " + name);
		return f;
	}

	private static String answer(Connection db, String kind, String sql, Map<String, Object> params) throws Exception {
		if (!sql.trim().toUpperCase().startsWith("SELECT")) return String.valueOf(update(db, sql, params));
		JSONArray a = query(db, sql, params);
		if (a.length() == 0) return kind.equals("json") ? "{}" : "";
		JSONObject first = a.getJSONObject(0);
		return kind.equals("json") ? first.toString() : first.getString(first.keys().next());
	}

	/** exec with target "" (once), "KEY[]" (per posted element) or "KEY[].SUB[]" (per nested element). */
	private static void exec(Connection db, String target, String sql, Map<String, Object> params, JSONObject posted, int[] rows) throws Exception {
		if (target.isEmpty()) {
			rows[0] += update(db, sql, params);
			return;
		}
		String[] ks = target.replace("[]", "").split("\\.");
		JSONArray outer = posted == null ? null : posted.optJSONArray(ks[0]);
		for (int i = 0; outer != null && i < outer.length(); i++) {
			Map<String, Object> p = bind(params, outer.getJSONObject(i));
			if (ks.length == 1) {
				p.put("_ROWS", rows[0]);
				rows[0] += update(db, sql, p);
				continue;
			}
			JSONArray inner = outer.getJSONObject(i).optJSONArray(ks[1]);
			for (int j = 0; inner != null && j < inner.length(); j++) {
				Map<String, Object> q = bind(p, inner.getJSONObject(j));
				q.put("_ROWS", rows[0]);
				rows[0] += update(db, sql, q);
			}
		}
	}

	private static Map<String, Object> bind(Map<String, Object> params, JSONObject element) throws Exception {
		Map<String, Object> p = new HashMap<>(params);
		for (String k : element.keySet()) {
			if (!(element.get(k) instanceof JSONArray)) p.put(k, element.get(k));
		}
		return p;
	}

	static JSONArray query(Connection db, String sql, Map<String, Object> params) throws Exception {
		JSONArray out = new JSONArray();
		try (PreparedStatement ps = prepare(db, sql, params); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				JSONObject row = new JSONObject();
				for (int c = 1; c <= md.getColumnCount(); c++) {
					Object v = rs.getObject(c);
					if (v instanceof java.math.BigDecimal) {
						java.math.BigDecimal d = ((java.math.BigDecimal) v).stripTrailingZeros();
						v = d.scale() <= 0 ? d.longValue() : d.toPlainString();
					}
					else if (v != null && !(v instanceof Number) && !(v instanceof Boolean)) v = v.toString();
					row.put(md.getColumnLabel(c), v == null ? "" : v);
				}
				out.put(row);
			}
		}
		return out;
	}

	static int update(Connection db, String sql, Map<String, Object> params) throws Exception {
		try (PreparedStatement ps = prepare(db, sql, params)) {
			return ps.executeUpdate();
		}
	}

	/** Turns each :NAME outside quotes into ? and binds the value of NAME (null when there is none). */
	static PreparedStatement prepare(Connection db, String sql, Map<String, Object> params) throws Exception {
		StringBuilder out = new StringBuilder();
		List<Object> values = new ArrayList<>();
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') quoted = !quoted;
			if (!quoted && c == ':' && i + 1 < sql.length() && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')
					&& (i == 0 || sql.charAt(i - 1) != ':')) {
				int j = i + 1;
				while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_')) j++;
				Object v = params.get(sql.substring(i + 1, j));
				values.add(v == null || v == JSONObject.NULL ? null : v.toString());
				out.append('?');
				i = j - 1;
			} else {
				out.append(c);
			}
		}
		PreparedStatement ps = db.prepareStatement(out.toString());
		for (int i = 0; i < values.size(); i++) ps.setString(i + 1, (String) values.get(i));
		return ps;
	}
}

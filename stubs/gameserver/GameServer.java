// Stand-in for the game's server, which can't be had here: an HTTP server at Auto_UrlHelper.GetServerUrl()
// answering each POSTed form by its "mid": 1034 enable check, 1032 system messages, 1001 device login,
// 1002 account login, 1003 user info update, 1100 event messages (kept). Errors: {"errcode", "errmsg"}.
package gameserver;

import com.LorvoVia.sdk.helper.Auto_UrlHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	private static final String[] USER_FIELDS = { "nickName", "headUrl", "gender", "gamelevel", "signature",
			"exparams", "exparam1", "exparam2" };
	/** When set, the enable check answers "0" with this msg. */
	public static volatile String offMsg;
	/** The system messages that 1032 answers. */
	public static final List<String> messages = new CopyOnWriteArrayList<String>(new String[] { "欢迎来到赛车世界" });
	/** The event messages that MessageManager posted, as their forms. */
	public static final List<Map<String, String>> events = new CopyOnWriteArrayList<Map<String, String>>();
	private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		URI uri = URI.create(Auto_UrlHelper.GetServerUrl());
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), GameServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] answer;
		try {
			answer = answer(form).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			answer = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static synchronized JSONObject answer(Map<String, String> form) throws JSONException {
		switch (String.valueOf(form.get("mid"))) {
		case "1034":
			return new JSONObject().put("enable",
					new JSONObject().put("enable_system", offMsg == null ? "1" : "0").put("msg", offMsg));
		case "1032":
			JSONArray list = new JSONArray();
			for (int i = 0; i < messages.size(); i++) {
				list.put(new JSONObject().put("id", i + 1).put("content", messages.get(i)));
			}
			return new JSONObject().put("messages", list);
		case "1001":
			return login("mac:" + form.get("MAC"));
		case "1002":
			String account = form.get("type") + ":" + form.get("num");
			String pwd = form.get("pwd");
			if (passwords.containsKey(account) && !passwords.get(account).equals(pwd)) {
				return error(3, "密码错误");
			}
			passwords.put(account, pwd);
			return login(account);
		case "1003":
			JSONObject user = users.get(form.get("uid"));
			if (user == null) {
				return error(4, "用户不存在");
			}
			for (String field : USER_FIELDS) {
				if (form.containsKey(field)) {
					user.put(field, form.get(field));
				}
			}
			return new JSONObject().put("user", user);
		case "1100":
			events.add(form);
			return new JSONObject().put("result", events.size());
		default:
			return error(1, "unknown mid " + form.get("mid"));
		}
	}

	/** The account's user, made on its first login. */
	private static JSONObject login(String account) throws JSONException {
		String uid = accounts.get(account);
		if (uid == null) {
			uid = String.valueOf(10000 + users.size());
			accounts.put(account, uid);
			users.put(uid, new JSONObject().put("uid", uid).put("nickName", "玩家" + uid));
		}
		return new JSONObject().put("user", users.get(uid));
	}

	private static JSONObject error(int code, String msg) throws JSONException {
		return new JSONObject().put("errcode", code).put("errmsg", msg);
	}
}

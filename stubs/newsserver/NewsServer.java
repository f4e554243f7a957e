/*
 * Stand-in for the app's news server and for the other hosts the app reaches over plain HTTP: the
 * web hosts that its image and foreign-feed URLs name, and Twitter's OAuth and status-update
 * endpoints (a sign-in service that cannot be had here). A small HTTP server on 127.0.0.1; start()
 * points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as they are and
 * arrive here whole. Everything it answers comes from its data folder (stubs/data) or from what
 * clients sent it.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;

public class NewsServer {

	private static final String MESH_SERVICE = "/mesh_service/";

	private final HttpServer mServer;
	private final File mData;
	/** Comments by category and item title, each as {name, email, text}, in the order sent. */
	private final Map<String, List<String[]>> mComments = new HashMap<String, List<String[]>>();
	/** Twitter: request token -> callback, request token -> verifier, access tokens. */
	private final Map<String, String> mCallbacks = new HashMap<String, String>();
	private final Map<String, String> mVerifiers = new HashMap<String, String>();
	private final List<String> mAccessTokens = new ArrayList<String>();
	private final List<String> mStatuses = Collections.synchronizedList(new ArrayList<String>());

	private NewsServer(File data) throws IOException {
		mData = data;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::handle);
		mServer.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts a server on a free port and sends the JVM's plain HTTP through it. */
	public static NewsServer start(File data) throws IOException {
		NewsServer server = new NewsServer(data);
		server.mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.mServer.getAddress().getPort()));
		return server;
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The statuses Twitter's stand-in accepted, in the order sent. */
	public List<String> statuses() {
		return new ArrayList<String>(mStatuses);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getRawPath();
		String raw = path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		try {
			int service = raw.indexOf(MESH_SERVICE);
			if (service >= 0) {
				meshService(exchange, raw.substring(service + MESH_SERVICE.length()));
			} else if (path.endsWith("/oauth/request_token")) {
				requestToken(exchange);
			} else if (path.endsWith("/oauth/authorize")) {
				authorize(exchange, uri);
			} else if (path.endsWith("/oauth/access_token")) {
				accessToken(exchange);
			} else if (path.endsWith("/statuses/update.json")) {
				updateStatus(exchange, uri);
			} else {
				String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
				File file = new File(mData, "www/" + host + URLDecoder.decode(path, "UTF-8"));
				if (file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		} finally {
			exchange.close();
		}
	}

	/** The news server's services: the name, then arguments as the app's path segments. */
	private void meshService(HttpExchange exchange, String call) throws IOException {
		String[] parts = call.split("/", 2);
		String args = parts.length > 1 ? parts[1] : "";
		File categories = new File(mData, "categories");
		StringBuilder answer = new StringBuilder();
		if (parts[0].equals("GetAnnouncement")) {
			answer.append(new String(Files.readAllBytes(new File(mData, "announcement.txt").toPath()), StandardCharsets.UTF_8).trim());
		} else if (parts[0].equals("GetCategories")) {
			String[] names = categories.list((dir, name) -> name.endsWith(".xml"));
			Arrays.sort(names);
			answer.append("<categories>");
			for (String name : names) {
				answer.append("<category_name>").append(name.substring(0, name.length() - 4)).append("</category_name>");
			}
			answer.append("</categories>");
		} else if (parts[0].equals("GetRssFeed")) {
			File feed = new File(categories, decode(args) + ".xml");
			answer.append(feed.isFile() ? new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8) : "<rssfeed></rssfeed>");
		} else if (parts[0].equals("SetComments")) {
			// name/email/category/feed/comment; the comment is last and may hold '/'
			String[] fields = args.split("/", 5);
			if (fields.length < 5) {
				send(exchange, 400, new byte[0]);
				return;
			}
			List<String[]> comments = commentsOf(decode(fields[2]), decode(fields[3]));
			comments.add(new String[] { decode(fields[0]), decode(fields[1]), decode(fields[4]) });
			answer.append(comments.size());
		} else if (parts[0].equals("GetComments")) {
			String[] fields = args.split("/", 2);
			answer.append("<commentfeed>");
			for (String[] comment : commentsOf(decode(fields[0]), fields.length > 1 ? decode(fields[1]) : "")) {
				answer.append("<comment><user_name>").append(xml(comment[0])).append("</user_name><comment_text>")
						.append(xml(comment[2])).append("</comment_text></comment>");
			}
			answer.append("</commentfeed>");
		} else {
			send(exchange, 404, new byte[0]);
			return;
		}
		send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized List<String[]> commentsOf(String category, String feedTitle) {
		return mComments.computeIfAbsent(category + "\n" + feedTitle, key -> Collections.synchronizedList(new ArrayList<String[]>()));
	}

	/** Twitter: hands out a request token and keeps the callback sent with it. */
	private synchronized void requestToken(HttpExchange exchange) throws IOException {
		HttpParameters oauth = oauthHeader(exchange);
		String callback = oauth.getFirst(OAuth.OAUTH_CALLBACK, true);
		if (oauth.getFirst(OAuth.OAUTH_CONSUMER_KEY) == null || callback == null) {
			send(exchange, 401, new byte[0]);
			return;
		}
		String token = UUID.randomUUID().toString();
		mCallbacks.put(token, callback);
		send(exchange, 200, ("oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
				+ "&oauth_callback_confirmed=true").getBytes(StandardCharsets.UTF_8));
	}

	/** Twitter: the user allows the request token; back to its callback with a verifier. */
	private synchronized void authorize(HttpExchange exchange, URI uri) throws IOException {
		String token = OAuth.decodeForm(uri.getRawQuery()).getFirst(OAuth.OAUTH_TOKEN, true);
		String callback = mCallbacks.get(token);
		if (callback == null) {
			send(exchange, 401, new byte[0]);
			return;
		}
		String verifier = UUID.randomUUID().toString();
		mVerifiers.put(token, verifier);
		exchange.getResponseHeaders().set("Location", OAuth.addQueryParameters(callback,
				OAuth.OAUTH_TOKEN, token, OAuth.OAUTH_VERIFIER, verifier));
		send(exchange, 302, new byte[0]);
	}

	/** Twitter: exchanges an allowed request token and its verifier for an access token. */
	private synchronized void accessToken(HttpExchange exchange) throws IOException {
		HttpParameters oauth = oauthHeader(exchange);
		String token = oauth.getFirst(OAuth.OAUTH_TOKEN, true);
		String verifier = mVerifiers.remove(token);
		if (verifier == null || !verifier.equals(oauth.getFirst(OAuth.OAUTH_VERIFIER, true))) {
			send(exchange, 401, new byte[0]);
			return;
		}
		mCallbacks.remove(token);
		String accessToken = UUID.randomUUID().toString();
		mAccessTokens.add(accessToken);
		send(exchange, 200, ("oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID())
				.getBytes(StandardCharsets.UTF_8));
	}

	/** Twitter: keeps a status sent with a valid access token, refuses the others. */
	private synchronized void updateStatus(HttpExchange exchange, URI uri) throws IOException {
		String status = OAuth.decodeForm(uri.getRawQuery()).getFirst("status", true);
		if (!mAccessTokens.contains(oauthHeader(exchange).getFirst(OAuth.OAUTH_TOKEN, true)) || status == null) {
			send(exchange, 401, new byte[0]);
			return;
		}
		mStatuses.add(status);
		send(exchange, 200, ("{\"id\":" + mStatuses.size() + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static HttpParameters oauthHeader(HttpExchange exchange) {
		return OAuth.oauthHeaderToParamsMap(exchange.getRequestHeaders().getFirst("Authorization"));
	}

	/** One path segment as the app's DoEncodeUrlService wrote it: %xx are the UTF-8 bytes. */
	private static String decode(String segment) throws IOException {
		return URLDecoder.decode(segment, "UTF-8");
	}

	private static String xml(String text) {
		return text.replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

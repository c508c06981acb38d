/*
 * Stand-in for the velmera ad server (the SSP at NetUtils.URL_SERVICR), not its code: a plain ad
 * service on the JDK's HTTP server that answers each request from what it carries.
 *   POST /sspapp/app  the ad request: 400 without common.token or app.placeid, else a bid for
 *                     the request's sid with an image of app.width x app.height on this server
 *   GET  /img/WxH.png the ad image, one solid shape
 *   POST /pm/SID, /cm/SID  impression and click reports, each printed as one line
 *   GET  /ldp/SID     the landing page
 * Run: java stubs/ssp/SspServer.java 8080, then set NetUtils.URL_SERVICR to
 * http://127.0.0.1:8080/sspapp/app
 */
package ssp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SspServer implements HttpHandler {
	/** Every request seen, as "METHOD path body". */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public SspServer(int paramPort) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", paramPort), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		SspServer localServer = new SspServer(Integer.parseInt(args[0]));
		System.out.println("ad server at " + localServer.url());
	}

	/** The value for NetUtils.URL_SERVICR. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sspapp/app";
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange paramExchange) throws IOException {
		String method = paramExchange.getRequestMethod();
		String path = paramExchange.getRequestURI().getPath();
		String body = new String(readAll(paramExchange.getRequestBody()), "UTF-8");
		requests.add(method + " " + path + " " + body);
		String base = "http://" + paramExchange.getRequestHeaders().getFirst("Host");
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (method.equals("POST") && path.equals("/sspapp/app")) {
			String sid = field(body, "sid");
			if (field(body, "token") == null || field(body, "placeid") == null) {
				send(paramExchange, 400, "text/plain", "common.token and app.placeid are required".getBytes("UTF-8"));
				return;
			}
			String size = number(field(body, "width")) + "x" + number(field(body, "height"));
			String json = "{\"id\":\"" + sid + "\",\"seatbid\":[{\"bid\":[{\"adm\":\"" + base + "/img/" + size + ".png\",\"ext\":{"
					+ "\"pm\":[\"" + base + "/pm/" + sid + "\"],\"cm\":[\"" + base + "/cm/" + sid + "\"],\"ldp\":\"" + base + "/ldp/" + sid + "\"}}]}]}";
			send(paramExchange, 200, "application/json", json.getBytes("UTF-8"));
		} else if (method.equals("GET") && path.startsWith("/img/") && path.endsWith(".png")) {
			String[] size = last.substring(0, last.length() - 4).split("x");
			BufferedImage image = new BufferedImage(number(size[0]), number(size[1]), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					image.setRGB(x, y, 0xFB8C00);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(paramExchange, 200, "image/png", png.toByteArray());
		} else if (method.equals("POST") && (path.startsWith("/pm/") || path.startsWith("/cm/"))) {
			System.out.println((path.startsWith("/pm/") ? "impression " : "click ") + last);
			send(paramExchange, 200, "text/plain", new byte[0]);
		} else if (method.equals("GET") && path.startsWith("/ldp/")) {
			String html = "<html><body><h1>Landing page</h1><p>Ad " + last + "</p></body></html>";
			send(paramExchange, 200, "text/html", html.getBytes("UTF-8"));
		} else {
			send(paramExchange, 404, "text/plain", new byte[0]);
		}
	}

	/** The first string or number value of a key anywhere in the JSON text, or null. */
	private static String field(String paramJson, String paramKey) {
		Matcher m = Pattern.compile("\"" + paramKey + "\"\\s*:\\s*\"?([^\",}]*)").matcher(paramJson);
		return m.find() ? m.group(1) : null;
	}

	private static int number(String paramText) {
		try {
			return Math.max(1, Integer.parseInt(paramText.trim()));
		} catch (RuntimeException e) {
			return 1;
		}
	}

	private static byte[] readAll(InputStream paramIn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = paramIn.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange paramExchange, int paramStatus, String paramType, byte[] paramBody) throws IOException {
		paramExchange.getResponseHeaders().set("Content-Type", paramType);
		paramExchange.sendResponseHeaders(paramStatus, paramBody.length == 0 ? -1 : paramBody.length);
		OutputStream out = paramExchange.getResponseBody();
		out.write(paramBody);
		out.close();
	}
}

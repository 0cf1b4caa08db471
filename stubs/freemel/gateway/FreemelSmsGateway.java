/*
 * Stand-in for the Freemel SMS gateway (the HTTP service FreemelSmsSender posts to), which cannot be had here.
 * It listens on 127.0.0.1 and takes the form FreemelSmsSender posts (m_m_tel, msg, tran_id, callbacktel, type,
 * and subject when type is mms). An accepted message goes to its outbox (kept in memory and logged) and is
 * answered "OK <number>"; a missing field is answered with an error line "ERROR CDOE ...", the text
 * FreemelSmsSender looks for.
 * Start: java -cp target/classes freemel.gateway.FreemelSmsGateway [port]   (port 18090 when not given;
 * setting sms.freemel.send-url points at it).
 */
package freemel.gateway;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FreemelSmsGateway {

	private static final String[] REQUIRED_FIELDS = { "m_m_tel", "msg", "tran_id", "callbacktel", "type" };

	private final HttpServer server;

	private final List<Map<String, String>> outbox = new CopyOnWriteArrayList<Map<String, String>>();

	private FreemelSmsGateway(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the gateway on the port (0: any free port). */
	public static FreemelSmsGateway start(int port) throws IOException {
		return new FreemelSmsGateway(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The messages accepted so far, each as the form fields it came with. */
	public List<Map<String, String>> getOutbox() {
		return outbox;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Charset charset = charsetOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = parseForm(body, charset);

		String answer = null;
		for (String field : REQUIRED_FIELDS) {
			if (isEmpty(form.get(field))) {
				answer = "ERROR CDOE 100 : " + field + " is missing";
				break;
			}
		}
		if (answer == null && "mms".equals(form.get("type")) && isEmpty(form.get("subject"))) {
			answer = "ERROR CDOE 100 : subject is missing";
		}
		if (answer == null) {
			outbox.add(form);
			answer = "OK " + outbox.size();
			System.out.println("[freemel] " + form.get("type") + " to " + form.get("m_m_tel") + ": " + form.get("msg"));
		}

		byte[] bytes = (answer + "\r\n").getBytes(charset);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset.name());
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null && contentType.toLowerCase().contains("charset=")) {
			return Charset.forName(contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).trim());
		}
		return Charset.forName("EUC-KR");
	}

	private static Map<String, String> parseForm(String body, Charset charset) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
			String value = eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), charset);
			form.put(name, value);
		}
		return form;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static void main(String[] args) throws IOException {
		FreemelSmsGateway gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
		System.out.println("Freemel SMS gateway stand-in on http://127.0.0.1:" + gateway.getPort() + "/");
	}
}

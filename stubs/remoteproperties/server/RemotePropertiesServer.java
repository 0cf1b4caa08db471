/*
 * Stand-in for the remote properties server that OpPropertyPlaceholderConfigurer asks (its lotteServerUri),
 * which cannot be had here. It listens on 127.0.0.1 and answers every POST with the java-serialized
 * Properties read from its properties file at that moment; other methods get 405.
 * Start: java -cp target/classes remoteproperties.server.RemotePropertiesServer <file> [port]
 * (port 18091 when not given; the configurer's lotteServerUri, e.g. http://127.0.0.1:18091/, points at it).
 */
package remoteproperties.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RemotePropertiesServer {

	private final HttpServer server;

	private final Path file;

	private RemotePropertiesServer(Path file, int port) throws IOException {
		this.file = file;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server for the properties file on the port (0: any free port). */
	public static RemotePropertiesServer start(Path file, int port) throws IOException {
		return new RemotePropertiesServer(file, port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}

		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(properties);
		}

		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, bytes.size());
		try (OutputStream out = exchange.getResponseBody()) {
			bytes.writeTo(out);
		}
	}

	public static void main(String[] args) throws IOException {
		RemotePropertiesServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18091);
		System.out.println("Remote properties server stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + args[0]);
	}
}

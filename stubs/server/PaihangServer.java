// Stand-in for the game's server (not rebuilt): answers /sxhc/paihang.php on 127.0.0.1 with the
// contents of the JSON file it is given, an array of objects with user_name, fight, act_level.
// Run: java stubs/server/PaihangServer.java stubs/server/players.json 8080
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PaihangServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args[0], Integer.parseInt(args[1]));
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(final String file, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sxhc/paihang.php", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get(file));
			exchange.getResponseHeaders().set("Content-Type",
					"application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}

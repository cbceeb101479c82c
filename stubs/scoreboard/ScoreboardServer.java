/*
 * Stand-in for the game's scoreboard server at Utils.URL_GET, which is not part of this project.
 * A form POST (user, score, level) to /api/highscores/BLINGOLITE stores an entry in memory; a GET
 * of that path answers {"response":{"scoreResult":[{"name","level","score","rank"}, ...]}}, highest
 * score first, ranked from 1. Start it with: java stubs/scoreboard/ScoreboardServer.java [port]
 */
package scoreboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreboardServer {
	private final List<Map<String, String>> entries = new ArrayList<>();
	private final HttpServer server;
	
	public ScoreboardServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/api/highscores/BLINGOLITE", this::handle);
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	private synchronized void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("POST")) {
			Map<String, String> entry = new HashMap<>();
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) entry.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			entries.add(entry);
			entries.sort((a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));
		}
		StringBuilder json = new StringBuilder("{\"response\":{\"scoreResult\":[");
		for (int i = 0; i < entries.size(); i++) {
			Map<String, String> e = entries.get(i);
			json.append(i == 0 ? "" : ",").append(String.format("{\"name\":\"%s\",\"level\":\"%s\",\"score\":\"%s\",\"rank\":\"%d\"}",
					e.get("user").replace("\\", "\\\\").replace("\"", "\\\""), e.get("level"), e.get("score"), i + 1));
		}
		byte[] body = json.append("]}}").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
	
	public static void main(String[] args) throws IOException {
		new ScoreboardServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("Scoreboard stand-in listening");
	}
}

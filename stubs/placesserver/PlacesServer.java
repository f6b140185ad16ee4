package placesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Places web service's nearby search, which PlaceSearcher queries; started by
 * main with a port and a data file. It answers /maps/api/place/search/json?location=LAT,LNG&radius=M
 * with {"results": [...]}: the entries of the data file (a JSON array) that lie within radius meters
 * of location. An entry's icon that is a path is answered as a URL on this server, which serves the
 * file at that path under the data file's folder as application/octet-stream.
 */
public class PlacesServer {
	public static void main(String[] args) throws IOException {
		File data = new File(args[1]).getAbsoluteFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/maps/api/place/search/json", exchange -> search(exchange, data));
		server.createContext("/icons/", exchange -> icon(exchange, data.getParentFile()));
		server.start();
	}

	private static void search(HttpExchange exchange, File data) throws IOException {
		try {
			double lat = 0, lng = 0, radius = 0;
			for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
				if (param.startsWith("location=")) {
					String[] point = param.substring(9).split(",");
					lat = Double.parseDouble(point[0]);
					lng = Double.parseDouble(point[1]);
				} else if (param.startsWith("radius="))
					radius = Double.parseDouble(param.substring(7));
			}
			JSONArray places = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
			JSONArray results = new JSONArray();
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
				if (meters(lat, lng, location.getDouble("lat"), location.getDouble("lng")) > radius)
					continue;
				String icon = place.optString("icon");
				if (icon.startsWith("/"))
					place.put("icon", "http://" + exchange.getRequestHeaders().getFirst("Host") + icon);
				results.put(place);
			}
			send(exchange, 200, "application/json; charset=UTF-8",
					new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void icon(HttpExchange exchange, File folder) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath()))
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		else
			send(exchange, 404, "text/plain", new byte[0]);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Great-circle distance in meters on a sphere of the Earth's mean radius. */
	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}

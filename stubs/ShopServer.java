/*
 * Stand-in for the shop's REST server, which can't be had here. It serves, from stubs/products.tsv
 * and stubs/images/, read from the folder it is started in (the project root):
 *   /api/taxons/<id>/products?per_page=N  {"products":[...]}: the products of that taxon, at most N
 *   /api/products/<id>                     one product, 404 if unknown
 *   /images/<id>.png                       the product images, solid-colour placeholders; a
 *                                          product without one lists no images
 * Run alone: java stubs/ShopServer.java <port>; the tests start it in-process on a free port.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
	static final Pattern TAXON = Pattern.compile("/api/taxons/([^/]+)/products");
	static final Pattern PRODUCT = Pattern.compile("/api/products/([^/]+)");
	static final Pattern IMAGE = Pattern.compile("/images/(\\w+\\.png)");
	static final Pattern PER_PAGE = Pattern.compile("(?:^|&)per_page=(\\d+)");

	public static void main(String[] args) throws IOException {
		System.out.println("shop stand-in at " + start(Integer.parseInt(args[0])).getAddress());
	}

	/** Starts the server on 127.0.0.1 at port (0: a free one). */
	public static HttpServer start(int port) throws IOException {
		List<String[]> products = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/products.tsv"))) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				products.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Matcher taxon = TAXON.matcher(path), product = PRODUCT.matcher(path), image = IMAGE.matcher(path);
			Path file = image.matches() ? Paths.get("stubs/images", image.group(1)) : null;
			String type = "application/json", body = null;
			byte[] bytes = null;
			int status = 200;
			if (taxon.matches()) {
				Matcher perPage = PER_PAGE.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
				int most = perPage.find() ? Integer.parseInt(perPage.group(1)) : Integer.MAX_VALUE;
				List<String> found = new ArrayList<>();
				for (String[] p : products) {
					if (found.size() < most && Arrays.asList(p[1].split(",")).contains(taxon.group(1))) {
						found.add(json(p));
					}
				}
				body = "{\"products\":[" + String.join(",", found) + "]}";
			} else if (product.matches()) {
				for (String[] p : products) {
					if (p[0].equals(product.group(1))) {
						body = json(p);
					}
				}
			} else if (file != null && Files.exists(file)) {
				type = "image/png";
				bytes = Files.readAllBytes(file);
			}
			if (bytes == null) {
				if (body == null) {
					status = 404;
					body = "{\"error\":\"not found\"}";
				}
				bytes = body.getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** One product in the shape the app reads: id, name, price, description, master.images. */
	static String json(String[] p) {
		return "{\"id\":" + p[0] + ",\"name\":" + quote(p[2]) + ",\"price\":" + quote(p[3])
				+ ",\"description\":" + quote(p[4]) + ",\"master\":{\"images\":["
				+ (Files.exists(Paths.get("stubs/images", p[0] + ".png"))
						? "{\"product_url\":" + quote("/images/" + p[0] + ".png") + "}" : "") + "]}}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}

/*
 * Checks that a LoadData built with a url fetches it and exposes each product's url through
 * getUrls, and that a dead server yields null. Also checks that parseJSON maps the fields and
 * drops incomplete products.
 */
package in.obdara.itiffinn.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadDataTest {
	static final String ARRAY = "[{\"pname\":\"Poha\",\"monthly\":\"700.0\",\"weekly\":\"175.0\",\"url\":\"/images/5.png\"},"
			+ "{\"pname\":\"Millet Bowl\",\"monthly\":\"2200.0\",\"weekly\":\"550.0\",\"url\":\"/images/6.png\"}]";

	@Test
	public void fetchesTheArrayOnAThreadAndParsesItsProducts() throws Exception {
		// Port 0 takes a free port, and backlog 0 the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context matches every path, so /products and any other request get the same
		// array.
		server.createContext("/", exchange -> {
			byte[] body = ARRAY.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/products";
		LoadData loadData = new LoadData(url);
		assertArrayEquals(new String[] {"/images/5.png", "/images/6.png"}, loadData.getUrls());

		// the server is gone: no urls, not the last fetch's, and the fetching thread ends without a crash
		server.stop(0);
		List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions on any thread are collected here instead of reaching the default
		// handler, which is restored before the list is checked.
		Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
		assertNull(new LoadData(url).getUrls());
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals(new ArrayList<Throwable>(), crashes);

		List<Product> products = loadData.parseJSON(ARRAY);
		assertEquals(2, products.size());
		assertEquals("Millet Bowl", products.get(1).getPname());
		assertEquals("550.0", products.get(1).getWeekly());
		assertEquals("2200.0", products.get(1).getMonthlty());

		// Dropping Millet Bowl's weekly field cuts the result from 2 products to 1, so an
		// incomplete product is skipped, not the whole array.
		products = loadData.parseJSON(ARRAY.replace("\"weekly\":\"550.0\",", ""));
		assertEquals(1, products.size());
		assertEquals("Poha", products.get(0).getPname());
	}
}

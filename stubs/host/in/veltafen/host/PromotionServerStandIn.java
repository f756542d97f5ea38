// Stand-in for the promotion server (an ad service, not rebuilt): on this machine's loopback it answers each request with the campaign the run gives it, in the Mitr format.
package in.veltafen.host;

import com.sun.net.httpserver.HttpServer;
import com.veltafen.android.crosspromotion.NotificationData;
import com.weltalin.mitr.framework.ds.MitrData;
import com.weltalin.mitr.framework.ds.MitrObject;
import com.weltalin.mitr.framework.ds.MitrString;
import com.weltalin.mitr.framework.ds.MitrStruct;
import com.weltalin.mitr.framework.ds.MitrStructHelper;
import com.weltalin.mitr.framework.ds.MitrVector;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves POST /NotificationServiceV2/getNotifications on 127.0.0.1:8080. With status 200 the body
 * is a MitrData whose bytes hold a vector with one NotificationData (shown as a popup, opened in a
 * browser); any other status answers with that status and no body.
 */
public class PromotionServerStandIn implements AutoCloseable {
	public static final int PORT = 8080;
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	/** Writes structs as their type and their fields, as the client reads them. */
	private static final MitrStructHelper STRUCTS = new MitrStructHelper() {
		@Override
		public MitrVector makeVector(MitrStruct s) {
			return s.__toVector();
		}

		@Override
		public int getType(MitrStruct s) {
			return s.__getType();
		}
	};

	public PromotionServerStandIn(final String title, final String text, final String link, final int status) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/NotificationServiceV2/getNotifications", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			exchange.getRequestBody().readAllBytes();
			byte[] body = new byte[0];
			if (status == 200) {
				try {
					body = campaign(title, text, link);
				} catch (Throwable e) {
					throw new IOException(e);
				}
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	private static byte[] campaign(String title, String text, String link) throws Throwable {
		String[] fields = { "0", "0", "1", title, text, link, "", "0", NotificationData.EMAIL_ACTION_TYPE_BROWSER, "0", "0",
				null, null, null, null, null, null, "", "1", "0", "0" };
		MitrVector vector = new MitrVector();
		for (String field : fields) {
			vector.addElement(field == null ? null : new MitrString(field));
		}
		MitrVector notifications = new MitrVector();
		notifications.addElement(new NotificationData(vector));
		MitrData data = new MitrData();
		data.callName = new MitrString("getNotificationDataV2");
		data.byteArray = MitrObject.toBytes(notifications, STRUCTS);
		return MitrObject.toBytes(data, STRUCTS);
	}

	@Override
	public void close() {
		server.stop(0);
	}
}

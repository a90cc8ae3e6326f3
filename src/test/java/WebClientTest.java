import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 and 2: the first start, and browsing pages of a local HTTP server.
 */
public class StartBrowseTest
{
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void serve() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
        {
            byte[] body = ("<html><head><title>Home</title><style>p {}</style></head><body>"
                    + "<script>var x = 1 < 2;</script><h1>Hello  &amp;\n welcome</h1>"
                    + "<p>a &lt;b&gt; &quot;c&quot;&nbsp;d<br>e</p></body></html>").getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop()
    {
        server.stop(0);
    }

    @Test
    public void firstStartShowsTheAddressBox() throws Exception
    {
        WebClient m = Phone.start("memory");
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        TextBox box = (TextBox) Phone.current();
        assertEquals(WebClient.messageLabels[2], box.getTitle());
        assertEquals("http://", box.getString());
        assertFalse(m.ready);
        assertEquals(0, m.screen.b_3);
        assertEquals(Arrays.asList(WebClient.strings[7], WebClient.strings[5]), Phone.commands(WebClient.main));
    }

    /**
     * Types url in the address box that main's command opens and waits for main to show lines.
     */
    static void open(String url) throws Exception
    {
        Phone.press(WebClient.main, WebClient.strings[7]);
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        TextBox box = (TextBox) Phone.current();
        box.setString(url);
        Object before = WebClient.main.lines;
        Phone.press(box, WebClient.historyLabels[0]);
        Phone.waitFor(() -> WebClient.main.lines != before && Phone.current() == WebClient.main);
    }

    @Test
    public void browsesPagesAndErrors() throws Exception
    {
        Phone.start("memory");
        open(base + "/");
        assertEquals("Home\nHello & welcome\na <b> \"c\" d\ne", String.join("\n", WebClient.main.lines));
        assertEquals(WebClient.main.lines, Phone.painted(WebClient.main));

        open(base + "/missing");
        assertEquals(WebClient.errorLabels[0] + " " + WebClient.errorLabels[1] + " 404", String.join(" ", WebClient.main.lines));

        ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress());
        closed.close();
        open("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(WebClient.errorLabels[0] + " " + WebClient.errorLabels[3], String.join(" ", WebClient.main.lines));

        Phone.press(WebClient.main, WebClient.strings[7]);
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        TextBox box = (TextBox) Phone.current();
        box.setString("foo");
        Phone.press(box, WebClient.historyLabels[0]);
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertEquals(WebClient.errorLabels[0], Phone.current().getTitle());
        assertTrue(WebClient.main.f_10.endsWith("/"));
        Phone.press(Phone.current(), Phone.commands(Phone.current()).get(0));
        Phone.waitFor(() -> Phone.current() == box);
    }
}

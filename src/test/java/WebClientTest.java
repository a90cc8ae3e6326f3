/*
 * Runs the client in the emulator that Phone starts, against a local HTTP server on a free port.
 * The server serves a fixed HTML page, a 404 at /missing, a body of 'a' 100 bytes over the page
 * limit at /big, and the page at /slow held back while gate is closed. Each test starts a new
 * client instance and drives it through commands, keys, and pause and start, then checks the
 * current screen, the wrapped lines and the painted strings. The exit test uses the file record
 * store, so it first deletes the emulator's store folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WebClient driven as the host drives it, against pages of a local HTTP server.
 */
public class WebClientTest
{
    static HttpServer server;
    static String base;
    /**
     * Holds back the page /slow until it is counted down.
     */
    static volatile CountDownLatch gate = new CountDownLatch(0);

    @BeforeClass
    public static void serve() throws Exception
    {
        // Port 0 lets the system pick a free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
        {
            String path = exchange.getRequestURI().getPath();
            // The first latch is already at zero, so /slow blocks only once a test puts a closed
            // gate in place.
            if (path.equals("/slow"))
                await(gate);
            // The page exercises text(): title and h1 as break tags, a style and a script holding
            // '<', a white space run with a new line, and all five entities.
            byte[] body = path.equals("/big") ? new byte[Limits.PAGE_BYTES + 100] : ("<html><head><title>Home</title><style>p {}</style></head><body>"
                    + "<script>var x = 1 < 2;</script><h1>Hello  &amp;\n welcome</h1>"
                    + "<p>a &lt;b&gt; &quot;c&quot;&nbsp;d<br>e</p></body></html>").getBytes("UTF-8");
            if (path.equals("/big"))
                Arrays.fill(body, (byte) 'a');
            // /missing is answered with 404 and the same page body.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void await(CountDownLatch latch)
    {
        try
        {
            // Waits at most 10 seconds, so a gate that is never opened doesn't hold the server
            // thread for good.
            latch.await(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
        }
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
     * Opens the address box with main's command.
     */
    static TextBox openBox() throws Exception
    {
        Displayable before = Phone.current();
        // main's SCREEN command opens the box through commandAction.
        Phone.press(WebClient.main, WebClient.strings[7]);
        // Waits for a different box, since a box may already be current.
        Phone.waitFor(() -> Phone.current() instanceof TextBox && Phone.current() != before);
        return (TextBox) Phone.current();
    }

    /**
     * Types url in the address box that main's command opens and waits for main to show lines.
     */
    static void open(String url) throws Exception
    {
        TextBox box = openBox();
        box.setString(url);
        // Each load replaces lines, even a failed one, so a changed reference marks the page as
        // in.
        Object before = WebClient.main.lines;
        Phone.press(box, WebClient.historyLabels[0]);
        Phone.waitFor(() -> WebClient.main.lines != before && Phone.current() == WebClient.main);
    }

    @Test
    public void browsesPagesAndErrors() throws Exception
    {
        Phone.start("memory");
        open(base + "/");
        // The page gives four lines: the title, the h1 with its space run collapsed and &amp;
        // decoded, the p up to <br>, and e.
        assertEquals("Home\nHello & welcome\na <b> \"c\" d\ne", String.join("\n", WebClient.main.lines));
        // Every line is expected to fit on the canvas, so paint draws them all in order.
        assertEquals(WebClient.main.lines, Phone.painted(WebClient.main));

        open(base + "/missing");
        // Lines are joined with spaces here because a long label may wrap to more lines.
        assertEquals(WebClient.errorLabels[0] + " " + WebClient.errorLabels[1] + " 404", String.join(" ", WebClient.main.lines));

        // Binding and closing a socket gives a port that most likely has no listener, so the
        // connect fails with an IOException.
        ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress());
        closed.close();
        open("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(WebClient.errorLabels[0] + " " + WebClient.errorLabels[3], String.join(" ", WebClient.main.lines));

        TextBox box = openBox();
        // "foo" isn't an http address, so setAddress refuses it, an alert shows, and the address
        // stays the last one loaded.
        box.setString("foo");
        Phone.press(box, WebClient.historyLabels[0]);
        Phone.waitFor(() -> Phone.current() instanceof Alert);
        assertEquals(WebClient.errorLabels[0], Phone.current().getTitle());
        assertTrue(WebClient.main.address.endsWith("/"));
        // The alert's first command dismisses it back to the box.
        Phone.press(Phone.current(), Phone.commands(Phone.current()).get(0));
        Phone.waitFor(() -> Phone.current() == box);
    }

    @Test
    public void exitSavesTheAddressAndTheNextStartReopensIt() throws Exception
    {
        Path stores = new File(System.getProperty("user.home"), ".microemulator").toPath();
        if (Files.exists(stores))
            try (Stream<Path> paths = Files.walk(stores))
            {
                // Deepest paths go first, so each folder is empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        WebClient first = Phone.start("file");
        // gate is still at zero here, so /slow loads at once and becomes the address.
        open(base + "/slow");
        first.destroyApp(true);

        // A closed gate holds /slow, so the start screen can be checked while it loads.
        gate = new CountDownLatch(1);
        WebClient m = Phone.start("file");
        assertTrue(m.ready);
        Phone.waitFor(() -> Phone.current() == m.screen);
        // While loading, the start screen paints its title, the connecting label and the reopened
        // address.
        assertEquals(Arrays.asList(WebClient.testLabels[1], WebClient.connectLabels[0], base + "/slow"), Phone.painted(m.screen));
        gate.countDown();
        Phone.waitFor(() -> Phone.current() == WebClient.main && WebClient.main.lines != null);
        assertEquals("Home", WebClient.main.lines.get(0));
        // PageCanvas.run sets b_3 back to 0 once the page is in.
        assertEquals(0, m.screen.b_3);
    }

    @Test
    public void pauseAndResume() throws Exception
    {
        WebClient m = Phone.start("memory");
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        // A pause and start with no page is expected to show the start screen with b_3 not 1, so
        // it paints testLabels[25] and a key brings main back.
        m.pauseApp();
        m.startApp();
        Phone.waitFor(() -> Phone.current() == m.screen);
        assertEquals(Arrays.asList(WebClient.testLabels[1], WebClient.testLabels[25]), Phone.painted(m.screen));
        m.screen.keyPressed(Canvas.KEY_NUM5);
        Phone.waitFor(() -> Phone.current() == WebClient.main);

        Displayable box = openBox();
        // With resumeLast set, a start after a pause is expected to leave the box current.
        m.resumeLast = true;
        m.pauseApp();
        m.startApp();
        // A fixed wait, since the check is that nothing changes.
        Thread.sleep(500);
        assertSame(box, Phone.current());
    }

    @Test
    public void openUrlHandsOnExistingFilesOnly() throws Exception
    {
        File file = File.createTempFile("page", ".html");
        assertTrue(WebClient.openUrl(file.getPath()));
        assertTrue(file.delete());
        assertFalse(WebClient.openUrl(file.getPath()));
    }

    @Test
    public void keysScrollAPageKeptToItsLimit() throws Exception
    {
        Phone.start("memory");
        open(base + "/big");
        PageCanvas main = WebClient.main;
        // The 16484-byte body is cut to PAGE_BYTES characters, which fill several lines because
        // they hold no spaces.
        assertEquals(Limits.PAGE_BYTES, String.join("", main.lines).length());
        // getKeyCode gives a key that keyPressed maps back to the game action.
        main.keyPressed(main.getKeyCode(Canvas.DOWN));
        assertEquals(main.lines.get(1), Phone.painted(main).get(0));
        main.keyPressed(main.getKeyCode(Canvas.UP));
        assertEquals(main.lines.get(0), Phone.painted(main).get(0));

        // FIRE opens the box holding the current address, and CANCEL returns to main without a
        // load.
        main.keyPressed(main.getKeyCode(Canvas.FIRE));
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        assertEquals(base + "/big", ((TextBox) Phone.current()).getString());
        Phone.press(Phone.current(), WebClient.historyLabels[1]);
        Phone.waitFor(() -> Phone.current() == main);
    }
}

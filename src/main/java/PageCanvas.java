/*
 * Shows a web page as scrolling lines of plain text. An address reaches the loader thread through
 * a(true), which sets next and notifies. run() waits on this object's monitor, takes next, fetches
 * it with load(), strips the HTML with text(), breaks the result into lines that fit the width
 * with wrap(), and repaints. paint() draws one of three things: the connecting label with the
 * address, messageLabels[2] when no page is in yet, or the lines from top down. d() must start the
 * loader before any address is loaded, and close() stops it after saving the address.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * main: the page canvas. Its loader thread fetches the page at its address and shows it as lines
 * of text.
 */
public class PageCanvas extends Canvas implements CommandListener, Runnable
{
    /**
     * The address of the page that main shows or loads.
     */
    public String address = "";

    /**
     * Tags that start a new line, each between spaces.
     */
    private static final String BREAKS = " br p div li tr h1 h2 h3 h4 h5 h6 title ";
    /**
     * Each entity at index e decodes to DECODED.charAt(e), so the two must keep the same order and
     * count. &nbsp; becomes a plain space, which text() then treats as white space.
     */
    private static final String[] ENTITIES = {"&amp;", "&lt;", "&gt;", "&quot;", "&nbsp;"};
    private static final String DECODED = "&<>\" ";

    /**
     * The WebClient whose display, screen and label arrays this canvas uses.
     */
    private final WebClient midlet;
    /**
     * The page as lines wrapped to the canvas width; null until a page is in.
     */
    Vector lines = null;
    /**
     * The first line shown.
     */
    private int top = 0;
    /**
     * The address handed to the loader and not yet taken by it.
     */
    private String next = null;
    /**
     * True from when the loader takes an address until its lines are in; meanwhile paint shows the
     * connecting label and the address.
     */
    private boolean loading = false;
    /**
     * Cleared by close(); the loader returns at its next check.
     */
    private boolean running = true;

    public PageCanvas(WebClient m)
    {
        midlet = m;
        // Commands on this canvas and on the box from showBox() both report to commandAction.
        setCommandListener(this);
    }

    /**
     * The free heap left after n buffers of size bytes; negative when they don't fit.
     */
    public int freeMemoryAfter(int size, int n)
    {
        // The subtraction is done in long, so a large size * n can't overflow int. For example,
        // 10485760 bytes free less 4 buffers of 16384 gives 10420224. Results above
        // Integer.MAX_VALUE are capped before the cast.
        return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().freeMemory() - (long) size * n);
    }

    /**
     * Adds a SCREEN command, which commandAction answers by opening the address box, and an EXIT
     * command that ends the MIDlet.
     */
    public void g()
    {
        addCommand(new Command(WebClient.strings[7], Command.SCREEN, 1));
        addCommand(new Command(WebClient.strings[5], Command.EXIT, 2));
    }

    /**
     * Ready: hands the address to the loader. Not ready: shows the address box.
     */
    public synchronized void a(boolean ready)
    {
        if (ready)
        {
            // The loader reads next under this same monitor, so setting it and notifying here
            // wakes a waiting run(). An address handed in during a load waits in next and is taken
            // on the next pass.
            next = address;
            notify();
        }
        else
        {
            showBox();
            // Sets the start screen's b_3 to 0 and repaints it, so a key on that screen shows this
            // canvas again.
            midlet.screen.d(0);
        }
    }

    public void d()
    {
        // Without this thread, addresses handed in by a(true) stay in next.
        new Thread(this).start();
    }

    /**
     * Saves the address into record 1, closes the store and ends the loader.
     */
    public void close()
    {
        try
        {
            // The bytes are UTF-8, as readAddress decodes them. Record 1 exists because
            // addAddressRecord adds one to an empty store.
            byte[] data = address.getBytes("UTF-8");
            SavedState.store.setRecord(1, data, 0, data.length);
            SavedState.store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        // The loader is stopped even when the save throws. running is cleared under the monitor,
        // so the waiting loader wakes, sees it and returns.
        synchronized (this)
        {
            running = false;
            notify();
        }
    }

    public void run()
    {
        while (true)
        {
            String url;
            synchronized (this)
            {
                while (running && next == null)
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the loader for good.
                        return;
                    }
                }
                if (!running)
                    return;
                // next is cleared once taken, so each address is loaded once.
                url = next;
                next = null;
                loading = true;
            }
            // Repaints with loading set before the blocking fetch, so the address shows while the
            // network waits.
            repaint();
            // Error strings are wrapped like page text, so they show as lines too.
            lines = wrap(load(url));
            // Each new page shows from its first line.
            top = 0;
            loading = false;
            // Brings this canvas in front of whatever is current, such as the start screen.
            midlet.display.setCurrent(this);
            midlet.screen.d(0);
            repaint();
        }
    }

    /**
     * The page's text, or its error lines.
     */
    private String load(String url)
    {
        HttpConnection c = null;
        try
        {
            // A status other than 200 gives errorLabels[0], then errorLabels[1] with the code on a
            // second line, for example a 404. A failed connect or read gives errorLabels[0] and
            // errorLabels[3]. The connection is closed in finally on every path.
            c = (HttpConnection) Connector.open(url);
            int code = c.getResponseCode();
            if (code != HttpConnection.HTTP_OK)
                return WebClient.errorLabels[0] + "\n" + WebClient.errorLabels[1] + " " + code;
            InputStream in = c.openInputStream();
            // At most PAGE_BYTES bytes are kept. The loop stops when the buffer is full or read
            // returns 0 or -1, so a 16484-byte body keeps its first 16384 bytes.
            byte[] buf = new byte[Limits.PAGE_BYTES];
            int n = 0;
            int r;
            while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0)
                n += r;
            in.close();
            return text(new String(buf, 0, n, "UTF-8"));
        }
        catch (IOException e)
        {
            return WebClient.errorLabels[0] + "\n" + WebClient.errorLabels[3];
        }
        finally
        {
            try
            {
                if (c != null)
                    c.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * HTML to text: tags, scripts and styles dropped, white space runs made one space, the usual
     * entities decoded, and a new line at each tag of BREAKS.
     */
    static String text(String html)
    {
        StringBuffer out = new StringBuffer();
        // space marks white space seen since the last kept character. It becomes one space only
        // before the next visible character and never at the start or just after a new line, so
        // runs collapse and lines have no leading blank.
        boolean space = false;
        int i = 0;
        while (i < html.length())
        {
            char ch = html.charAt(i++);
            if (ch == '<')
            {
                int end = html.indexOf('>', i);
                // A '<' with no later '>' ends the text there.
                if (end < 0)
                    break;
                String tag = html.substring(i, end).toLowerCase();
                i = end + 1;
                // The name runs from after an optional '/' to the first blank or '/'. For example,
                // "br/" gives "br" and "/p" gives "p".
                int from = tag.startsWith("/") ? 1 : 0;
                int to = from;
                while (to < tag.length() && " \t\r\n/".indexOf(tag.charAt(to)) < 0)
                    to++;
                String name = tag.substring(from, to);
                // Only an opening script or style tag skips its body. i moves to the matching
                // close tag, matched without regard to case, which the next pass reads as an
                // ordinary tag. A '<' inside a script is therefore never parsed, and with no close
                // tag the rest of the input is skipped.
                if (from == 0 && (name.equals("script") || name.equals("style")))
                {
                    while (i < html.length() && !html.regionMatches(true, i, "</" + name, 0, name.length() + 2))
                        i++;
                }
                else if (name.length() > 0 && BREAKS.indexOf(" " + name + " ") >= 0
                        && out.length() > 0 && out.charAt(out.length() - 1) != '\n')
                {
                    // Closing tags count as breaks too. A new line is added only after some text
                    // and never twice in a row, so "<p><br>" gives no blank line.
                    out.append('\n');
                    // Pending white space before the break is dropped.
                    space = false;
                }
                continue;
            }
            if (ch == '&')
            {
                for (int e = 0; e < ENTITIES.length; e++)
                {
                    // i already points past '&', so the entity is matched from i - 1, and on a
                    // match i skips the rest of it: "&amp;" moves i on by 4. Unknown entities are
                    // kept as typed.
                    if (html.startsWith(ENTITIES[e], i - 1))
                    {
                        ch = DECODED.charAt(e);
                        i += ENTITIES[e].length() - 1;
                        break;
                    }
                }
            }
            // Every control character counts as white space, as do a space and a decoded &nbsp;.
            if (ch <= ' ')
                space = true;
            else
            {
                if (space && out.length() > 0 && out.charAt(out.length() - 1) != '\n')
                    out.append(' ');
                space = false;
                out.append(ch);
            }
        }
        // trim removes the new line that a final closing break tag such as </p> leaves at the end.
        return out.toString().trim();
    }

    /**
     * Breaks text into lines that fit the canvas width in the font that paints them.
     */
    private Vector wrap(String text)
    {
        Font font = Font.getDefaultFont();
        // Uses the font that paint uses, and leaves 2 pixels on each side of paint's x offset of
        // 2.
        int width = getWidth() - 4;
        Vector result = new Vector();
        int start = 0;
        while (start < text.length())
        {
            int end = start;
            int space = -1;
            // Grows the line one character at a time while it still fits and no new line is
            // reached, noting the last space.
            while (end < text.length() && text.charAt(end) != '\n'
                    && font.substringWidth(text, start, end + 1 - start) <= width)
            {
                if (text.charAt(end) == ' ')
                    space = end;
                end++;
            }
            // A line cut for width falls back to its last space when that space is past the start;
            // a word longer than the width is cut where it stopped.
            if (end < text.length() && text.charAt(end) != '\n' && space > start)
                end = space;
            // A first character wider than the whole width still makes a one-character line, so
            // the loop always advances.
            if (end == start)
                end++;
            result.addElement(text.substring(start, end));
            // The space or new line at the cut is skipped. For example, "ab cd" where only "ab c"
            // fits becomes "ab" and "cd".
            start = end < text.length() && " \n".indexOf(text.charAt(end)) >= 0 ? end + 1 : end;
        }
        return result;
    }

    protected void paint(Graphics g)
    {
        Font font = Font.getDefaultFont();
        int h = font.getHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.setFont(font);
        if (loading)
        {
            g.drawString(WebClient.connectLabels[0], 2, 2, Graphics.TOP | Graphics.LEFT);
            g.drawString(address, 2, 2 + h, Graphics.TOP | Graphics.LEFT);
        }
        else if (lines == null)
            g.drawString(WebClient.messageLabels[2], 2, 2, Graphics.TOP | Graphics.LEFT);
        else
        {
            // Lines are h pixels apart from 2 pixels down, drawn until a line's top would pass the
            // canvas height.
            for (int i = top; i < lines.size() && (i - top) * h < getHeight(); i++)
                g.drawString((String) lines.elementAt(i), 2, 2 + (i - top) * h, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int key)
    {
        int action = getGameAction(key);
        // top stays between 0 and the last line, so the last line can be scrolled to the top
        // alone.
        if (action == UP && top > 0)
            top--;
        else if (action == DOWN && lines != null && top < lines.size() - 1)
            top++;
        else if (action == FIRE)
            showBox();
        repaint();
    }

    public void commandAction(Command c, Displayable d)
    {
        // Commands are told apart by type only. EXIT ends the MIDlet and CANCEL returns from the
        // box. OK hands the box text to SavedState.setAddress, and any other type opens the box.
        int type = c.getCommandType();
        if (type == Command.EXIT)
        {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
        else if (type == Command.CANCEL)
            midlet.display.setCurrent(this);
        else if (type != Command.OK)
            showBox();
        else if (SavedState.setAddress(((TextBox) d).getString()))
        {
            // Shows this canvas first, then queues the address for the loader.
            midlet.display.setCurrent(this);
            a(true);
        }
        else
            midlet.display.setCurrent(new Alert(WebClient.errorLabels[0], WebClient.messageLabels[2], null, AlertType.ERROR), d);
    }

    /**
     * The address box, holding the address or, with none yet, http://.
     */
    private void showBox()
    {
        // Up to 256 characters, with the URL input constraint.
        TextBox box = new TextBox(WebClient.messageLabels[2], address.length() > 0 ? address : "http://", 256, TextField.URL);
        box.addCommand(new Command(WebClient.historyLabels[0], Command.OK, 1));
        box.addCommand(new Command(WebClient.historyLabels[1], Command.CANCEL, 2));
        box.setCommandListener(this);
        midlet.display.setCurrent(box);
    }
}

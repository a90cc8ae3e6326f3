import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import org.microemu.app.Headless;

/**
 * Starts WebClient in MicroEmulator headless, in this JVM, and acts on it as the host does.
 */
public class Phone
{
    /**
     * Starts WebClient with a fresh memory record store, or with the one on disk when rms is "file".
     */
    static WebClient start(String rms) throws Exception
    {
        WebClient before = WebClient.instance;
        new Thread(() -> Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "WebClient"})).start();
        waitFor(() -> WebClient.instance != before && WebClient.instance.screen != null);
        return WebClient.instance;
    }

    interface Check
    {
        boolean holds() throws Exception;
    }

    static void waitFor(Check check) throws Exception
    {
        for (int i = 0; i < 200 && !check.holds(); i++)
            Thread.sleep(50);
        if (!check.holds())
            throw new AssertionError("timed out");
    }

    static Displayable current()
    {
        return WebClient.instance.display.getCurrent();
    }

    /**
     * The labels of the commands on d.
     */
    static Vector<String> commands(Displayable d) throws Exception
    {
        Vector<String> labels = new Vector<>();
        for (Object c : (Vector<?>) call(d, "getCommands"))
            labels.add(((Command) c).getLabel());
        return labels;
    }

    /**
     * Presses the command labelled label on d, as the host does for a soft key.
     */
    static void press(Displayable d, String label) throws Exception
    {
        for (Object c : (Vector<?>) call(d, "getCommands"))
            if (((Command) c).getLabel().equals(label))
                ((CommandListener) call(d, "getCommandListener")).commandAction((Command) c, d);
    }

    private static Object call(Displayable d, String name) throws Exception
    {
        Method m = Displayable.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(d);
    }

    /**
     * The strings that c paints.
     */
    static Vector<String> painted(Canvas c)
    {
        Vector<String> drawn = new Vector<>();
        Graphics g = new Graphics()
        {
            public void setColor(int rgb)
            {
            }

            public void fillRect(int x, int y, int width, int height)
            {
            }

            public void setFont(Font font)
            {
            }

            public void drawString(String s, int x, int y, int anchor)
            {
                drawn.add(s);
            }
        };
        if (c instanceof StartScreen)
            ((StartScreen) c).paint(g);
        else
            ((PageCanvas) c).paint(g);
        return drawn;
    }
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * screen: the start screen, in front of main while it starts and after a pause.
 */
public class StartScreen extends Canvas
{
    /**
     * Ready: a saved address is being reopened.
     */
    public boolean b = false;
    /**
     * 1 while this screen stands in front of main; 0 once main has taken over.
     */
    public int b_3 = 0;

    private final WebClient midlet;

    public StartScreen(WebClient m)
    {
        midlet = m;
    }

    public void d(int s)
    {
        b_3 = s;
        repaint();
    }

    protected void paint(Graphics g)
    {
        int h = Font.getDefaultFont().getHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawString(WebClient.testLabels[1], 2, 2, Graphics.TOP | Graphics.LEFT);
        if (b_3 != 1)
            g.drawString(WebClient.testLabels[25], 2, 2 + 2 * h, Graphics.TOP | Graphics.LEFT);
        else if (b)
        {
            g.drawString(WebClient.connectLabels[0], 2, 2 + 2 * h, Graphics.TOP | Graphics.LEFT);
            g.drawString(WebClient.main.address, 2, 2 + 3 * h, Graphics.TOP | Graphics.LEFT);
        }
        else
            g.drawString(WebClient.connectLabels[14], 2, 2 + 2 * h, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A key while main has taken over shows main again.
     */
    protected void keyPressed(int key)
    {
        if (b_3 != 1)
            midlet.display.setCurrent(WebClient.main);
    }
}

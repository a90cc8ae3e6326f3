/*
 * Stand-in for the phone's JSR 211 content handler registry (MicroEmulator has none):
 * an invocation of the content that a URL names.
 */
package javax.microedition.content;

public class Invocation
{
    /** The URL of the content to hand on. */
    final String url;

    public Invocation(String url)
    {
        this.url = url;
    }
}

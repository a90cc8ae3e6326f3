/*
 * Stand-in for the phone's JSR 211 content handler registry (MicroEmulator has none):
 * it hands on a file:// URL when the file it names exists on this machine.
 */
package javax.microedition.content;

import java.io.File;
import java.io.IOException;

public class Registry
{
    private static final Registry registry = new Registry();

    /** The invocation handed on last. */
    private Invocation handedOn = null;

    public static Registry getRegistry(String classname)
    {
        return registry;
    }

    /**
     * Throws IOException when the file that the URL names is missing; returns false, since the
     * caller need not exit for the content to be handled.
     */
    public boolean invoke(Invocation invocation) throws IOException
    {
        File file = new File(invocation.url.substring("file://".length()));
        if (!file.exists())
            throw new IOException("no such file: " + file);
        handedOn = invocation;
        return false;
    }
}

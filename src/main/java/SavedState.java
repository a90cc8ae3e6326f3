import javax.microedition.rms.RecordStore;

/**
 * The client's saved state: record 1 of the record store "WebClient" keeps main's address.
 */
public class SavedState
{
    /**
     * Opened by open(); written and closed by main.close() on exit.
     */
    static RecordStore store = null;

    /**
     * The address that readAddress() read from record 1; null when none was saved.
     */
    private static String saved = null;

    public static void open() throws Exception
    {
        store = RecordStore.openRecordStore("WebClient", true);
    }

    public static void addAddressRecord() throws Exception
    {
        if (store.getNumRecords() == 0)
            store.addRecord(new byte[0], 0, 0);
    }

    public static void readAddress() throws Exception
    {
        byte[] data = store.getRecord(1);
        saved = data != null && data.length > 0 ? new String(data, "UTF-8") : null;
    }

    public static void setFullScreen(boolean full)
    {
        WebClient.main.setFullScreenMode(full);
    }

    /**
     * The address that main reopens: the saved one, else main's own.
     */
    public static String reopenAddress(PageCanvas m)
    {
        return saved != null ? saved : m.address;
    }

    /**
     * True when s is a web address, which then becomes main's address.
     */
    public static boolean setAddress(String s)
    {
        if (s == null || !(s.startsWith("http://") || s.startsWith("https://")))
            return false;
        WebClient.main.address = s;
        return true;
    }
}

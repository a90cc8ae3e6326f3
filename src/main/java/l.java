public class l
{
    /**
     * The most bytes of a page that main reads and keeps.
     */
    public static final int l = 16384;
}

public class Limits
{
    /**
     * The most bytes of a page that main reads and keeps.
     */
    public static final int PAGE_BYTES = 16384;
}

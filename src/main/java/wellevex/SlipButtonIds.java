package wellevex;

public final class SlipButtonIds {
    /**
     * The three entries are indexed by the constants below, so their order must match them.
     */
    public static final int[] SlipButton = new int[] {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    /**
     * Index 0 of SlipButton.
     */
    public static final int SlipButton_bg = 0;
    public static final int SlipButton_slipImg = 1;
    public static final int SlipButton_slipOn = 2;
}

/*
 * Font weights, each with a fixed integer index from 0 to 3, convertible back from that index
 * through parse.
 */
package io.sem.musicmood.util;

public enum FontType
{
    LIGHT(0),
    NORMAL(1),
    BOLD(2),
    ORGINAL(3);

    private int index;

    private FontType(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Linear search over the constants; returns null for any index without a match, e.g. parse(5).
     */
    public static FontType parse(int index)
    {
        for (FontType f : FontType.values())
        {
            if (f.getIndex() == index)
            {
                return f;
            }
        }

        return null;
    }
}

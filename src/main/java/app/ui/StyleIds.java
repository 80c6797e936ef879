/*
 * Holds two constant int arrays, named as attribute id lists, of 11 and 9 consecutive values,
 * shared by reference with any reader.
 */
package app.ui;

public final class StyleIds {
    public static final int[] attrIdsPrimary = {2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634};
    public static final int[] attrIdsSecondary = {2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728};
}

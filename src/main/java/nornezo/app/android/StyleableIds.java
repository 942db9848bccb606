/*
 * Holds six public constant int arrays of attribute identifiers, each in a fixed order. Code that
 * indexes into these arrays depends on that order, so entries must not be reordered or removed.
 */
package nornezo.app.android;

public final class StyleableIds
{

	public static final int attrsGroupA[] = {
		0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
	};
	public static final int attrsGroupB[] = {
		0x101004c
	};
	public static final int attrsGroupC[] = {
		0x7f010007
	};
	public static final int attrsGroupD[] = {
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 
		0x7f010012
	};
	public static final int attrsGroupE[] = {
		0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
	};
	public static final int attrsGroupF[] = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
	};

}

/*
 * Declares an empty public final class with no members.
 */
package nornezo.app.android;

public final class AttrIds {
}

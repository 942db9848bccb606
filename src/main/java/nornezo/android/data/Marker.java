/*
 * Empty class with no members; Payload keeps one instance per payload.
 */
package nornezo.android.data;

public class Marker {
}

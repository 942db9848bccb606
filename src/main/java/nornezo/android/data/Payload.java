/*
 * Public title, summary and url fields plus a final Marker fixed at construction.
 */
package nornezo.android.data;

public class Payload {

    public String title;
    public String summary;
    public String url;

    final Marker marker;

    public Payload(Marker marker) {

        this.marker = marker;
    }
}

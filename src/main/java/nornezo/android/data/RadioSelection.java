/*
 * Wraps one int radio id, set by the constructor and changeable through setRadioid.
 */
package nornezo.android.data;

public class RadioSelection {

    private int radioid;

    public RadioSelection(int radioid) {
        this.radioid = radioid;
    }

    public int getRadioid() {
        return radioid;
    }

    public void setRadioid(int radioid) {
        this.radioid = radioid;
    }

}

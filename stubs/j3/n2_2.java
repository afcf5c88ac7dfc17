// Stands in for an AdMob response parcel; e() its content.
package j3;

public class n2_2 {
    public Object content;

    public Object e() {
        return content;
    }
}

// Stands in for the AdMob SDK's IAppEventListener stub; loadMarker is read to load the class.
package adclient;

public abstract class AdEventListenerStub {
    public static int loadMarker;
}

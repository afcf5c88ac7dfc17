// Stands in for the AdMob SDK's InterstitialAd; c sets its full-screen content callback.
package m3;

public abstract class a_2 {
    public abstract void c(Object fullScreenContentCallback);
}

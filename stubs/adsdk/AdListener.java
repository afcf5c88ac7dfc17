// Stands in for the AdMob SDK's AdListener (ad events; the stand-in ad view sends none).
package adsdk;

public abstract class AdListener {
}

// Stands in for an AdMob request handle.
package t3;

public class b_2 {
}

// Stands in for media3's Util (i = binarySearchFloor over an int array).
package com.google.android.gms.internal.ads;

public final class pi1 {
    /**
     * The index of the largest element not above value (or equal to it when inclusive); -1, or 0
     * when stayInBounds, if there is none.
     */
    public static int i(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}

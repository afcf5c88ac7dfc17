// Stands in for an ads SDK consumer that disposes the item it is given.
package com.google.android.gms.internal.ads;

public interface ItemConsumer {
    void dispose(Object item);
}

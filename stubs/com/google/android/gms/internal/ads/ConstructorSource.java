// Stands in for media3's extension loader: supplies the FLAC extractor constructor.
package com.google.android.gms.internal.ads;

public interface ConstructorSource {
    java.lang.reflect.Constructor getFlacExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, java.lang.reflect.InvocationTargetException;
}

/*
 * Callback interface that receives a NamedKey through onResult.
 */
package app.core;

public interface ResultCallback{
    void onResult(NamedKey namedKey);
}

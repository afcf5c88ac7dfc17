/*
 * Constants naming artwork sources, including Unknown and Absent; no behaviour is attached here.
 */
package app.media.model;

public enum ArtworkSource {
    Unknown,
    MediaStore,
    EmbeddedResource,
    Absent,
    NearestImageFile,
}

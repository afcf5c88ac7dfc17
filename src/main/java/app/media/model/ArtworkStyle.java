/*
 * Two artwork display choices, album covers or stylized images, with no attached behaviour.
 */
package app.media.model;

public enum ArtworkStyle {

    AlbumCovers,
    StylizedImages
}

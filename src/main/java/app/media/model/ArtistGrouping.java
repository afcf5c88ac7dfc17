/*
 * Two ways to group artists: by each song's own artist or by album artist.
 */
package app.media.model;

public enum ArtistGrouping {

    BySongArtist,
    ByAlbumArtist
}

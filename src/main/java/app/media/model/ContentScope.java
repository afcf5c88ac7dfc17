/*
 * Six content scopes: everything, or content filtered by artist, album, folder, genre or album
 * artist.
 */
package app.media.model;

public enum ContentScope {

    FullContent,

    ContentByArtist,

    ContentByAlbum,

    ContentByFolder,

    ContentByGenre,

    ContentByAlbumArtist,
}

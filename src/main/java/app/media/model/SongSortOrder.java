/*
 * Thirteen song orderings, from artist and album keys to file, folder, index, age and shuffle.
 */
package app.media.model;

public enum SongSortOrder {

    ByArtistAndAlbumName,
    ByArtistAndAlbumYear,
    ByAlbumName,
    ByAlbumYear,
    BySong,
    ByTrackNumber,
    ByFileName,
    ByFilePath,
    ByFolderAndTrackNumber,
    ByMediaLibraryIndex,
    NewestFirst,
    OldestFirst,
    Shuffle,
}

package id3;

import java.io.IOException;

/**
 * An MP3 file's ID3v2 tag for the lyrics pane, read with mp3agic (com.mpatric.mp3agic); null
 * when the file has none. mp3agic's parse failures come as this package's exceptions.
 */
public final class Mp3File {

    public final Id3v2Tag id3v2Tag;

    public Mp3File(String path) throws IOException, InvalidDataException, UnsupportedTagException {
        com.mpatric.mp3agic.Mp3File file;
        try {
            file = new com.mpatric.mp3agic.Mp3File(path);
        } catch (com.mpatric.mp3agic.InvalidDataException e) {
            throw new InvalidDataException(e.getMessage());
        } catch (com.mpatric.mp3agic.UnsupportedTagException e) {
            throw new UnsupportedTagException(e.getMessage());
        }
        id3v2Tag = file.hasId3v2Tag() && file.getId3v2Tag() instanceof com.mpatric.mp3agic.AbstractID3v2Tag
                ? new Id3v2Tag((com.mpatric.mp3agic.AbstractID3v2Tag) file.getId3v2Tag()) : null;
    }
}

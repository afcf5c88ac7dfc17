package app.library;

/**
 * What the song sheet shows of one audio file: tags (ID3 or the media retriever's), the stream's
 * bitrate and sample rate, the file size and path. Empty text or 0 means unknown.
 */
public final class SongInfo {

    public String path;
    public String title;
    public String artist;
    public String album;
    public String albumArtist;
    public String genre;
    public String composer;
    public String publisher;
    public String copyright;
    public String bitrate;
    public String sampleRate;
    public String size;
    public long duration;
    public int track;
    public int year;
}

package app.mp3;

import java.util.Map;

/**
 * An MP3 file's stream facts and tags, read with mp3agic (com.mpatric.mp3agic.Mp3File): the
 * bitrate in kbps, the bitrates met in its frames (more than one: VBR), the sample rate in Hz,
 * and its ID3v1 and ID3v2 tags (null when absent).
 */
public final class Mp3File {

    public final double bitrate;
    public final Map<Integer, ?> frames;
    public final int sampleRate;
    public final Id3v1Tag id3v1;
    public final Id3v2Tag id3v2;

    public Mp3File(String path) throws Exception {
        com.mpatric.mp3agic.Mp3File file = new com.mpatric.mp3agic.Mp3File(path);
        bitrate = file.getBitrate();
        frames = file.getBitrates();
        sampleRate = file.getSampleRate();
        id3v1 = file.hasId3v1Tag() ? new Id3v1Tag(file.getId3v1Tag()) : null;
        id3v2 = file.hasId3v2Tag() ? new Id3v2Tag(file.getId3v2Tag()) : null;
    }
}

/*
 * generateCode joins artist and song after spotify:search: with a semicolon, so "A" and "B" give
 * spotify:search:A;B.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;

public final class SpotifyData extends BaseCreator {
    private String artist;
    private String song;

    public SpotifyData(String artist, String song) {
        super(BarcodeType.Spotify);
        this.artist = artist;
        this.song = song;
    }

    @Override
    public void generateCode() {
        setCode("spotify:search:" + artist + ";" + song);
    }

}

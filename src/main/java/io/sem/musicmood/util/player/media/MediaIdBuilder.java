/*
 * Builds and parses the hierarchical media ids shared by browsing and playback.
 */
package io.sem.musicmood.util.player.media;

/**
 * Media ids are the categories joined by '/', then '|' and the music id,
 * e.g. "__BY_GENRE__/3|abc123".
 */
public class MediaIdBuilder {
    private static final String CATEGORY_SEPARATOR = "/";
    private static final char LEAF_SEPARATOR = '|';

    /**
     * Categories are appended with their string form, so numbers or null work; with no categories
     * the id starts with the separator, e.g. createMediaId("42") gives "|42".
     */
    public static String createMediaId(String musicId, Object... categories) {
        StringBuilder mediaId = new StringBuilder();
        for (int i = 0; i < categories.length; i++) {
            if (i > 0) {
                mediaId.append(CATEGORY_SEPARATOR);
            }
            mediaId.append(categories[i]);
        }
        return mediaId.append(LEAF_SEPARATOR).append(musicId).toString();
    }

    /**
     * The part after the first '|'; a media id without one is taken as a music id.
     */
    public static String extractMusicIdFromMediaId(String mediaId) {
        // indexOf returns -1 when there is no '|', and -1 + 1 = 0 is what returns such an id
        // whole.
        return mediaId.substring(mediaId.indexOf(LEAF_SEPARATOR) + 1);
    }
}

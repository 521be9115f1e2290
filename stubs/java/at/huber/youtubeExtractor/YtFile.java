/*
 * Carries only the address; the library's YtFile also carries its Format.
 */
package at.huber.youtubeExtractor;

/** Stand-in for the YouTubeExtractor library's stream: the address of one stream. */
public class YtFile {

    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

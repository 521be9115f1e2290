package at.huber.youtubeExtractor;

/** Stand-in for the YouTubeExtractor library's video details; the app reads none of them. */
public class VideoMeta {
}

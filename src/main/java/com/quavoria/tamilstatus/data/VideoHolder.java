/*
 * Passes the chosen template between screens through the static currentVideo, which keeps the last
 * choice until it is set again. Video is an immutable record of three strings.
 */
package com.quavoria.tamilstatus.data;

/** Holds the template that the list of templates chose, for the preview. */
public class VideoHolder {
    /**
     * Null until a template is chosen, so a screen that reads it must be started after it is set.
     */
    public static Video currentVideo;

    /** A video template: its title, its preview video and the zip that holds it. */
    public static class Video {
        private final String title;
        private final String video_link;
        private final String video_zip;

        public Video(String title, String video_link, String video_zip) {
            this.title = title;
            this.video_link = video_link;
            this.video_zip = video_zip;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getVideo_zip() {
            return video_zip;
        }
    }
}

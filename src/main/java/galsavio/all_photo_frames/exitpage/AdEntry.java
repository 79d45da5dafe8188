/*
 * Holds one promoted app as read from, or written to, the saved ad feed.
 */
package galsavio.all_photo_frames.exitpage;

class AdEntry
{
    String appLink;
    String appName;
    String localUrl;
    String packageName;
    int version = 0;
    String iconUrl;
}

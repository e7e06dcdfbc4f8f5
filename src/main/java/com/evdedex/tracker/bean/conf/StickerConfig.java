/*
 * Describes one downloadable sticker entry: its name, directory, thumbnail, source type and
 * download flag. Entries are matched by name only, and update copies every field from another
 * entry.
 */
package com.evdedex.tracker.bean.conf;

public class StickerConfig {
    /* 无贴纸的配置*/
    public static final StickerConfig NO_STICKER = new StickerConfig("", "", "", "0");

    String name;
    String dir;
    String thumb;
    String sourceType;
    boolean downloaded;

    public StickerConfig() {

    }

    public StickerConfig(String name, String dir, String thumb, String sourceType) {
        this.name = name;
        this.dir = dir;
        this.thumb = thumb;
        this.sourceType = sourceType;
    }

    /**
     * Overloads Object.equals rather than overriding it, so collections and equals(Object) calls
     * still compare references; two entries without names are never equal.
     */
    public boolean equals(StickerConfig v) {
        return v != null && v.getName() != null && this.name != null && this.name.equals(v.getName());
    }

    public String getDir() {
        return dir;
    }

    /**
     * Joins host, dir and .zip with no separator added, so host must end with any separator
     * needed; dir stickers gives host + stickers.zip.
     */
    public String getDownloadUrl(String host){

        String routine = getDir() + ".zip";

        return host + routine;
    }

    public String getName() {
        return name;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void update(StickerConfig config) {
        this.name = config.getName();
        this.dir = config.getDir();
        this.thumb = config.getThumb();
        this.downloaded = config.isDownloaded();
        this.sourceType = config.getSourceType();
    }
}

/*
 * Realm-stored record of a recording or a text order: its name, file path, times, duration, text
 * content and flags for real-time and voice-change use. Extending RealmObject lets Realm persist
 * and query it by these fields, and Serializable lets a copy travel in an intent.
 */
package com.pritedor.jdt.s4xz.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * A recording (hasChange false) or a text order made from one (hasChange true).
 */
public class RecordResult extends RealmObject implements Serializable {

    /**
     * Rename code matches stored orders by this field, so among orders it acts as a key.
     */
    private String fileName;
    private String filePath;
    private long fileTime;
    private long fileDuration;
    private long changeTime;
    /**
     * Queries filter on this field by its name as a string, so renaming the field breaks them
     * without a compile error.
     */
    private boolean hasChange;
    private String content;
    /**
     * The setters drop the "is" prefix, as setRealTime and setVoiceChange, while the getters keep
     * it.
     */
    private boolean isRealTime;
    private boolean isVoiceChange;
    private String voiceChangeType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRealTime(boolean isRealTime) {
        this.isRealTime = isRealTime;
    }

    public boolean isVoiceChange() {
        return isVoiceChange;
    }

    public void setVoiceChange(boolean isVoiceChange) {
        this.isVoiceChange = isVoiceChange;
    }

    public String getVoiceChangeType() {
        return voiceChangeType;
    }

    public void setVoiceChangeType(String voiceChangeType) {
        this.voiceChangeType = voiceChangeType;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public boolean isRealTime() {
        return isRealTime;
    }
}

package com.pritedor.jdt.s4xz.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * A recording (hasChange false) or a text order made from one (hasChange true).
 */
public class RecordResult extends RealmObject implements Serializable {

    private String fileName;
    private String filePath;
    private long fileTime;
    private long fileDuration;
    private long changeTime;
    private boolean hasChange;
    private String content;
    private boolean isRealTime;
    private boolean isVoiceChange;
    private String voiceChangeType;

    public String realmGet$fileName() {
        return fileName;
    }

    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    public String realmGet$filePath() {
        return filePath;
    }

    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    public long realmGet$fileTime() {
        return fileTime;
    }

    public void realmSet$fileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public long realmGet$fileDuration() {
        return fileDuration;
    }

    public void realmSet$fileDuration(long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public void realmSet$changeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void realmSet$hasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$isRealTime(boolean isRealTime) {
        this.isRealTime = isRealTime;
    }

    public boolean realmGet$isVoiceChange() {
        return isVoiceChange;
    }

    public void realmSet$isVoiceChange(boolean isVoiceChange) {
        this.isVoiceChange = isVoiceChange;
    }

    public String realmGet$voiceChangeType() {
        return voiceChangeType;
    }

    public void realmSet$voiceChangeType(String voiceChangeType) {
        this.voiceChangeType = voiceChangeType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileTime() {
        return fileTime;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public boolean isVoiceChange() {
        return isVoiceChange;
    }
}

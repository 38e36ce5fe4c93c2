package com.jalterel.sdk.model;

/** A ration: the platform serving an app ad key, its app id (pid) and slot id. */
public class AdModel {
    private final String keySuffix, type, pid, currentKey;

    public AdModel(String keySuffix, String type, String pid, String currentKey) {
        this.keySuffix = keySuffix;
        this.type = type;
        this.pid = pid;
        this.currentKey = currentKey;
    }

    public String getKeySuffix() { return keySuffix; }

    public String getType() { return type; }

    public String getPid() { return pid; }

    public String getCurrentKey() { return currentKey; }
}

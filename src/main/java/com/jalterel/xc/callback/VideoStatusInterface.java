package com.jalterel.xc.callback;

/**
 * What a full-screen video reports back to the game bridge.
 */
public interface VideoStatusInterface {
    void videoError();

    void videoClose();

    void videoReceive();

    void onSkippedVideo();
}

/*
 * Callback interface with one method per TV playback event. Implementers react to play and pause
 * reported from the TV side.
 */
package com.tencent.jooxlite.chromecast;

/**
 * Told when the TV reports that playback was started or paused there (the "play" and "pause"
 * events CastController subscribes to); registered through CastController.addListener.
 */
public interface CastPlaybackListener {

    void onPlay();

    void onPause();
}

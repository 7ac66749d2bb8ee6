// Stand-in for ExoMedia 4 (not served here): called when the video is ready.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}

// Stand-in for ExoMedia 4 (not served here): called when playback fails.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}

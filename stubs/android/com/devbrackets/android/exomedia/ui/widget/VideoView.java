// Stand-in for ExoMedia 4's VideoView (not served here): the platform VideoView plays the video, and
// ExoMedia's three listener interfaces are adapted to it.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(new Exception("MediaPlayer error " + what + ", " + extra)));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion());
    }
}

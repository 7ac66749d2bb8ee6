/*
 * Sets the activity's BindData field to the RecyclerView with that id, failing if the view is
 * missing, and unbind sets the field back to null.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class DownloadedFragment_11_status_ViewBinding implements Unbinder {
  public DownloadedFragment_11_status fragment;

  public DownloadedFragment_11_status_ViewBinding(DownloadedFragment_11_status fragment,
      View view) {
    this.fragment = fragment;
    fragment.BindData = Utils.findRequiredViewAsType(view, R.id.BindData, "field 'BindData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment_11_status fragment = this.fragment;
    // A second call throws, because the first call sets the stored activity to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.BindData = null;
  }
}

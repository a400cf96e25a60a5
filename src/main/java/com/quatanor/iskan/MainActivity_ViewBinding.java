/*
 * Binds MainActivity's annotated view fields by looking each id up in the given root view, and
 * wires the three player buttons to onViewClicked. The button views are held so unbind can detach
 * their listeners as well as null every bound field.
 */
package com.quatanor.iskan;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Only one target is bound per instance; unbind clears that reference.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewIbPrevious;

  private View viewIbPlayPause;

  private View viewIbNext;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type for any id makes the lookup throw, so binding fails at once
    // rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tvCurrentDuration, "field 'tvCurrentDuration'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ibPrevious, "field 'ibPrevious' and method 'onViewClicked'");
    target.ibPrevious = Utils.castView(view, R.id.ibPrevious, "field 'ibPrevious'", ImageButton.class);
    viewIbPrevious = view;
    // The debouncing listener drops a second click that lands before the first has been handled,
    // so a double tap does not run playNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPlayPause, "field 'ibPlayPause' and method 'onViewClicked'");
    target.ibPlayPause = Utils.castView(view, R.id.ibPlayPause, "field 'ibPlayPause'", ImageButton.class);
    viewIbPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "field 'ibNext' and method 'onViewClicked'");
    target.ibNext = Utils.castView(view, R.id.ibNext, "field 'ibNext'", ImageButton.class);
    viewIbNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playerPanel = Utils.findRequiredViewAsType(source, R.id.playerPanel, "field 'playerPanel'", CardView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target reference is taken and then cleared first, so the binder no longer holds the
    // activity once unbinding starts.
    this.target = null;

    target.toolbar = null;
    target.navView = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvCurrentDuration = null;
    target.tvTotalDuration = null;
    target.seekBar = null;
    target.ibPrevious = null;
    target.ibPlayPause = null;
    target.ibNext = null;
    target.playerPanel = null;

    // Removing the listeners drops the callbacks that point back at the activity.
    viewIbPrevious.setOnClickListener(null);
    viewIbPrevious = null;
    viewIbPlayPause.setOnClickListener(null);
    viewIbPlayPause = null;
    viewIbNext.setOnClickListener(null);
    viewIbNext = null;
  }
}

/*
 * Connects MainActivity's views to its fields through ButterKnife and sends clicks on ten views to
 * the activity's single onClick(View). The constructor needs the inflated layout as source. It
 * looks up each id, stores typed references in the activity, adds a debouncing listener to each
 * clickable view, and then loads two string arrays from resources. Each clickable view is also
 * kept in a private field, because unbind uses it to remove the listener after clearing the
 * activity's own fields. After unbind the binding holds no views, and a second call throws.
 */
package com.pritedor.jdt.s4xz;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind clears it, and a null value marks
   * the binding as already released.
   */
  private MainActivity target;

  /**
   * These ten fields hold only the clickable views, so unbind can detach their listeners even
   * after the matching activity fields are null.
   */
  private View lnBgMusicView;

  private View ivRecordStateView;

  private View tvRecordBeautifyView;

  private View tvRerecordView;

  private View tvVoiceChangeView;

  private View tvStopRecordView;

  private View ivSettingView;

  private View flSaveLimitView;

  private View flAllRecordView;

  private View flRecordToTextView;

  /**
   * Runs on the UI thread. A missing id, or a view of the wrong type, stops binding with an
   * IllegalStateException that names the field from the description string, and every later field
   * is left unset.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result until it is cast into the
    // activity field and saved in its private field.
    View view;
    // Display-only views are found and cast in one step and get no listener.
    target.ivModeCommon = Utils.findRequiredViewAsType(source, R.id.ivModeCommon, "field 'ivModeCommon'", ImageView.class);
    target.tvModeCommonTime = Utils.findRequiredViewAsType(source, R.id.tvModeCommonTime, "field 'tvModeCommonTime'", Chronometer.class);
    target.clModeCommon = Utils.findRequiredViewAsType(source, R.id.clModeCommon, "field 'clModeCommon'", ConstraintLayout.class);
    target.ivGearwheelLeft = Utils.findRequiredViewAsType(source, R.id.ivGearwheelLeft, "field 'ivGearwheelLeft'", ImageView.class);
    target.ivGearwheelRight = Utils.findRequiredViewAsType(source, R.id.ivGearwheelRight, "field 'ivGearwheelRight'", ImageView.class);
    target.tvModeQualityTime = Utils.findRequiredViewAsType(source, R.id.tvModeQualityTime, "field 'tvModeQualityTime'", Chronometer.class);
    target.clModeQuality = Utils.findRequiredViewAsType(source, R.id.clModeQuality, "field 'clModeQuality'", ConstraintLayout.class);
    target.ivModeRecordHandle = Utils.findRequiredViewAsType(source, R.id.ivModeRecordHandle, "field 'ivModeRecordHandle'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.ivVolume, "field 'ivVolume'", ImageView.class);
    // Each clickable view is found once, cast into the activity field, saved in its private field,
    // and then given a listener; the same steps repeat through flSaveLimit.
    view = Utils.findRequiredView(source, R.id.lnBgMusic, "field 'lnBgMusic' and method 'onClick'");
    target.lnBgMusic = Utils.castView(view, R.id.lnBgMusic, "field 'lnBgMusic'", LinearLayout.class);
    lnBgMusicView = view;
    // Every listener calls the same onClick with the clicked view, so the activity must tell the
    // sources apart by that view. The debouncing base class drops further clicks until the
    // previous one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecordState, "field 'ivRecordState' and method 'onClick'");
    target.ivRecordState = Utils.castView(view, R.id.ivRecordState, "field 'ivRecordState'", ImageView.class);
    ivRecordStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecordBeautify, "field 'tvRecordBeautify' and method 'onClick'");
    target.tvRecordBeautify = Utils.castView(view, R.id.tvRecordBeautify, "field 'tvRecordBeautify'", TextView.class);
    tvRecordBeautifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRerecord, "field 'tvRerecord' and method 'onClick'");
    target.tvRerecord = Utils.castView(view, R.id.tvRerecord, "field 'tvRerecord'", TextView.class);
    tvRerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVoiceChange, "field 'tvVoiceChange' and method 'onClick'");
    target.tvVoiceChange = Utils.castView(view, R.id.tvVoiceChange, "field 'tvVoiceChange'", TextView.class);
    tvVoiceChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStopRecord, "field 'tvStopRecord' and method 'onClick'");
    target.tvStopRecord = Utils.castView(view, R.id.tvStopRecord, "field 'tvStopRecord'", TextView.class);
    tvStopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lnBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnBottomMenu, "field 'lnBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flSaveLimit, "field 'flSaveLimit' and method 'onClick'");
    target.flSaveLimit = Utils.castView(view, R.id.flSaveLimit, "field 'flSaveLimit'", FrameLayout.class);
    flSaveLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewTag is used as a plain View, so it needs no cast.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    // flAllRecord and flRecordToText have no field in the activity; only the private copy exists,
    // and unbind uses it to remove their listeners.
    view = Utils.findRequiredView(source, R.id.flAllRecord, "method 'onClick'");
    flAllRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flRecordToText, "method 'onClick'");
    flRecordToTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The arrays come from the Resources of the source view's Context; they are not views, so
    // unbind leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.beauty_voice = res.getStringArray(R.array.beauty_voice);
    target.voice_change = res.getStringArray(R.array.voice_change);
  }

  /**
   * Clears the activity's view fields first, then the listeners on the ten saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled, which makes
    // any later unbind fail the null check.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModeCommon = null;
    target.tvModeCommonTime = null;
    target.clModeCommon = null;
    target.ivGearwheelLeft = null;
    target.ivGearwheelRight = null;
    target.tvModeQualityTime = null;
    target.clModeQuality = null;
    target.ivModeRecordHandle = null;
    target.tvMusicName = null;
    target.seekBar = null;
    target.ivVolume = null;
    target.lnBgMusic = null;
    target.ivRecordState = null;
    target.tvRecordBeautify = null;
    target.tvRerecord = null;
    target.tvVoiceChange = null;
    target.tvStopRecord = null;
    target.lnBottomMenu = null;
    target.ivSetting = null;
    target.flSaveLimit = null;
    target.viewTag = null;

    // Each listener holds the activity it was built with, so clearing it stops later clicks from
    // reaching onClick; nulling the field drops the view reference.
    lnBgMusicView.setOnClickListener(null);
    lnBgMusicView = null;
    ivRecordStateView.setOnClickListener(null);
    ivRecordStateView = null;
    tvRecordBeautifyView.setOnClickListener(null);
    tvRecordBeautifyView = null;
    tvRerecordView.setOnClickListener(null);
    tvRerecordView = null;
    tvVoiceChangeView.setOnClickListener(null);
    tvVoiceChangeView = null;
    tvStopRecordView.setOnClickListener(null);
    tvStopRecordView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    flSaveLimitView.setOnClickListener(null);
    flSaveLimitView = null;
    flAllRecordView.setOnClickListener(null);
    flAllRecordView = null;
    flRecordToTextView.setOnClickListener(null);
    flRecordToTextView = null;
  }
}

/*
 * Base for alert-style dialogs that reads a title, a message and two button flags from its
 * arguments and shows or hides the matching views. onAttach injects the event bus, onViewCreated
 * binds the views and registers on the bus, and onDestroyView unregisters and clears them, so the
 * bus registration lasts as long as the view. postEvent drops events once the activity is gone,
 * and postEventAsync defers the post through the handler.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base Dialog to all alert dialogs, defines some common properties: layout, message and buttons
 */

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener{
  /**
   * Each key gets the class name appended, e.g. TITLE is "title" followed by the fully qualified
   * name, so it does not clash with other argument keys.
   */
  protected static final String TITLE = "title" + BaseDialogFragment.class.getName();
  protected static final String MESSAGE = "message" + BaseDialogFragment.class.getName();
  protected static final String NEED_OK_BTN = "need_ok_btn" + BaseDialogFragment.class.getName();
  protected static final String NEED_CANCEL_BTN = "need_cancel_btn" + BaseDialogFragment.class.getName();

  @Inject
  Bus eventBus;

  /**
   * Created when the fragment is constructed, so it posts to the looper of that thread.
   */
  protected Handler handler = new Handler();

  @InjectView(R.id.title)
  TextView mTitleView;

  @InjectView(R.id.msg)
  TextView mMsgView;

  @InjectView(R.id.cancel_button)
  ImageButton mCancelBtn;

  @InjectView(R.id.ok_button)
  ImageButton mOkBtn;

  public BaseDialogFragment() {
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog);
    setRetainInstance(true);
  }

  static Resources getRes(){
    return Video360Application.getApplication().getApplicationContext().getResources();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fills eventBus, which onViewCreated needs for registering.
    Video360Application.getApplication().getObjectGraph().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_dialog, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    eventBus.register(this);
    initViews(view);
  }

  private void initViews(View view) {
    Bundle args = getArguments();
    // Without arguments the views are left as the layout defines them.
    if (args != null) {
      String title = args.getString(TITLE);
      if (!TextUtils.isEmpty(title)){
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
      }else{
        mTitleView.setVisibility(View.GONE);
      }
      String message = args.getString(MESSAGE);
      if (!TextUtils.isEmpty(message)){
        mMsgView.setVisibility(View.VISIBLE);
        mMsgView.setText(message);
      }else{
        mMsgView.setVisibility(View.GONE);
      }
      // The ok button is shown and the cancel button hidden when their flags are absent; only a
      // shown button gets this fragment as its click listener.
      boolean needOkBtn = args.getBoolean(NEED_OK_BTN, true);
      if (needOkBtn){
        mOkBtn.setVisibility(View.VISIBLE);
        mOkBtn.setOnClickListener(this);
      }else{
        mOkBtn.setVisibility(View.GONE);
      }
      boolean needCancelBtn = args.getBoolean(NEED_CANCEL_BTN, false);
      if (needCancelBtn){
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(this);
      }else{
        mCancelBtn.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onDestroyView() {
    // Unregisters before the views are cleared, pairing with the register call in onViewCreated.
    eventBus.unregister(this);
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  protected boolean canHandleEvent(){
    Activity activity = getActivity();
    return (activity != null && !activity.isDestroyed() && !activity.isFinishing());
  }

  /**
   * Events are dropped without notice when the activity is null, destroyed or finishing.
   */
  protected void postEvent( Object event ){
    if(canHandleEvent()){
      eventBus.post(event);
    }
  }

  protected void postEventAsync( final Object event ){
    // The activity check runs when the runnable executes, not when it is queued.
    handler.post(new Runnable() {
      @Override
      public void run() {
        postEvent(event);
      }
    });
  }

  /**
   * Empty here, so clicks on the buttons that initViews wires to this listener have no effect
   * unless a subclass overrides it.
   */
  @Override
  public void onClick(View v) {

  }
}

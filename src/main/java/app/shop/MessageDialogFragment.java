/*
 * Shows one of two dialog layouts, chosen by a type string, and reports button taps to a
 * ConfirmListener. The type comes from the constructor, or after recreation through the no-arg
 * constructor, from the bundle written in onSaveInstanceState. The listener is not saved, so a
 * recreated dialog dismisses without calling back. onStart makes the window background transparent
 * and pins a full-width, content-height window to the bottom of the screen.
 */
package app.shop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.hw.vmalldata.R;

public final class MessageDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ConfirmListener listener;

    private String type;

    public MessageDialogFragment(ConfirmListener listener,String type) {
        this.listener = listener;
        this.type = type;
    }

    /**
     * Used when the fragment is recreated; listener and type stay null until onCreateView restores
     * type.
     */
    public MessageDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores type only when the constructor did not supply one.
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
        View view = null;
        // TextUtils.equals tolerates a null type, which matches neither branch.
        if(TextUtils.equals(type,"delete_type")){
           view = inflater.inflate(R.layout.message_dialog_frament_delete, container, false);
           view.findViewById(R.id.delete).setOnClickListener(this);
        }
        else if(TextUtils.equals(type,"cancleOrConfirm_type")){
            view = inflater.inflate(R.layout.message_dialog_frament_confirm, container, false);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.confirm).setOnClickListener(this);
        }
        else{
            // Any other type, including null, falls back to the base class's view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "type" must match the one read back in onCreateView.
        outState.putString("type", type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getIdentifier returns 0 when the platform has no such id. findViewById then finds
        // nothing, hence the null check.
        int divierId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        Window window = getDialog().getWindow();
        //背景阴影消除
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(drawable);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window sits at the bottom edge, spans the full width and is as tall as its content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
      // Confirm and delete both report onConfirm, and cancel reports onCancel. Each one dismisses
      // even when there is no listener.
      int id = v.getId();
      if(id == R.id.cancel){
           if(listener != null){
               listener.onCancel();
           }
           dismiss();
      }
      else if(id == R.id.confirm){
          if(listener != null){
              listener.onConfirm();
          }
          dismiss();
      }
      else if(id == R.id.delete){
          if(listener != null){
              listener.onConfirm();
          }
          dismiss();
      }
    }
}

/*
 * Shows a confirm dialog with a title, a message and cancel and commit buttons built from the
 * dialog_delete_hint layout. The shorter showMessageDialog overloads each fill in defaults and
 * pass on to the eight-argument one, which sizes the dialog to 90 percent of the screen width and
 * closes it after either button's listener runs. OnClickListenerWrapper is a click listener that
 * hands a subclass the trimmed text of a bound EditText, with the bound Dialog kept for its use.
 */
package com.drasato.planapp.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.planapp.R;

public class DialogUtil {

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static DialogUtil util;
    private DialogUtil(){

    }

    public static DialogUtil getInstance(){
        if(util == null){
            util = new DialogUtil();
        }
        return util;
    }

    public void showMessageDialog(Context context, String title, String msg, View.OnClickListener commitListener){
        // Passes no cancel listener, but the cancel button still shows with the default labels.
        showMessageDialog(context,title,msg,null,commitListener);
    }

    public void showMessageDialog(Context context, String title, String msg, boolean isCancelShow, View.OnClickListener cancelListener, View.OnClickListener commitListener){
        // The default labels are Cancel and OK.
        showMessageDialog(context,title,msg,"取消","确定",isCancelShow,cancelListener,commitListener);
    }

    public void showMessageDialog(Context context, String title, String msg, View.OnClickListener cancelListener, View.OnClickListener commitListener){
        showMessageDialog(context,title,msg,true,cancelListener,commitListener);
    }

    public void showMessageDialog(Context context, String title, String msg, String cancel, String commit, boolean isShowCancel, View.OnClickListener cancelListener, View.OnClickListener commitListener) {
        // The context must be an Activity, since it is cast to get the inflater.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_delete_hint, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(msg);
        TextView commitBtn = view.findViewById(R.id.tv_commit);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        cancelBtn.setText(cancel);
        commitBtn.setText(commit);
        // INVISIBLE hides the cancel button but keeps its space in the layout.
        cancelBtn.setVisibility(isShowCancel ? View.VISIBLE : View.INVISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener!=null){
                    cancelListener.onClick(v);
                }
                // The listener runs before the dialog closes; with a null listener the click only
                // closes the dialog.
                dialog.cancel();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commitListener!=null){
                    commitListener.onClick(v);
                }
                dialog.cancel();
            }
        });

        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Computed once from the first context seen and reused afterwards: a 1080-pixel-wide screen
     * gives 972.
     */
    private int dialogWidth;

    private void setDialogWidth(Context context){
        dialogWidth = ScreenUtil.getScreenWidth(context)*90 / 100;
    }

    private int getDialogWidth(Context context){
        if(dialogWidth == 0){
            setDialogWidth(context);
        }
        return dialogWidth;
    }

    public static abstract class OnClickListenerWrapper implements View.OnClickListener{
        private EditText edit;
        private Dialog dialog;
        public void setEditText(EditText edit){
            this.edit = edit;
        }
        public void setDialog(Dialog dialog){
            this.dialog = dialog;
        }

        public Dialog getDialog(){
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // setEditText must be called before a click, since the text is read from the bound
            // field.
            String content = edit.getText().toString().trim();
            onClick(v,content);
        }
        public abstract void onClick(View v,String content);
        /**
         * Does nothing unless a subclass overrides it; onClick(View) never calls it.
         */
        public void onClick(View v,String content,boolean ignore){}
    }
}

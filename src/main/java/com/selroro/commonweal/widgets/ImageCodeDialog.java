/*
 * Dialog that shows an image code loaded from a url, reads the four characters the user types and
 * passes them to a caller callback. The constructor that takes url and listener is the working
 * entry point. onCreateView wires the buttons and loads the image, and onStart sizes the window.
 * Submitting disables the confirm button; it stays disabled until refreshBtn or the refresh link
 * enables it again. Cancel and close only report onDismiss, and the caller does the dismissing.
 */
package com.selroro.commonweal.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.selroro.commonweal.R;
import com.selroro.framework.tools.AppUtils;

@SuppressLint("ValidFragment")
public class ImageCodeDialog extends DialogFragment {
    private TextView mTitle;
    private String url;
    private ImageView mCodeIcon;
    private TextView refreshCodeIcon;
    private ImageView cloes_back;
    private TextView comfirmAction;
    private EditText mContent;
    private TextView resultHint;
    OnDialogListener listener;

    /**
     * Used when the system restores the dialog, which has then lost its url and callback: it
     * closes itself, and the caller's next request opens a new one.
     */
    public ImageCodeDialog() {
    }

    @SuppressLint("ValidFragment")
    public ImageCodeDialog(String url, OnDialogListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomProgressDialog);
        if (listener == null) {
            dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the content view is attached, and the fragment attaches it after
        // this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.check_code_dialog, container);
        mTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mCodeIcon = (ImageView) rootView.findViewById(R.id.code_icon);
        cloes_back = (ImageView) rootView.findViewById(R.id.cloes_back);
        comfirmAction = (TextView) rootView.findViewById(R.id.tv_created_action);
        refreshCodeIcon = (TextView) rootView.findViewById(R.id.refresh_code_icon);
        mContent = (EditText) rootView.findViewById(R.id.tv_content);
        rootView.findViewById(R.id.tv_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDismiss();
            }
        });
        AppUtils.InputFilterUtils.setEditTextInhibitInputSpace(mContent);
        // The signature is the current time in whole seconds, so Glide treats a load in a later
        // second as a new image rather than serving its cached one for the same url. For example,
        // 5999 ms gives key "5" and 6000 ms gives "6".
        Glide.with(getActivity()).load(url).signature(new StringSignature(AppUtils.TimeUtil.currentTimeMS() / 1000 + "")).into(mCodeIcon);

        cloes_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDismiss();
            }
        });
        refreshCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is enabled again because the new image carries a new code that can be
                // submitted.
                comfirmAction.setEnabled(true);
                Glide.with(getActivity()).load(url).signature(new StringSignature(AppUtils.TimeUtil.currentTimeMS() / 1000 + "")).into(mCodeIcon);
            }
        });
        comfirmAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(mContent.getText().toString().trim())){
                    AppUtils.ToastUtil.showToast(getContext(),"验证码不能为空");
                }else if (mContent.getText().length() <= 4 && mContent.getText().length() >= 4){
                    // The button is disabled before the callback so repeat taps cannot send the
                    // same code again while it is being checked.
                    comfirmAction.setEnabled(false);
                    listener.onResult(mContent.getText().toString().trim().toLowerCase());
                }else{
                    AppUtils.ToastUtil.showToast(getContext(),"图片验证码不正确");
                }

            }
        });
        return rootView;
    }
    public void refreshBtn(){
        comfirmAction.setEnabled(true);
    }
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is three quarters of the screen width: 1080 px gives 810 px. The height
            // follows the content.
            int width = (int) (dm.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * onResult receives the trimmed, lower-cased code. onDismiss is sent from both the cancel text
     * and the close icon.
     */
    public interface OnDialogListener {
        void onResult(String result);

        void onDismiss();
    }
}

/*
 * Bottom-anchored, full-width dialog for entering a payment-style password on a keypad view.
 * initView links the password display to the keypad view. When input finishes, the registered
 * OnPwdFinishListener receives the string, then the dialog closes and stores the value for
 * getPassWord. setContent, isShowPayTypeLayout and isDefault use views bound in onCreate, which
 * runs on the first show, so they must be called after show.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.paydialog.MyPayPwdView;
import com.quatevex.tutuai.ui.widget.paydialog.MyPwdInputMethodView;

public class EditPasswordDialog extends Dialog{
    private Context context;
    //view
    private ImageView ivDissmiss,ivJianTou;
    private TextView tvPayTo,tvPay1,tvPay2,tvPoint;
    private MyPwdInputMethodView inputMethodView;
    private MyPayPwdView payPwdView;
    private LinearLayout llPayType;
    //data
    private String password;

    public EditPasswordDialog(Context context) {
        super(context);

    }

    public EditPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eidt_password);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        initListener();

    }

    private void initView() {
        ivDissmiss = findViewById(R.id.ivDissmiss);
        ivJianTou = findViewById(R.id.ivJianTou);
        tvPayTo = findViewById(R.id.tvPayTo);
        tvPay1 = findViewById(R.id.tvPay1);
        tvPay2= findViewById(R.id.tvPay2);
        tvPoint = findViewById(R.id.tvPoint);
        llPayType = findViewById(R.id.llPayType);
        inputMethodView = findViewById(R.id.inputMethodView);
        payPwdView = findViewById(R.id.payPwdView);
        // The display is given the keypad view here so the two act as one input.
        payPwdView.setInputMethodView(inputMethodView);

    }

    private void initListener() {
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The result is used only when a listener is set; with none, the dialog stays open and
        // password stays null.
        payPwdView.setOnInputFinish(new MyPayPwdView.OnInputFinish() {
            @Override
            public void onFinish(String pwd) {
                if(onPwdFinishListener!=null){
                    onPwdFinishListener.onPwdFinish(pwd);
                    dismiss();
                    password=pwd;
                }
            }
        });

    }

    /**
     * Returns null until an input has finished while a listener was set.
     */
    public String getPassWord(){
        return password;
    }

    /**
     * The four text views are bound in onCreate, so call this only after the dialog has been
     * shown.
     */
    public void setContent(String point,String payTo,String pay1,String pay2){
        tvPoint.setText(point);
        tvPayTo.setText(payTo);
        tvPay1.setText(pay1);
        tvPay2.setText(pay2);
    }
    /**
     * GONE drops the row from layout, so the bottom dialog gets shorter rather than keeping blank
     * space.
     */
    public void isShowPayTypeLayout(boolean isShowTypeLayout){
        if(isShowTypeLayout){
            llPayType.setVisibility(View.VISIBLE);
        }else{
            llPayType.setVisibility(View.GONE);
        }
    }


    /**
     * true hides the arrow image, false shows it.
     */
    public void isDefault(boolean isDefault) {
        if(isDefault){
            ivJianTou.setVisibility(View.GONE);
        }else{
            ivJianTou.setVisibility(View.VISIBLE);
        }
    }


    private OnPwdFinishListener onPwdFinishListener;

    public void setOnPwdFinishListener(OnPwdFinishListener onPwdFinishListener) {
        this.onPwdFinishListener = onPwdFinishListener;
    }

    public interface OnPwdFinishListener{
        void onPwdFinish(String pwd);
    }
}

/*
 * Stand-in for the zxing scanner library (com.yzq.zxinglibrary), which no registry here serves: a
 * camera stand-in. The screen shows a text field (android.R.id.edit) standing for what the camera
 * reads and a confirm button (android.R.id.button1); confirming returns the text under
 * "codedContent" with RESULT_OK, as the library returns a scanned code.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        etContent = new EditText(this);
        etContent.setId(android.R.id.edit);
        etContent.setHint("扫描内容");
        Button btnSure = new Button(this);
        btnSure.setId(android.R.id.button1);
        btnSure.setText("确定");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("codedContent", etContent.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(etContent);
        layout.addView(btnSure);
        setContentView(layout);
    }
}

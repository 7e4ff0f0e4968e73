/*
 * Rating dialog with five star images and a commit button. Tapping a star records its 1-based
 * score and lights that many stars; commit closes the dialog and reports the score.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quatevex.tutuai.R;

/**
 * 服务评价：点星星选择分数（默认五星）后提交
 */
public class PingJiaDialog extends Dialog {

    private int[] starIds = {R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5};
    /**
     * The score reported if no star is tapped.
     */
    private int selStar = 5;
    private OnCommitClickListener onCommitClickListener;

    public PingJiaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ping_jia);
        for (int i = 0; i < starIds.length; i++) {
            // A final copy for each iteration, so each listener keeps its own star number rather
            // than the loop index.
            final int star = i + 1;
            findViewById(starIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selStar = star;
                    // Tapping the third star gives star = 3: indexes 0 to 2 turn on and indexes 3
                    // to 4 turn off.
                    for (int j = 0; j < starIds.length; j++) {
                        ((ImageView) findViewById(starIds[j])).setImageResource(j < star ? R.mipmap.xing_on : R.mipmap.xing_off);
                    }
                }
            });
        }
        findViewById(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the callback; with no listener set, the score is dropped.
                dismiss();
                if (onCommitClickListener != null) {
                    onCommitClickListener.onCommintClick(selStar);
                }
            }
        });
    }

    public void setOnCommitClickListener(OnCommitClickListener onCommitClickListener) {
        this.onCommitClickListener = onCommitClickListener;
    }

    public interface OnCommitClickListener {
        void onCommintClick(int selStar);
    }
}

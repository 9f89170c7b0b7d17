/*
 * Shows a titled screen with a back button and three checkboxes. The base activity uses the layout
 * returned by setContentLayout, then startAction sets the title, and Butter Knife routes clicks on
 * all four views to onClick.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;

public class PushActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.checkbox_receive_work)
    CheckBox checkboxReceiveWork;
    @BindView(R.id.checkbox_commit_work)
    CheckBox checkboxCommitWork;
    @BindView(R.id.checkbox_receive_comment)
    CheckBox checkboxReceiveComment;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_push_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Relies on title already being bound when the base class calls this method.
        title.setText("推送");
    }

    @OnClick({R.id.iv_back, R.id.checkbox_commit_work, R.id.checkbox_receive_work, R.id.checkbox_receive_comment})
    public void onClick(View view) {
        // Only the back view has an effect here: it finishes the activity. A checkbox click still
        // toggles that checkbox through the widget's own click handling before it reaches this
        // method, and its case does nothing further.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.checkbox_receive_work:
                break;
            case R.id.checkbox_commit_work:
                break;
            case R.id.checkbox_receive_comment:
                break;
            default:
                break;
        }
    }
}

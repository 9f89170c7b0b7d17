/*
 * Lists the classes a student can join and joins one on request. startAction sets the title, makes
 * the back button finish the screen, starts loadData, then builds the adapter over the shared
 * list. The adapter reports a class id through AddClassInterface, and joinClass sends the join
 * request. When that request completes or fails, loadData runs again so the list matches the
 * server.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.SelectClassAddAdapter;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.listener.AddClassInterface;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SelectClassAddActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.class_list)
    RecyclerView classList;
    SelectClassAddAdapter mAdapter;
    /**
     * This list is shared with mAdapter. loadData refills it in place and never replaces it.
     */
    private List<ClassInfoData> list = new ArrayList<>();

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("选择班级");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadData();
        classList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        // Each addClass call from the adapter becomes a join request for that class id.
        mAdapter = new SelectClassAddAdapter(getBaseContext(), list, R.layout.item_select_class_list_layout, new AddClassInterface() {
            @Override
            public void addClass(String classId) {
                joinClass(classId);
            }
        });
        classList.setAdapter(mAdapter);
    }

    public void loadData() {
        showProgressDialog();
        RequestAPI postApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpResultSubscriber<ArrayList<ClassInfoData>> subscriber = new HttpResultSubscriber<ArrayList<ClassInfoData>>() {

            @Override
            public void onSuccess(ArrayList<ClassInfoData> data) {
                // The rows are replaced in place. This screen has no refresh layout to stop, so
                // only the dialog is closed afterward.
                list.clear();
                list.addAll(data);
                mAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void _onError(int code, String errorMsg) {
                // On failure only the dialog closes, and the rows from the previous load stay.
                dismissProgressDialog();
            }
        };

        HttpAppendUtils.appendParam(postApi.stuGetAddClassListAction(), subscriber);
    }


    public void joinClass(String classId) {
        RequestAPI postApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        // Completion reloads the list. An error tells the user the join failed and reloads the
        // list; results are ignored.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                loadData();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SelectClassAddActivity.this, "加入班级失败", Toast.LENGTH_SHORT).show();
                // Reloading after a failed join brings the list back in line with the server's
                // state.
                loadData();
            }

            @Override
            public void onNext(Object result) {

            }
        };

        // The join request shows no progress dialog of its own. The only dialog appears when
        // loadData runs after the request ends.
        HttpAppendUtils.appendParam(postApi.stuJoinClassAction(classId), subscriber);
    }


    @Override
    protected int setContentLayout() {
        return R.layout.activity_select_class_add_layout;
    }
}

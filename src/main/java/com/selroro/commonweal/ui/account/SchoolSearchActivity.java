package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.view.View;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.SchoolInfoData;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.response.ResponseEntity;

import java.util.ArrayList;

import rx.Observable;

/**
 * The student's school choice: the list of SchoolSelectActivity, but of all schools and without
 * the "全部学校" row. The picked school goes to ClassSearchActivity with this class as posData, and
 * there the class choice saves school and class together (commitSchoolAndClassInfo), which closes
 * both screens.
 */
public class SchoolSearchActivity extends SchoolSelectActivity {

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // SchoolSearchActivity_ViewBinding does not bind all_layout, whose event is meant for the
        // teacher's lesson lists.
        findViewById(R.id.all_layout).setVisibility(View.GONE);
        super.startAction(savedInstanceState);
    }

    @Override
    protected Observable<ResponseEntity<ArrayList<SchoolInfoData>>> schoolRequest(RequestAPI postApi) {
        return postApi.stuGetSchoolAction();
    }
}

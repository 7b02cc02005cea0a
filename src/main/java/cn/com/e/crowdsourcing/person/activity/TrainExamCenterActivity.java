/*
 * Hub for training and exams: one row opens the handbook, another the online exam, and a label
 * shows whether the exam is done. An exam status of "0" from SpUtils means completed. It sets the
 * label text and decides whether tapping the exam row opens PersonOnlineExamActivity or a dialog
 * saying the exam is already passed. setData runs at init and again on every resume, so coming
 * back from the exam shows the current status without reopening the page.
 */
package cn.com.e.crowdsourcing.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.R;

/**
 * 培训考试
 */
public class TrainExamCenterActivity extends CommonActivity implements View.OnClickListener {

    private View trainExamBookLl;
    private View onLineExamLl;
    private TextView onLineExamStatusTv;

    @Override
    public Integer activityCreate() {
        return R.layout.person_activity_exam_center;
    }

    @Override
    public void activityInit() {
        super.activityInit();
        findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_title_left_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.common_title_left_icon)).setImageResource(R.drawable.main_back_icon);
        initView();
        setListener();
        // setData uses the label bound by initView, so it has to come after it.
        setData();
    }

    private void initView() {
        trainExamBookLl = findViewById(R.id.person_center_train_exam_book_ll);
        onLineExamLl = findViewById(R.id.person_center_train_exam_online_ll);
        onLineExamStatusTv = (TextView) findViewById(R.id.person_center_train_online_exam_staus_tv);
    }

    private void setListener() {
        trainExamBookLl.setOnClickListener(this);
        onLineExamLl.setOnClickListener(this);
    }

    private void setData() {
        // Any stored value other than "0" shows the not-completed text.
        onLineExamStatusTv.setText(SpUtils.getExamStatus().equals("0") ? "已完成" : "未完成");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.person_center_train_exam_book_ll) {
            // 进入培训手册
            startActivity(new Intent(this, TrainExamBookActivity.class));
        } else if (v.getId() == R.id.person_center_train_exam_online_ll) {
            // 进入线上考试
            if (SpUtils.getExamStatus().equals("0")) {
                // A user who has passed gets a notice instead of being able to take the exam
                // again.
                showAlreadyPassExamDialog();
            } else {
                startActivity(new Intent(this, PersonOnlineExamActivity.class));
            }
        } else if (v.getId() == R.id.common_title_left_icon) {
            finish();
        }
    }

    private void showAlreadyPassExamDialog() {
        CommonDialog dialog = new CommonDialog(this, "", getString(R.string.str_online_exam_success));

        // The title row is hidden and the cancel button removed, leaving the message and a single
        // confirm button labelled with the back text.
        dialog.setTitleVisible(false);
        dialog.setCancelBtnVisible(false);
        dialog.setCertainButtonText(getString(R.string.str_back_tip));
        dialog.show();
    }

    @Override
    public void activityStop() {
        super.activityStop();
    }

    @Override
    public void activityStart() {
        super.activityStart();
    }

    @Override
    public void activityBackPressed() {
        super.activityBackPressed();
    }

    @Override
    public void activityDestroy() {
        super.activityDestroy();
    }

    @Override
    public void activityPause() {
        super.activityPause();
    }

    @Override
    public void activityResume() {
        super.activityResume();
        // Refreshing here picks up any change to the stored exam status made while this page was
        // not visible.
        setData();
    }

    @Override
    public String titleString() {
        return getString(R.string.str_train_exam_center_title);
    }
}

/*
 * Shows a one-off tutorial overlay image chosen by a "from" source code, and closes when the image
 * is tapped. updateImage picks the image from the source and the app_config flags, and marks that
 * tutorial as seen as soon as it is shown; the tap handler clears the same flag again and
 * finishes. The source code is read from the intent in initListener before updateImage runs.
 * showingTeacherImage links the two, so a teacher coming from the course list sees two images in
 * turn.
 */
package com.fenmeren.wujike.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.utils.code.SPUtils;

public class NoviceGuideActivity extends BaseActivity {

    @BindView(R.id.iv_novice_bg)
    ImageView ivNoviceBg;

    private int fromSource;//0 购课列表; 1 寻找我们; 2 好友关注

    /**
     * True only while the teacher course-list image is on screen; set by updateImage and cleared
     * by the first tap.
     */
    private boolean showingTeacherImage;

    /**
     * from should be 0, 1 or 2; any other value makes the page close as soon as its listeners are
     * set up.
     */
    public static void start(Context context,int from) {
        Intent intent = new Intent(context, NoviceGuideActivity.class);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_novice_guide;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Is -1 when the extra is absent, which updateImage treats as the default case and
        // finishes.
        fromSource = getIntent().getIntExtra("from",-1);
        updateImage();
        ivNoviceBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap clears the flag for the current source and closes the page. For source
                // 0, if the teacher image is currently shown, the tap switches to the buy-course
                // image instead of closing.
                switch (fromSource){
                    //购课列表
                    case 0:
                        //老师专属
                        if(showingTeacherImage){
                            showingTeacherImage = false;
                            SPUtils.getInstance("app_config").put("isNoviceTeacherCourse",false);
                            ivNoviceBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_novice_buycourse));

                        }else{
                            SPUtils.getInstance("app_config").put("isNoviceBuyCourse",false);
                            finish();
                        }
                        break;
                    //寻找我们
                    case 1:
                        SPUtils.getInstance("app_config").put("isNoviceFindMe",false);
                        finish();
                        break;
                    //好友关注
                    case 2:
                        SPUtils.getInstance("app_config").put("isNoviceAddFriend",false);
                        finish();
                        break;
                    default:
                        finish();
                }
            }
        });
    }

    private void updateImage(){
        switch (fromSource){
            //购课列表
            case 0:
                //老师专属
                if(SPUtils.getInstance("app_config").getBoolean("isNoviceTeacherCourse",true) && AccountHelper.getUser().getIsTeacher() == 2){
                    ivNoviceBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_novice_teacher_course_list));
                    showingTeacherImage = true;
                    SPUtils.getInstance("app_config").put("isNoviceTeacherCourse",false);
                }else {
                    ivNoviceBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_novice_buycourse));
                    SPUtils.getInstance("app_config").put("isNoviceBuyCourse",false);
                }
                break;
            //寻找我们
            case 1:
                ivNoviceBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_novice_findme));
                SPUtils.getInstance("app_config").put("isNoviceFindMe",false);
                break;
            //好友关注
            case 2:
                ivNoviceBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_novice_find_user));
                SPUtils.getInstance("app_config").put("isNoviceAddFriend",false);
                break;
            default:
                finish();
        }
    }
}

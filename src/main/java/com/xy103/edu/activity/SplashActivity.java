/*
 * Shows a splash background for two seconds, then opens the main screen or the tenant selection
 * screen and finishes itself. MyApplication.isTianpu picks the variant: one stores fixed tenant
 * values and always goes to the main screen, the other routes on whether a tenant number is
 * stored. The delayed step runs on a handler owned by the activity, which onDestroy clears. A
 * second launcher start while the task already exists finishes at once.
 */
package com.xy103.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;

import butterknife.BindView;

import com.xy103.edu.MyApplication;
import com.xy103.edu.R;
import com.xy103.edu.activity.user.SelectEduActivity;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.base.BaseView;
import com.xy103.utils.SPUtils;

public class SplashActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> implements BaseView {
    @BindView(R.id.bg)
    ConstraintLayout bg;
    /**
     * Holds the delayed navigation so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    public void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Launched again from the launcher while a task already exists: just bring that task forward
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a MAIN/LAUNCHER intent is dropped; other intents reaching a non-root instance
            // show the splash normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                // super.onCreate must still run before finish, or the platform throws for a
                // missing super call.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        if(MyApplication.isTianpu){
            initTianpu();
        }else {
            init();
        }
    }

    private void initTianpu() {
        bg.setBackgroundResource(R.mipmap.splash2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stores fixed tenant values, so this variant skips tenant selection.
                SPUtils.saveData("tenantNo","i40079570");
                SPUtils.saveData("tenantName","样例机构");
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.anim_activity_in,R.anim.anim_activity_out);
                SplashActivity.this.finish();
            }
        },2000);
    }

    private void init() {
        bg.setBackgroundResource(R.mipmap.splash1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stored tenant number goes straight to the main screen; an empty or missing one
                // goes to tenant selection first.
                if(!TextUtils.isEmpty(SPUtils.getData("tenantNo",""))){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(SplashActivity.this, SelectEduActivity.class);
                    SplashActivity.this.startActivity(intent);
                }
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.anim_activity_in,R.anim.anim_activity_out);
                SplashActivity.this.finish();
            }
        },2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during its delay opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadData() {

    }
}

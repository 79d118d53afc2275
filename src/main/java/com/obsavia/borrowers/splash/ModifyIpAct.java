/*
 * Lets a tester pick the test address saved through sharedp.setTestIp, either from a spinner of
 * named environments or by typing a host, then opens WelcomeActivity. The spinner shows the ipname
 * labels while OnItemSelectedListenerImpl copies the matching entry of iparrays, read from the
 * R.array.iparray resource, into ipAddr. The next button decides between typed text and that
 * selection. JPushInterface is told of each resume and pause.
 */
package com.obsavia.borrowers.splash;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ModifyIpAct extends BaseActivity {

    /**
     * Index i holds the address for ipname label i, so the two arrays must stay in the same order.
     */
    String[] iparrays;// ip的值
    /**
     * Set only by OnItemSelectedListenerImpl; while it is null or empty, the next button asks for
     * a choice instead of saving.
     */
    String ipAddr;// 选择的地址

    private static String[] ipname = {"UAT环境", "生产环境", "测试环境SIT",
            "测试环境SIT1", "开发环境","BAT环境"};

    @ViewInject(R.id.tv_next)
    private TextView next;
    @ViewInject(R.id.selecIp)
    Spinner selectIp_spinner;// 选择URL Spinner
    @ViewInject(R.id.inputIp)
    EditText inputIp;// 手动输入URL
    @ViewInject(R.id.tv_versionNo)
    private TextView version;

    private ArrayAdapter<CharSequence> ipNameAdapter = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_modify_ip);
        ViewUtils.inject(this);
        setMyTitle(mContext, "测试地址", false,0, false, 0);
    }

    @Override
    public void dealLogicBeforeInitView() {
        iparrays = getResources().getStringArray(R.array.iparray);
    }

    @Override
    public void initView() {
        ipNameAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_dropdown_item, ipname);
        selectIp_spinner.setAdapter(ipNameAdapter);
        version.setText("版本号："+softApplication.getVersionName());
    }

    @Override
    public void dealLogicAfterInitView() {

        selectIp_spinner
                .setOnItemSelectedListener(new OnItemSelectedListenerImpl(this));
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String value = inputIp.getText().toString().trim();
                if (StringUtils.isNotEmpty(value)) {
                    showToast("您选择的测试地址为：\nhttp://" + value);
                    sharedp.setTestIp("http://" + value);
                    NavigationUtils.startActivityWithBean(mContext,
                            WelcomeActivity.class, null);
                } else {
                    if (StringUtils.isEmpty(ipAddr)) {
                        showToast("请选择ip地址");
                    } else {
                        showToast("您选择的测试地址为：\n" + ipAddr);
                        sharedp.setTestIp(ipAddr + "/iloan");
                        NavigationUtils.startActivityWithBean(mContext,
                                WelcomeActivity.class, null);
                    }
                }

            }
        });

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onResume() {
        // 极光活动统计
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        // 极光活动统计
        super.onPause();
        JPushInterface.onPause(this);

    }

}

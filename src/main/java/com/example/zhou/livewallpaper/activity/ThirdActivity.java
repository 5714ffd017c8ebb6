/*
 * Lists installed non-system apps in a four-column grid and lets the user toggle any number of
 * them. Selection is kept as a flag on each ThirdAppBean, with the app names mirrored in
 * saveAppNameList. The title bar's right button collects the flagged beans in list order and
 * passes them to First2Activity as the parcelable list "select_apps", refusing with a toast when
 * none are selected.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.adapter.ThirdAdapter;
import com.example.zhou.livewallpaper.bean.ThirdAppBean;
import com.example.zhou.livewallpaper.utils.NavigationBarUtil;
import com.kongzue.titlebar.TitleBar;
import com.kongzue.titlebar.interfaces.OnRightButtonPressed;

import java.util.ArrayList;
import java.util.List;

public class ThirdActivity extends AppCompatActivity {
    /**
     * Names of the selected apps, kept in step with the bean flags by the item click handler;
     * remove drops the first equal name, so two apps with the same label share entries.
     */
    private List<String> saveAppNameList =new ArrayList<>();
    private ThirdAdapter thirdAdapter;
    private RecyclerView thirdRv;
    /**
     * The adapter data and this list hold the same bean objects, so flags set through
     * thirdAdapter.getData() are seen when the done button scans this list.
     */
    private List<ThirdAppBean> thirdAppInfoList;
    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        // On devices with a navigation bar the content view is set up by NavigationBarUtil so it
        // is not covered.
        if (NavigationBarUtil.hasNavigationBar(this)) {
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
        }

        titleBar=findViewById(R.id.bar_main);

        thirdRv=findViewById(R.id.rv_grids);
        thirdRv.setLayoutManager(new GridLayoutManager(this,4));
        thirdAdapter=new ThirdAdapter(R.layout.icons);
        // getAppInfos also assigns thirdAppInfoList itself and returns that list.
        thirdAppInfoList=getAppInfos();
        thirdRv.setAdapter(thirdAdapter);

        if (thirdAppInfoList!=null){
            thirdAdapter.setNewData(thirdAppInfoList);

            //选择图标的点击事件
            thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ThirdAppBean> thirdAppBeanList=thirdAdapter.getData();
                    // A tap flips the selection flag and adds or removes the app name to match.
                    if (thirdAppBeanList.get(position).isSelect()){
                        saveAppNameList.remove(thirdAppBeanList.get(position).getThirdAppName());
                        thirdAppBeanList.get(position).setSelect(false);
                    }else {
                        saveAppNameList.add(thirdAppBeanList.get(position).getThirdAppName());
                        thirdAppBeanList.get(position).setSelect(true);
                    }

                    // A full refresh redraws every cell so the changed selection shows.
                    thirdAdapter.notifyDataSetChanged();
                }
            });
        }

        //点击完成
        titleBar.setOnRightButtonPressed(new OnRightButtonPressed() {
            @Override
            public void onRightButtonPressed(View v) {
                ArrayList<ThirdAppBean> mThirdBean=new ArrayList<>();
                // Keeps install-list order, not the order in which items were tapped.
                for (ThirdAppBean bean:thirdAppInfoList){
                    if (bean.isSelect()){
                        mThirdBean.add(bean);
                    }
                }

                if (mThirdBean.size()>0){
                    Intent intent=new Intent(ThirdActivity.this,First2Activity.class);
                    intent.putParcelableArrayListExtra("select_apps",mThirdBean);
                    startActivity(intent);
                }else {
                    Toast.makeText(ThirdActivity.this,"请至少选择一个图标！",Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their data. A
     * package is kept only when its FLAG_SYSTEM bit is 0, so preinstalled apps, including updated
     * ones, are left out. Each kept bean starts unselected.
     */
    public List<ThirdAppBean> getAppInfos() {
        PackageManager pm=getApplication().getPackageManager();
        //获得到手机上安装的所有应用
        List<PackageInfo> packInfos=pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        //创建集合来存放有用信息
        thirdAppInfoList =new ArrayList<>();
        //遍历筛选
        for (PackageInfo packInfo:packInfos){
            // The label is loaded for every package, including system ones that the filter below
            // drops.
            String thirdAppName=packInfo.applicationInfo.loadLabel(pm).toString();
            String thirdAppPackageName=packInfo.applicationInfo.packageName;

            ThirdAppBean bean=new ThirdAppBean(packInfo,thirdAppName,thirdAppPackageName,false);

            //判断是不是第三方（系统）应用
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0){
                thirdAppInfoList.add(bean);
            }

        }

        return thirdAppInfoList;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

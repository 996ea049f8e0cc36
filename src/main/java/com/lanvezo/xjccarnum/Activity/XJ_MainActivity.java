/*
 * Drives the main screen of a parking plate app: it shows free spaces and a searchable list of
 * recorded plates with their last in/out state, and it leads to the entry and exit camera screens,
 * settings, web pages, sharing and Excel export. onCreate binds views in initView, wires the title
 * bar and drawer rows in init, then seeds the built-in plate table once. Each onResume reloads
 * history into mHistoryBeanList, recounts free spaces and reapplies the keyword mKeyWord through
 * HistoryAdapter. Builds whose version string starts with "SK" get extra menu items and a banner
 * while upload settings are incomplete. Export asks for storage permission, then a folder, then
 * writes rows whose column order must match the header array.
 */
package com.lanvezo.xjccarnum.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjccarnum.AD.ADSDK;
import com.lanvezo.xjccarnum.AD.MyApp;
import com.lanvezo.xjccarnum.Bean.SQL.CarNumBean;
import com.lanvezo.xjccarnum.Bean.SQL.CarNumBeanSqlUtil;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBean;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.lanvezo.xjccarnum.Bean.SQL.TimeBean;
import com.lanvezo.xjccarnum.R;
import com.lanvezo.xjccarnum.Util.ActivityUtil;
import com.lanvezo.xjccarnum.Util.DataUtil;
import com.lanvezo.xjccarnum.Util.DebugUtil;
import com.lanvezo.xjccarnum.Util.EditDialogUtil;
import com.lanvezo.xjccarnum.Util.ExcelUtil;
import com.lanvezo.xjccarnum.Util.LayoutDialogUtil;
import com.lanvezo.xjccarnum.Util.LogUtil;
import com.lanvezo.xjccarnum.Util.PhoneUtil;
import com.lanvezo.xjccarnum.Util.RandomUtil;
import com.lanvezo.xjccarnum.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBackRange;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.MyTitleView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One onClick switch handles every view registered with setOnClickListener(this) in initView. The
 * title bar and drawer rows use their own anonymous listeners set in init.
 */
public class XJ_MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used only by the two debug log lines in choseDateRange.
     */
    private static final String TAG = "XJ_MainActivity";

    /**
     * 标题栏
     */
    private TitleBarView mIdTitleBar;
    /**
     * 版本说明 检查更新
     */
    private MyNameDetailView mIdBtUpdate;
    /**
     * 疑问与反馈
     */
    private MyNameDetailView mIdBtQuestion;
    /**
     * 分享应用
     */
    private MyNameDetailView mIdBtShare;
    /**
     * 侧滑布局
     */
    private DrawerLayout mIdDrawlayout;
    /**
     * 侧滑整个布局
     */
    private LinearLayout mIdLeft;
    /**
     * 修改车位总数
     */
    private TextView mBtChangeTotal;
    /**
     * 车辆进场
     */
    private LinearLayout mBtIn;
    /**
     * 车辆出场
     */
    private LinearLayout mBtOut;
    /**
     * 出入场上半部分布局
     */
    private LinearLayout mIdMainTopLayout;
    /**
     * toolbar布局的相对布局
     */
    private RelativeLayout mIdBarLayout;
    /**
     * 空布局
     */
    private LinearLayout mIdEmpty;
    /**
     * 输入框搜索车牌号
     */
    private MyEditView mIdEditView;
    /**
     * 历史车牌车辆
     */
    private ListView mIdListview;
    private RoundedImageView mImgUserLogo;
    private RoundedImageView mImg;
    /**
     * 跳转网页的Intent
     */
    private Intent mIntent;
    /**
     * 用户搜索的关键字
     */
    private String mKeyWord;
    /**
     * 本地所有的历史数据
     */
    private List<HistoryBean> mHistoryBeanList;
    /**
     * Rebuilt by each showListView. search() calls setData on it, so it must already exist before
     * any keyword filtering runs, and onResume's showListView makes sure of that.
     */
    private HistoryAdapter mHistoryAdapter;
    /**
     * Its title is rewritten by freshLess with the remaining and total space counts.
     */
    private MyTitleView mIdLess;
    private TextView mIdTipMsg;
    /**
     * Banner shown only in "SK" builds while any upload setting is empty. Tapping it opens
     * UploadSettingActivity through onClick.
     */
    private LinearLayout mIdTipLayout;
    /**
     * 分享列表
     */
    private MyNameDetailView mBtShareList;
    /**
     * 应用内分享
     */
    private MyNameDetailView mBtShareSdk;
    /**
     * 服务协议
     */
    private MyNameDetailView mIdServer;
    /**
     * 隐私政策
     */
    private MyNameDetailView mIdPrivate;
    /**
     * 退出应用
     */
    private TextView mIdBtExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView fills the view fields that init then dereferences, and
        // initFirstData runs only after both.
        super.onCreate(savedInstanceState);
        // Must come before any findViewById in initView, or every lookup returns null.
        setContentView(R.layout.activity_main_new);
        //布局
        initView();
        //事件
        init();
        //第一次进入APP
        initFirstData();

        // Release builds only: if YYSDK reports that the app signature is not the expected one,
        // the whole app is closed at once.
        if (!DebugUtil.isDebugVersion(MyApp.getContext())) {
            //非调试版本
            if (!YYSDK.getInstance().isRightSign(SignEnum.lanvezo)) {
                //签名错误
                MyApp.getInstance().exit();
            }
        }

        // Debug builds only: a long press on the exit button opens DebugMenuActivity. Returning
        // true consumes the long press, so the normal exit click does not also fire.
        if (DebugUtil.isDebugVersion(MyApp.getContext())) {
            //调试版本 开启调试页面
            mBtOut.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(XJ_MainActivity.this, DebugMenuActivity.class);
                    return true;
                }
            });
        }
    }

    /**
     * Wires the title bar, the version row and the drawer rows. It needs the fields set by
     * initView, so it must run after it.
     */
    private void init() {

        // The title bar's back icon opens the side drawer from the start edge instead of leaving
        // the screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                //侧滑
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            // The popup position passed back indexes the items array. If the array is reordered,
            // the case labels below must be reordered too.
            @Override
            public void onMenuClick(View view) {
                //右上角的扩展
                if(PhoneUtil.getAPPVersion().startsWith("SK")){
                    //SK版本

                    String[] items = new String[]{"参数配置","导出excel(所有)","导出excel(筛选)","清空记录","退出系统"};
                    YYSDK.getInstance().showPopup(XJ_MainActivity.this, items, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String s) {
                            switch (position) {
                                case 0:
                                    //参数配置
                                    ActivityUtil.skipActivity(XJ_MainActivity.this,UploadSettingActivity.class);
                                    break;
                                case 1:
                                    //导出excel(所有)

                                    if(HistoryBeanSqlUtil.getInstance().searchAll().size()<=0){
                                        ToastUtil.warning("暂无数据可导出");
                                    }else {
                                        exportExcel(true);
                                    }
                                    break;
                                case 2:
                                    //导出excel(筛选)

                                    if(HistoryBeanSqlUtil.getInstance().searchAll().size()<=0){
                                        ToastUtil.warning("暂无数据可导出");
                                    }else {
                                        choseDateRange();
                                    }
                                    break;
                                case 3:
                                    //清空记录
                                    LayoutDialogUtil.showSureDialog(XJ_MainActivity.this, "温馨提示", "历史全部清空后，不可恢复，您确定要清空吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean success) {
                                            if(success){
                                                //清空记录
                                                HistoryBeanSqlUtil.getInstance().delAll();

                                                ToastUtil.success("清空成功！");
                                                //刷新
                                                showListView();
                                            }
                                        }
                                    });
                                    break;
                                case 4:
                                    //退出系统
                                    MyApp.getInstance().exit();
                                    break;
                            }
                        }
                    });

                }else {
                    //非SK版本
                    String[] items = new String[]{"清空记录","退出系统"};
                    YYSDK.getInstance().showPopup(XJ_MainActivity.this, items, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String s) {
                            switch (position) {
                                case 0:
                                    //清空记录
                                    LayoutDialogUtil.showSureDialog(XJ_MainActivity.this, "温馨提示", "历史全部清空后，不可恢复，您确定要清空吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean success) {
                                            if(success){
                                                //清空记录
                                                HistoryBeanSqlUtil.getInstance().delAll();

                                                ToastUtil.success("清空成功！");
                                                //刷新
                                                showListView();
                                            }
                                        }
                                    });

                                    break;
                                case 1:
                                    //退出系统
                                    MyApp.getInstance().exit();
                                    break;
                            }
                        }
                    });
                }
            }
        });

        // getVersion returns an empty string on failure, so the row then reads just the label.
        mIdBtUpdate.setDetail("当前版本：" + getVersion());

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //展示服务协议
                mIntent = new Intent(XJ_MainActivity.this, XJ_WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //展示隐私政策
                mIntent = new Intent(XJ_MainActivity.this, XJ_WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //检查更新
                if(ADSDK.nowCheckVersion.startsWith("HW")){
                    ToastUtil.success("已经是最新版本");
                }else {
                    //跳转应用市场
                    try {
                        // The market URI names this package. If no app can handle it,
                        // startActivity throws, and the catch shows a failure toast.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));//id为包名
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }
                }
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        // Opens a prefilled feedback email through sendMail.
        mIdBtQuestion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //疑问与反馈 发送邮件
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        // Shares a text link to the app through shareApk.
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //分享应用

                shareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

    }

    /**
     * 时间区间
     */
    private void choseDateRange() {
        //选择时间端
        YYSDK.getInstance().choseDateRange(XJ_MainActivity.this, true, true, 0, 0, 0, 0, 0, 0, new OnDateBackRange() {
            @Override
            public void result(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {

                // Month 3 and day 7 become "03" and "07". The year is printed in full because 02
                // is only a minimum width.
                String start = String.format("%02d-%02d-%02d", startYear, startMonth, startDay);
                String end = String.format("%02d-%02d-%02d", endYear, endMonth, endDay);

                LogUtil.d(TAG, "筛选时间00:" + start + ":" + end);


                ArrayList<ArrayList<String>> rows = new ArrayList<>();

                try {
                    //解析时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // Padding start to 00:00:00 and end to 23:59:59 makes both end days inclusive,
                    // because the checks below use >= and <=.
                    String startTime = start+" 00:00:00";
                    String endTime = end+" 23:59:59";

                    Date startDate = format.parse(startTime);
                    Date endDate = format.parse(endTime);

                    LogUtil.d(TAG, "筛选时间11:" + startTime + ":" + endTime);
                    // A reversed range is rejected. The same day for both ends passes, since
                    // 00:00:00 is earlier than 23:59:59.
                    if(startDate.getTime()>endDate.getTime()){
                        ToastUtil.warning("开始日期不能大于结束日期");
                        return;
                    }

                    //获取全部历史数据
                    List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
                    for (HistoryBean historyBean:historyBeanList) {
                        List<TimeBean> timeBeanList = historyBean.getTimeList();
                        // A plate with no time list is treated as having no entries, so the inner
                        // loop simply does nothing.
                        if(timeBeanList==null){
                            timeBeanList = new ArrayList<>();
                        }
                        for (TimeBean timeBean:timeBeanList) {
                            // Each stored time must match yyyy-MM-dd HH:mm:ss. One entry that
                            // fails to parse stops the whole export with the date format toast.
                            Date  time = format.parse(timeBean.getTime());
                            //筛选
                            if(time.getTime()>=startDate.getTime()&&time.getTime()<=endDate.getTime()){
                                //合法数据
                                ArrayList<String> row = new ArrayList<>();
                                // The column order here must match the header array in
                                // exportExcelFilter: time, in/out, plate, city code (under "颜色"),
                                // then three upload settings. The last three come from DataUtil,
                                // so they are the same on every row.
                                row.add(""+timeBean.getTime());
                                if(timeBean.isCarIn()){
                                    row.add("进场");
                                }else {
                                    row.add("出场");
                                }
                                row.add(""+historyBean.getCarnum_id());
                                row.add(""+historyBean.getCity_code());
                                row.add(""+ DataUtil.getUploadID(MyApp.getContext()));
                                row.add(""+DataUtil.getUploadDoor(MyApp.getContext()));
                                row.add(""+DataUtil.getUploadAuthor(MyApp.getContext()));
                                rows.add(row);
                            }
                        }
                    }

                    // No file is written, and no permission or folder prompt is shown, when
                    // nothing falls in the range.
                    if(rows.size()==0){
                        ToastUtil.warning("此时间段无记录!");
                        return;
                    }

                    //导出文件
                    String title = start+"到"+end;
                    exportExcelFilter(title,rows,true);

                } catch (ParseException e) {
                    ToastUtil.err("日期格式错误");
                }
            }
        });
    }

    /**
     * 分享当前APK
     */
    private void shareApk() {
        // Shares a plain-text store link built from the package name through the system chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName());
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The body carries the device
     * brand, model, Android version and PhoneUtil.getIMEI, and the subject ends with the app
     * version. If no app accepts it, a warning toast is shown.
     */
    private void sendMail() {
        //触发发送邮件
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: " + "Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +

                    getString(R.string.qsn);
            //下面是邮件地址
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            //下面是邮件标题
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            //下面是邮件内容
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("此手机不支持发送邮件");
            e.printStackTrace();
        }
    }

    /**
     * 第一次进入APP
     */
    private void initFirstData() {
        // The flag is cleared only after initNormal returns. If the import throws, the flag stays
        // set and the next launch tries the seed again.
        if (DataUtil.getFirstData(MyApp.getContext())) {
            //通用
            initNormal();
            //更改数据
            DataUtil.setFirstData(MyApp.getContext(), false);
        }
    }

    /**
     * 导入内置车牌数据
     */
    private void initNormal() {

        // readFromRaw returns null if the resource can't be read.
        String json = readFromRaw(R.raw.car_carnum);
        // The raw JSON array is parsed into CarNumBean objects and stored with a single addList
        // call.
        ArrayList<CarNumBean> carNumBeanList = new ArrayGson().fromJsonList(json, CarNumBean.class);

        CarNumBeanSqlUtil.getInstance().addList(carNumBeanList);

    }

    /**
     * 读取raw内原始数据
     */
    public static String readFromRaw(int id) {
        // Try-with-resources closes the raw stream. Any exception is printed and the method falls
        // through to return null.
        try (InputStream inputstream = MyApp.getContext().getResources().openRawResource(id)) {
            return readTextFromStream(inputstream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads line by line and appends "\n" after every line, the last one too, so "a" and "b"
     * become "a\nb\n". The reader uses the platform default charset.
     */
    private static String readTextFromStream(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }


    /**
     * Runs on each return to this screen, so records added by the entry and exit screens appear
     * without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PhoneUtil.getAPPVersion().startsWith("SK")) {
            //非SK版本
            mIdTipLayout.setVisibility(View.GONE);

        } else {
            //SK版本
            if (TextUtils.isEmpty(DataUtil.getUploadAuthor(MyApp.getContext())) || TextUtils.isEmpty(DataUtil.getUploadID(MyApp.getContext())) || TextUtils.isEmpty(DataUtil.getUploadDoor(MyApp.getContext())) || TextUtils.isEmpty(DataUtil.getUploadUrl(MyApp.getContext()))) {
                mIdTipLayout.setVisibility(View.VISIBLE);
            } else {
                mIdTipLayout.setVisibility(View.GONE);
            }
        }
        showListView();

    }

    /**
     * 获取当前剩余车位
     */
    private void freshLess() {
        //获取剩余车位数据

        //在场车辆数据
        List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance().searchAllByState(true);
        int totalNum = DataUtil.getCarNumTotal(MyApp.getContext());

        // With a total of 50 and 12 cars in, this gives 38. A total set below the in-yard count
        // gives a negative number, such as 10 − 12 = −2.
        int lessNum = totalNum - historyBeanList.size();

        mIdLess.setTitle("当前剩余车位：" + lessNum + "个，总车位数：" + totalNum + "个");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 获取应用当前版本号
     */
    private String getVersion() {
        // Reads versionName from the package manager. On failure it prints the error and returns
        // an empty string.
        try {
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up every view and registers the click and text listeners. onCreate runs it before
     * init.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdBtQuestion = findViewById(R.id.id_bt_quetion);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtIn = findViewById(R.id.bt_in);
        mBtOut = findViewById(R.id.bt_out);
        mIdMainTopLayout = findViewById(R.id.id_main_top_layout);
        mIdBarLayout = findViewById(R.id.id_bar_layout);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdEditView = findViewById(R.id.id_edit_view);
        mIdListview = findViewById(R.id.id_listview);
        mIdLess=findViewById(R.id.id_less);
        mBtChangeTotal = findViewById(R.id.bt_change_total);
        mBtChangeTotal.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        mBtIn.setOnClickListener(this);
        mBtOut.setOnClickListener(this);

        // Every edit stores the text as mKeyWord and refilters at once, and HistoryAdapter reuses
        // the same keyword for highlighting.
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                //根据用户输入自动搜索

                //选出符合条件的历史
                mKeyWord = s;
                search();
            }

            @Override
            public void onclick(String s) {

            }
        });

        mImg = findViewById(R.id.img);
        mIdTipMsg = findViewById(R.id.id_tip_msg);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdTipLayout.setOnClickListener(this);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed fall to the empty default.
        switch (v.getId()) {
            case R.id.id_tip_layout:
                //参数配置
                ActivityUtil.skipActivity(XJ_MainActivity.this,UploadSettingActivity.class);
                break;
            case R.id.bt_share_list:

                YYSDK.getInstance().jumpShareList(this);

                break;
            case R.id.id_bt_exit:
                //退出应用
                MyApp.getInstance().exit();
                break;
            case R.id.bt_share_sdk:
                //内部分享
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.bt_change_total:
                //修改车位总数  是一个数字str
                EditDialogUtil.getInstance().edit(XJ_MainActivity.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "车位总数", "", "请输入车位总数", DataUtil.getCarNumTotal(MyApp.getContext()) + "",
                        new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String content) {
                                try {
                                    // parseInt accepts only whole numbers. "12.5" or an empty
                                    // entry throws, is caught, and shows the input-error toast
                                    // without saving.
                                    int num = Integer.parseInt(content);
                                    DataUtil.setCarNumTotal(MyApp.getContext().getApplicationContext(), num);

                                    //刷新
                                    freshLess();
                                } catch (Exception e) {
                                    ToastUtil.err("输入有误");
                                }
                            }
                        }, false);

                break;
            case R.id.bt_in:
                //车辆进场
                if(!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())){
                    ToastUtil.warning("请先打开网络");
                    return;
                }

                // When ADSDK.mIsGDT is true the ad is skipped. Otherwise an ad runs only when the
                // random number equals 3, and in() runs from the ad callback whatever the reward
                // flag is.
                if(ADSDK.mIsGDT){
                    in();
                }else {
                    if (RandomUtil.getRandomNum(1, 6) == 3) {
                        ADSDK.getInstance().showAD(XJ_MainActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean reward) {
                                in();
                            }
                        });
                    } else {
                        //直接显示
                        in();
                    }
                }
                break;
            case R.id.bt_out:
                //车辆出场
                if(!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())){
                    ToastUtil.warning("请先打开网络");
                    return;
                }

                // Same gate as entry, ending in out() instead of in().
                if(ADSDK.mIsGDT){
                    out();
                }else {
                    //随机数 1-6 0x3
                    if (RandomUtil.getRandomNum(1, 6) == 3) {
                        ADSDK.getInstance().showAD(XJ_MainActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean reward) {
                                out();
                            }
                        });
                    } else {
                        //直接显示
                        out();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 车辆出场
     */
    private void out() {
        //动态权限申请
        YYPerUtils.cameraThree(XJ_MainActivity.this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean success, String permission) {
                if (success) {
                    ActivityUtil.skipActivity(XJ_MainActivity.this,XJ_CarActivity_Out.class);
                } else {
                    //缺少权限
                    ToastUtil.warning("缺少必要权限！");
                }
            }
        });
    }

    /**
     * 车辆进场
     */
    private void in() {
        //动态权限申请
        YYPerUtils.cameraThree(XJ_MainActivity.this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean success, String permission) {
                if (success) {
                    ActivityUtil.skipActivity(XJ_MainActivity.this, XJ_CarActivity_In.class);

                } else {
                    //缺少权限
                    ToastUtil.warning("缺少必要权限！");
                }
            }
        });
    }


    /**
     * 展示列表
     */
    private void showListView() {
        // Reloads everything from the database. Any exception is printed, and the list and empty
        // view are left as they were.
        try {
             //剩余车位数
            freshLess();

            //获取历史数据
            mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();

            // The empty view follows the full database count, not the filtered count.
            if (mHistoryBeanList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
            }

            // A new adapter is built over the full list each time. search() then swaps in a
            // filtered copy if a keyword is set.
            mHistoryAdapter = new HistoryAdapter(mHistoryBeanList);
            mIdListview.setAdapter(mHistoryAdapter);
            // A keyword still in the search box keeps filtering the reloaded list.
            search();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按关键字mKeyWord过滤列表
     */
    private void search() {
        // A null or empty keyword shows the full list itself, not a copy.
        if (TextUtils.isEmpty(mKeyWord)) {
            //显示全部
            mHistoryAdapter.setData(mHistoryBeanList);
        } else {
            //过滤
            List<HistoryBean> beanList = new ArrayList<>();
            // The match is a case-insensitive substring test. The keyword "ab" keeps the plate
            // "XAB12".
            for (HistoryBean historyBean : mHistoryBeanList) {
                if (historyBean.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase())||historyBean.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())) {
                    //加入
                    beanList.add(historyBean);
                }
            }
            mHistoryAdapter.setData(beanList);
        }
    }


    /**
     * mList is either the same object as mHistoryBeanList or a filtered copy made by search. Row
     * deletion relies on this.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // The row count follows whichever list was set last.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row view, so the listeners set below always belong to
            // this row's bean.
            View view = View.inflate(XJ_MainActivity.this, R.layout.item_carnum_history, null);
            ImageView imgFlag = view.findViewById(R.id.img_flag);
            ImageView imgBg = view.findViewById(R.id.id_img_bg);
            TextView idCarnum = view.findViewById(R.id.id_carnum);
            TextView idTime = view.findViewById(R.id.id_time);
            ImageView idHistory = view.findViewById(R.id.id_history);
            ImageView idMore = view.findViewById(R.id.id_more);

            HistoryBean historyBean = mList.get(position);
            // A true last state means the car is in the yard. That picks the "in" icon and
            // background, and false picks the "out" pair.
            if (historyBean.getLast_state()) {
                //进场
                Glide.with(XJ_MainActivity.this).load(R.drawable.car_in).into(imgFlag);
                imgFlag.setBackgroundResource(R.drawable.bg_car_in5dp);
            } else {
                //出场
                Glide.with(XJ_MainActivity.this).load(R.drawable.car_out).into(imgFlag);
                imgFlag.setBackgroundResource(R.drawable.bg_car_out5dp);
            }

            String id = historyBean.getCarnum_id();
            // The keyword is wrapped in an HTML font tag for red highlighting. Like the filter, the
            // match ignores case, and the plate keeps its own letters.
            if (TextUtils.isEmpty(mKeyWord)) {
                idCarnum.setText(id);
            } else {
                // Pattern.quote makes any regex symbols in the keyword literal. With keyword "a",
                // the plate "XA1a" gets both "A" and "a" wrapped, and $1 keeps each matched letter
                // as typed.
                String highlighted = id.replaceAll("(?i)(" + Pattern.quote(mKeyWord) + ")", "<font color='#FF0000'>$1</font>");
                idCarnum.setText(Html.fromHtml(highlighted));
            }

            // The row's time text comes straight from the bean.
            idTime.setText(historyBean.getTime());

            idMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除当前历史记录 刷新

                    //删除
                    HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());

                    // position is the one this row was bound with, so it indexes the list the
                    // adapter held at that time.
                    mList.remove(position);
                    // While a search filters the rows, mList is a copy, so the full list drops it too.
                    mHistoryBeanList.remove(historyBean);
                    // The space count is refreshed at once, because removing an "in" record frees
                    // a space.
                    freshLess();
                    //刷新
                    if(mList.size()>0){
                        HistoryAdapter.this.notifyDataSetChanged();
                    }else {
                        showListView();
                    }
                }
            });
            // Tapping the row opens XJ_HistoryListActivity for this plate number.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展开
                    Intent intent = new Intent(XJ_MainActivity.this, XJ_HistoryListActivity.class);
                    intent.putExtra("carnum_id",historyBean.getCarnum_id());
                    startActivity(intent);
                }
            });

            return view;
        }


        /**
         * Replaces the list reference without copying and redraws the ListView.
         */
        public void setData(List<HistoryBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Asks for storage permission, then a folder. It then reads all history again, writes one row
     * per time entry with getRecordDataOne, and shares the file when isShare is true.
     */
    public void exportExcel(boolean isShare) {
        //导出Excel
        YYPerUtils.sdThree(XJ_MainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean success, String permission) {
                if (success) {
                    YYPickSDK.getInstance(XJ_MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean success, String path, String url) {
                            if (success) {
                                // The data is read again here because it may have changed while
                                // the permission and folder dialogs were open.
                                List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
                                if (historyBeanList.size() > 0) {
                                    String[] row = {"时间", "进出", "车牌号", "颜色", "项目ID", "大门编号", "认证码"};
                                    File dir = new File(url);
                                    ExcelUtil.makeDir(dir);
                                    // The file name carries TimeUtils.getCurrentDay, and the file
                                    // goes in the chosen folder.
                                    String filePath = dir.getAbsolutePath() + "/车牌识别历史" + TimeUtils.getCurrentDay() + ".xls";
                                    // initExcel writes the header first. writeObjListToExcel then
                                    // adds the data rows to that file.
                                    ExcelUtil.initExcel(filePath, row);
                                    ExcelUtil.writeObjListToExcel(getRecordDataOne(historyBeanList), filePath, XJ_MainActivity.this);
                                    ToastUtil.success("导出成功：" + dir.getAbsolutePath());

                                    if(isShare){
                                        //分享 直接调用三方
                                        Uri fileUri = Uri.fromFile(new File(filePath));
                                        //创建分享的Intent
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        shareIntent.setType("text/plain");

                                        XJ_MainActivity.this.startActivity(Intent.createChooser(shareIntent, "分享文件"));
                                    }

                                } else {
                                    ToastUtil.err("数据为空！");
                                }
                            }
                        }
                    });

                } else {
                    ToastUtil.err("缺少必要权限！");
                }
            }
        });
    }
    /**
     * Follows the same permission, folder and share flow as exportExcel, but writes the rows
     * passed in and names the file with the given title.
     */
    public void exportExcelFilter(String title,ArrayList<ArrayList<String>> list,boolean isShare) {
        //导出Excel
        YYPerUtils.sdThree(XJ_MainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean success, String permission) {
                if (success) {
                    YYPickSDK.getInstance(XJ_MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean success, String path, String url) {
                            if (success) {
                                // The fresh database read only checks that history exists. The
                                // rows written come from the list argument.
                                List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
                                if (historyBeanList.size() > 0) {
                                    // The header must stay in the same order as the row lists
                                    // built in choseDateRange and getRecordDataOne.
                                    String[] row = {"时间", "进出", "车牌号", "颜色", "项目ID", "大门编号", "认证码"};
                                    File dir = new File(url);
                                    ExcelUtil.makeDir(dir);
                                    String filePath = dir.getAbsolutePath() + "/车牌识别历史" + title + ".xls";
                                    ExcelUtil.initExcel(filePath, row);
                                    ExcelUtil.writeObjListToExcel(list, filePath, XJ_MainActivity.this);
                                    ToastUtil.success("导出成功：" + dir.getAbsolutePath());

                                    if(isShare){
                                        //分享 直接调用三方
                                        Uri fileUri = Uri.fromFile(new File(filePath));
                                        //创建分享的Intent
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        shareIntent.setType("text/plain");

                                        XJ_MainActivity.this.startActivity(Intent.createChooser(shareIntent, "分享文件"));
                                    }

                                } else {
                                    ToastUtil.err("数据为空！");
                                }
                            }
                        }
                    });

                } else {
                    ToastUtil.err("缺少必要权限！");
                }
            }
        });
    }

    /**
     * Turns each plate's time entries into one row per entry, with no date filter. A plate with
     * three entries gives three rows, and a plate with none gives no rows.
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> list) {

        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HistoryBean historyBean = list.get(i);
            List<TimeBean> timeBeanList = historyBean.getTimeList();

            // A null time list is replaced with an empty one, so the loop below never sees null.
            if(timeBeanList==null){
                timeBeanList = new ArrayList<>();
            }

            if (timeBeanList != null && timeBeanList.size() > 0) {
                for (TimeBean timeBean : timeBeanList) {
                    ArrayList<String> row = new ArrayList<>();
                    // The column order (time, in/out, plate, city code, then the three upload
                    // settings) must match the header in exportExcel.
                    row.add("" + timeBean.getTime());
                    if(timeBean.isCarIn()){
                        row.add("进场");
                    }else {
                        row.add("出场");
                    }
                    row.add(""+historyBean.getCarnum_id());
                    row.add(""+historyBean.getCity_code());
                    // The upload settings are read again for every row, so all rows carry the same
                    // three values.
                    row.add(""+DataUtil.getUploadID(MyApp.getContext()));
                    row.add(""+DataUtil.getUploadDoor(MyApp.getContext()));
                    row.add(""+DataUtil.getUploadAuthor(MyApp.getContext()));
                    rows.add(row);
                }

            }
        }

        return rows;
    }
}

/*
 * Shows saved notes in a list, lets the user search, open and delete them, and writes notes
 * returned by the editor into the database. onCreate builds the views, the shared list and its
 * adapter; each resume then reads the launching intent, where mode 0 stores a new note and item
 * picks the title and tip texts, or with 20 hands over to WordActivity1. Every database change
 * opens a CHAOZHUO helper, makes one call, closes it, then refreshListView reloads the list the
 * adapter shows. A native feed ad and a top banner fill two ad containers.
 */
package com.telnono.cameratranslate.note;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.R;
import com.telnono.cameratranslate.util.BannerUtil;
import com.telnono.cameratranslate.util.ShowDialog;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class WordActivity extends AppCompatActivity implements View.OnClickListener , NativeExpressAD.NativeExpressADListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    long note_id;
    private Context context = this;
    private Handler handler = new Handler();
    private ListView listView;

    private ImageView img_colsesearch;
    private EditText et_serachinput;
    private RelativeLayout serach_note;
    private TextView common_tv_title;//标题文字
    private RelativeLayout serach_down;
    private RelativeLayout re_search;
    private TextView main_no_text_top;//无任何文档记录时的提示文字

    /**
     * Backing list handed to the adapter; refreshListView refills this same instance, so the
     * adapter never needs a new reference.
     */
    private List<Note> list;
    int returnMode;
    private NoteAdapter adapter;
    private RelativeLayout re_text;
    /**
     * Screen variant from the launching intent: 10 sets the record-list texts, 20 shows the saved
     * texts and then redirects; any other value leaves the layout texts as they are.
     */
    private int item;

    private RelativeLayout no_back;
    //广告
    private NativeExpressADView nativeExpressADView;
    // 创建 feeds 广告对象
    private NativeExpressAD nativeExpressAD;
    /**
     * onCreate sets this false, and with it false onADLoaded adds and renders the loaded ad view
     * at once.
     */
    private boolean isPreloadVideo;
    // 广告容器
    private ViewGroup container;


    @Override
    public void onResume() {
        // Runs on every resume, so getdate rereads the same launching intent each time; a note it
        // stores is stored once, and the list and tip are reloaded after it.
        super.onResume();
        // The tip is set from the list as last loaded; getdate refreshes it again only when it
        // inserts a note.
        showOrHideTip();
        getdate();
        Log.i("item==",""+item);
        if(item==10){
            common_tv_title.setText("文档记录");
            main_no_text_top.setText("还没有任何文档记录哦～");
            serach_note.setVisibility(View.VISIBLE);
        }else if(item==20){
            common_tv_title.setText("保存文档");
            main_no_text_top.setText("文档已经保存成功\n可在文档记录中查看");
            serach_note.setVisibility(View.VISIBLE);
            // Finishing before starting WordActivity1 takes this screen off the back stack, so
            // Back from WordActivity1 does not return here.
            finish();
            Intent intent = new Intent(this, WordActivity1.class);
            startActivity(intent);
        }
    }

    private void getdate() {

        //获取传入的内容
        Intent intent_back = getIntent();
        // id and item fall back to 0 when the extras are missing; mode falls back to -1, so only
        // an intent with mode 0 takes the insert branch below, and only once.
        returnMode = intent_back.getIntExtra("mode", -1);
        note_id = intent_back.getLongExtra("id",0);
        item= intent_back.getIntExtra("item", 0);
        //新建笔记模式 返回 新建笔记数据完成
        if (returnMode == 0) {
            String content = intent_back.getStringExtra("content");
            String time = intent_back.getStringExtra("time");
            String title = intent_back.getStringExtra("title");
            int tag = intent_back.getIntExtra("tag", 1);
            Note note = new Note(content, time,title,tag);
            // Same open, single call, close pattern used for every database change in this class.
            CHAOZHUO mDb = new CHAOZHUO(context);
            mDb.open();
            mDb.addNote(note);
            mDb.close();
            intent_back.removeExtra("mode");
            // Reloading after the insert lets the new row show up, and the tip is then hidden
            // because the list is no longer empty.
            refreshListView();
            showOrHideTip();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //设置状态栏与标题栏融合
        StatusColor(true);
        setContentView(R.layout.activity_word);
        // 设置 广告数据
        container = this.findViewById(R.id.container);
        isPreloadVideo = false;
        //加广告
        // 创建 feeds 广告对象
        refreshAd();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //置顶加Banner广告
        FrameLayout expressContainer = findViewById(R.id.express_container);
        BannerUtil bannerUtil = new BannerUtil();
        // Banner is placed in express_container with the sizes 390 by 80.
        bannerUtil.Bannershow(this, "YOUR_BANNER_POS_ID", expressContainer, 390, 80);
        //监听返回按钮
        getviewdate();
        initdate();
        // Runs after initdate because it reads re_text, which initdate looks up.
        showOrHideTip();
    }

    private void initdate() {
        //加载我们展示不同情况下的控件
        re_text = findViewById(R.id.re_text);
        //显示我们列表的view
        listView = findViewById(R.id.listView);
        //搜索相关控件
        serach_note = findViewById(R.id.serach_note);
        re_search = findViewById(R.id.re_search);
        common_tv_title = findViewById(R.id.common_tv_title);
        img_colsesearch = findViewById(R.id.img_colsesearch);
        serach_down = findViewById(R.id.serach_down);
        et_serachinput = findViewById(R.id.et_serachinput);
        main_no_text_top = findViewById(R.id.main_no_text_top);
        //初始化数据
        list = new ArrayList<Note>();
        // The adapter wraps the same list object that refreshListView clears and refills.
        adapter = new NoteAdapter(context,list);
        listView.setAdapter(adapter);
        //初始化数据
        refreshListView();
        //条目点击
        listView.setOnItemClickListener( this);
        listView.setOnItemLongClickListener( this);
        //监听搜索的点击
        serach_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters search mode: the input gains focus, the search bar and search button
                // replace the title and search icon.
                et_serachinput.setFocusable(true);
                et_serachinput.setFocusableInTouchMode(true);
                et_serachinput.requestFocus();
                re_search.setVisibility(View.VISIBLE);
                common_tv_title.setVisibility(View.GONE);
                serach_note.setVisibility(View.GONE);
                serach_down.setVisibility(View.VISIBLE);

            }
        });
        //监听关闭的点击
        img_colsesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves search mode, reversing each visibility change made when search was
                // opened.
                et_serachinput.setFocusable(false);
                et_serachinput.setFocusableInTouchMode(false);
                et_serachinput.requestFocus();
                re_search.setVisibility(View.GONE);
                common_tv_title.setVisibility(View.VISIBLE);
                serach_note.setVisibility(View.VISIBLE);
                serach_down.setVisibility(View.GONE);
                // Clearing the text first means the filter below runs with an empty string.
                et_serachinput.setText("");
                //按输入内容过滤列表
                adapter.getFilter1().filter(et_serachinput.getText().toString());
            }
        });
        //监听搜索按钮的点击
        serach_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //按输入内容过滤列表
                adapter.getFilter1().filter(et_serachinput.getText().toString());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned mode chooses the action: 1 updates the note with this id, 0 inserts a new
        // note, 2 deletes by id, and any other value only reloads the list.
        int mode = data.getIntExtra("mode", -1);
        long id = data.getLongExtra("id",0);
        //修改笔记模式 返回 修改笔记数据完成
        if (mode == 1) {
            String content = data.getStringExtra("content");
            String time = data.getStringExtra("time");
            String title = data.getStringExtra("title");
            int tag = data.getIntExtra("tag", 1);
            Note note = new Note(content, time,title, tag);
            // The id makes the update target the existing row instead of creating one.
            note.setId(id);
            CHAOZHUO mDb = new CHAOZHUO(context);
            mDb.open();
            mDb.updataNote(note);
            mDb.close();
        }
        //新建笔记模式 返回 新建笔记数据完成
        else if(mode==0){
            String content = data.getStringExtra("content");
            String time = data.getStringExtra("time");
            String title = data.getStringExtra("title");
            int tag = data.getIntExtra("tag", 1);
            Note note = new Note(content, time,title,tag);
            CHAOZHUO mDb = new CHAOZHUO(context);
            mDb.open();
            mDb.addNote(note);
            mDb.close();
        }
        //删除笔记模式 返回 删除笔记数据完成
        else if(mode==2){
            // Deletion needs only the id, so the other note fields stay unset.
            Note note=new Note();
            note.setId(id);
            CHAOZHUO mDb=new CHAOZHUO(this);
            mDb.open();
            mDb.removeNote(note);
            mDb.close();
        }
        //重新初始化数据
        refreshListView();
        super.onActivityResult(requestCode, resultCode, data);

    }
    public void refreshListView(){
        CHAOZHUO db = new CHAOZHUO(context);
        db.open();
        // Clearing and refilling in place keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws the rows.
        list.clear();
        list.addAll(db.getAllNotes());
        db.close();
        adapter.notifyDataSetChanged();
    }
    //根据列表是否为空显示或隐藏提示
    private void showOrHideTip() {
        // re_text is shown only when there are no notes, for example after the last one is
        // deleted; a null list counts as empty.
        if(list!=null && list.size()>0){
            re_text.setVisibility(View.GONE);
        }else{
            re_text.setVisibility(View.VISIBLE);
        }
    }

    private void getviewdate() {
        //监听返回的点击
        no_back = findViewById(R.id.no_back);
        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });
    }
    //加载我们的标题栏
    private void settingActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /*
    更改状态栏背景
     */
    private void StatusColor(boolean isfont) {
        // Applies only above API 23, so a device on exactly API 23 keeps the default status bar
        // look.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M)
        {
            if (isfont)
                //状态栏亮色且黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                // 状态栏图标为深色和字为白色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //打开编辑页面
        if (parent.getId() == R.id.listView) {
                // Reads the row through the adapter, so the note matches what the list shows at
                // that position.
                Note note = (Note) parent.getItemAtPosition(position);
                Intent intent = new Intent(this,EditActivity.class);
                intent.putExtra("id", note.getId());
                intent.putExtra("content", note.getContent());
                intent.putExtra("time",note.getTime());
                intent.putExtra("tag",note.getTag());
                intent.putExtra("title",note.getTitle());
                // Mode 3 and request code 3 open the editor; the editor's reply carries its own
                // mode, which onActivityResult switches on.
                intent.putExtra("mode",3);
                startActivityForResult(intent, 3);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(this.list.get(position));
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
    /**
     * 删除确认弹窗
     */
    private void  showDeleteDialog(final Note note) {
        // Only positive deletes, then reloads the list and the tip; negative leaves everything
        // unchanged.
        new ShowDialog().show5(this, "提示：", "确定删除此条记录内容吗?", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                CHAOZHUO mDb = new CHAOZHUO(context);
                mDb.open();
                mDb.removeNote(note);
                mDb.close();
                refreshListView();
                showOrHideTip();
                Log.d("test", "删除成功 " );
            }
            @Override
            public void negative() {
            }
        });
    }
    @Override
    public void onClick(View view) {

    }
    //加广告
    private void refreshAd() {
        // 创建 feeds 广告对象并加载广告
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(), this);
            // Requests one ad; a NumberFormatException while creating or loading it is ignored and
            // no ad is shown.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }

    }
    private ADSize getMyADSize() {
        // Full width with height taken from the ad content.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
    }

    private String getPosId() {
        return "YOUR_NATIVE_POS_ID";
    }



    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The previous ad view is destroyed before a new one replaces it, so only one is held at a
        // time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Clearing the container keeps at most one ad view in it.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Only the first returned view is used, matching the single ad requested in refreshAd.
        nativeExpressADView = list.get(0);
        if (!isPreloadVideo) {
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }



    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Removes the closed ad from the screen; the view reference itself is still destroyed in
        // onDestroy.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last loaded ad view when the screen goes away.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

    }
}

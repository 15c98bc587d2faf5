/*
 * Builds the three tab fragments, adds one tab view per name to tab_layout and shows tab 0. A tap
 * replaces the container's fragment with that tab's instance and marks only that tab selected.
 * Each onCreate asks PolicyUtil to show the consent dialog; a refusal finishes the activity, and
 * the two links open the agreement texts in plain dialogs. Permission results reaching the
 * activity are passed on to every fragment the fragment manager currently holds.
 */
package com.telnono.cameratranslate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telnono.cameratranslate.util.PolicyUtil;

/**
 * The start: three tabs (word, text and camera translation) over one container, and the consent
 * dialog on the first start. Permission answers are handed on to the tabs, which ask through this
 * activity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Order matters: TAB_NAMES[i] labels tabs[i].
     */
    private static final String[] TAB_NAMES = {"单词", "翻译", "拍照"};
    private static final String USER_AGREEMENT = "《用户协议》：本应用提供单词、文本和拍照翻译服务，"
            + "请合法使用翻译结果，勿用于违法用途。";
    private static final String PRIVACY_POLICY = "《隐私政策》：拍照和相册图片仅用于文字识别与翻译，"
            + "保存的文档只存放在您的手机上。";

    /**
     * Created once per onCreate; showTab reuses the same instances on every switch.
     */
    private final Fragment[] tabs = new Fragment[3];
    private LinearLayout tabLayout;

    /** Whether a network is available; a null context counts as offline. */
    public static boolean isNetworkConnected(Context context) {
        // Delegates to TabOneFragment's check.
        return TabOneFragment.isNetworkConnected(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs[0] = TabOneFragment.newInstance();
        tabs[1] = TabTwoFragment.newInstance();
        tabs[2] = TabnewThreeFragment.newInstance();
        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.length; i++) {
            // Inflated without attaching so the layout params come from tabLayout; the view is
            // added explicitly below.
            View tab = LayoutInflater.from(this).inflate(R.layout.custom_tab_item, tabLayout, false);
            ((TextView) tab.findViewById(R.id.tab_text)).setText(TAB_NAMES[i]);
            // Copied into a final local so the click lambda captures this iteration's index.
            final int index = i;
            tab.setOnClickListener(v -> showTab(index));
            tabLayout.addView(tab);
        }
        showTab(0);
        showPolicy();
    }

    private void showTab(int index) {
        // replace removes the fragment the container held; commit is scheduled, not run at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tabs[index]).commit();
        // Assumes tabLayout's children are exactly the tab views, in TAB_NAMES order.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
    }

    private void showPolicy() {
        PolicyUtil.getInstance().showRuleDialog(this, "用户协议和隐私政策",
                "欢迎使用拍照翻译！请您阅读并同意《用户协议》和《隐私政策》后开始使用。",
                R.color.colorPrimary, new PolicyUtil.RuleListener() {
                    @Override
                    public void rule(boolean isAgree) {
                        // Only a refusal acts; agreeing leaves the activity running.
                        if (!isAgree) {
                            finish();
                        }
                    }

                    @Override
                    public void oneClick() {
                        showText("用户协议", USER_AGREEMENT);
                    }

                    @Override
                    public void twoClick() {
                        showText("隐私政策", PRIVACY_POLICY);
                    }
                });
    }

    private void showText(String title, String text) {
        // A null listener means the button only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton("知道了", null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each fragment receives every result, including ones it did not request, so fragments
        // must check requestCode themselves.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

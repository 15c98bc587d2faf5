/*
 * Shows a one-time consent dialog for the app's policies and stores the user's acceptance in
 * SharedPreferences. showRuleDialog returns at once when hasShowRule finds the stored flag.
 * Otherwise it builds a dialog that only its buttons can close, and whose body text turns the 《…》
 * segments into colored clickable links. Accepting stores the flag through putShowRule and reports
 * true to RuleListener; declining opens a second dialog that either reopens the first one or
 * reports false.
 */
package com.telnono.cameratranslate.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnono.cameratranslate.R;

public class PolicyUtil {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built object, and the
     * private constructor leaves getInstance as the only way to get one.
     */
    private static volatile PolicyUtil instance = null;

    private PolicyUtil() {}

    public static PolicyUtil getInstance() {
        if (instance == null) {
            synchronized (PolicyUtil .class) {
                if (instance == null) {
                    instance = new PolicyUtil();
                }
            }
        }
        return instance;
    }


    public void showRuleDialog(Context context, String titleText, String text1, int colorRes, RuleListener ruleListener) {
        if (hasShowRule(context)) return;
        final Dialog dialog = new Dialog(context, R.style.dialog_policy);
        // Both flags keep back-press and outside taps from closing the dialog, so only the two
        // buttons can end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_policy);
        dialog.show();
        RelativeLayout tvOk = dialog.findViewById(R.id.tv_ok);
        RelativeLayout tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvText = dialog.findViewById(R.id.tv_text);
        tvTitle.setText(titleText);

        // Example: for "阅读《A》和《B》", linkStart1 is 2, linkEnd1 is 5 (just past the first 》), and
        // linkStart2 is 6; the second link then runs to lastIndexOf("》") + 1 = 9.
        int linkStart1 = text1.indexOf("《");
        int linkEnd1 = text1.indexOf("》") + 1;
        int linkStart2 = text1.indexOf("《", linkStart1 +1);
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(text1);
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (ruleListener != null ) {
                            ruleListener.oneClick();
                        }

                    }
                };
                spannableString.setSpan(clickableSpan1, linkStart1, linkEnd1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText.setText(spannableString);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), linkStart1, linkEnd1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what makes the ClickableSpans react to taps; without it
                // the colored text shows but does nothing.
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
                tvText.setText(spannableString);

                // When text1 holds only one 《, the second link, its color and twoClick are all
                // skipped.
                if (linkStart2 != -1) {
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (ruleListener != null ) {
                                ruleListener.twoClick();
                            }
                        }
                    };
                    spannableString.setSpan(clickableSpan2, linkStart2, text1.lastIndexOf("》") + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvText.setText(spannableString);


                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), linkStart2, text1.lastIndexOf("》") + 1
                    , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvText.setMovementMethod(LinkMovementMethod.getInstance());

                    tvText.setText(spannableString);

                }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Consent is persisted whether or not a listener was supplied.
                putShowRule(context);
                if (ruleListener != null ) {
                    ruleListener.rule(true);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // positive() reopens the policy dialog so the user can decide again; negative()
                // reports refusal without storing the flag, so the dialog appears again on the
                // next showRuleDialog call.
                new ShowDialog().show3(context, "十分抱歉：", "若您不同意《隐私政策》相关内容，我们将无法为您提供服务！！"
                , new ShowDialog.OnBottomClickListener() {
                            @Override
                            public void positive() {
                                dialog.show();
                            }

                            @Override
                            public void negative() {
                                dialog.dismiss();
                                if (ruleListener != null ) {
                                    ruleListener.rule(false);
                                }
                            }
                        });
            }
        });
    }

    public boolean hasShowRule(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("rule", Context.MODE_PRIVATE);
        return preferences.getBoolean("rule", false);
    }

    public void putShowRule(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("rule", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is saved before rule(true) runs in the OK
        // handler.
        preferences.edit().putBoolean("rule", true).commit();
    }

    /**
     * Callbacks for the dialog: rule carries the final choice, while oneClick and twoClick fire
     * when the first or second 《…》 link is tapped.
     */
    public interface RuleListener{
        void rule(boolean isAgree);
        void oneClick();
        void twoClick();
    }
}

/*
 * Fills the title, content and time views from the starting intent and keeps id and tag for the
 * answer. A cancelled result with mode -1 is set in advance, so the back button and a system back
 * press both return it. Save and delete replace that result before finishing. tag is never shown;
 * it is passed back unchanged on save.
 */
package com.telnono.cameratranslate.note;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edits one note. Save answers mode 1 with the id, the edited title and content and the time of
 * the edit; delete answers mode 2 with the id; going back answers mode -1 (nothing to change).
 */
public class EditActivity extends AppCompatActivity {
    private long id;
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_editconment);
        Intent intent = getIntent();
        // A missing id defaults to 0 and a missing tag to 1.
        id = intent.getLongExtra("id", 0);
        tag = intent.getIntExtra("tag", 1);
        final EditText title = findViewById(R.id.edit_head);
        final EditText content = findViewById(R.id.contentEdiText);
        title.setText(intent.getStringExtra("title"));
        content.setText(intent.getStringExtra("content"));
        ((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("time"));
        // Set before any button is wired, so leaving without saving still returns an intent with
        // mode -1.
        setResult(RESULT_CANCELED, new Intent().putExtra("mode", -1));

        findViewById(R.id.no_back).setOnClickListener(v -> finish());
        findViewById(R.id.save_text).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("mode", 1);
            result.putExtra("id", id);
            result.putExtra("title", title.getText().toString());
            result.putExtra("content", content.getText().toString());
            // Local time at the moment of saving, with a 24-hour clock, in the default time zone.
            result.putExtra("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            result.putExtra("tag", tag);
            setResult(RESULT_OK, result);
            finish();
        });
        findViewById(R.id.et_delete).setOnClickListener(v -> {
            // Delete carries only mode and id; title and content are not returned.
            setResult(RESULT_OK, new Intent().putExtra("mode", 2).putExtra("id", id));
            finish();
        });
    }
}

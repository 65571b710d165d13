/*
 * Stand-in for the gallery picker library (com.piclistphotofromgallery, not served): lists the
 * image files on the device's storage in a grid. With KEY_ACTION 1 a tap returns that one path as
 * KEY_PATH_IMAGE_RESULT; otherwise taps select from KEY_LIMIT_MIN_IMAGE to KEY_LIMIT_MAX_IMAGE
 * photos and Done returns them, in the order tapped, as KEY_DATA_RESULT.
 */
package com.piclistphotofromgallery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickImageExtendsActivity extends AppCompatActivity {
    private static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    private static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    private static final String KEY_ACTION = "KEY_ACTION";
    private static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    private static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    private static final List<String> EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif");
    private static final int MAX_DEPTH = 8;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int limitMin, limitMax, action;
    private ArrayAdapter<String> adapter;
    private TextView txtCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limitMin = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1);
        limitMax = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1);
        action = getIntent().getIntExtra(KEY_ACTION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        txtCount = new TextView(this);
        txtCount.setPadding(24, 0, 24, 0);
        bar.addView(txtCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        bar.addView(done);
        if (action == 1) {
            bar.setVisibility(View.GONE);
        }
        root.addView(bar);

        final int side = getResources().getDisplayMetrics().widthPixels / 4;
        adapter = new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new GridView.LayoutParams(side, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(6, 6, 6, 6);
                String path = images.get(position);
                view.setBackgroundColor(selected.contains(path) ? Color.rgb(255, 64, 129) : Color.TRANSPARENT);
                Glide.with(PickImageExtendsActivity.this).load(new File(path)).into(view);
                return view;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();

        new AsyncTask<Void, Void, List<File>>() {
            @Override
            protected List<File> doInBackground(Void... params) {
                List<File> found = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (File folder : new File[]{Environment.getExternalStorageDirectory(), new File("mnt/sdcard")}) {
                    collect(folder, found, seen, 0);
                }
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                return found;
            }

            @Override
            protected void onPostExecute(List<File> found) {
                for (File file : found) {
                    images.add(file.getAbsolutePath());
                }
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Walks the folder for image files, skipping hidden ones and folders already walked.
     */
    private static void collect(File folder, List<File> found, List<String> seen, int depth) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null || depth > MAX_DEPTH || seen.contains(folder.getAbsolutePath())) {
            return;
        }
        seen.add(folder.getAbsolutePath());
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, found, seen, depth + 1);
            } else if (EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                found.add(file);
            }
        }
    }

    private void onImageClick(String path) {
        if (action == 1) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_PATH_IMAGE_RESULT, path));
            finish();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < limitMax) {
            selected.add(path);
        } else {
            Toast.makeText(this, "At most " + limitMax + " photos", Toast.LENGTH_SHORT).show();
        }
        updateCount();
        adapter.notifyDataSetChanged();
    }

    private void onDone() {
        if (selected.size() < limitMin) {
            Toast.makeText(this, "Pick at least " + limitMin + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA_RESULT, selected));
        finish();
    }

    private void updateCount() {
        txtCount.setText(selected.size() + "/" + limitMax);
    }
}

/*
 * Shows a country list built from a string array and returns the tapped entry's dialing code,
 * without a plus sign, to the caller through setResult. initView parses each entry into a display
 * label and a code, kept in two lists at the same index, so a click position maps straight to its
 * code.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家和地区：返回区号（不带“+”）到 extra "code"。
 * 列表来自 R.array.country_codes，每项为“名称|区号”。
 */
public class SelectCountryActivity extends BaseActivity {

    /**
     * SmsCodeActivity.onActivityResult reads the picked code under this key.
     */
    public static final String EXTRA_CODE = "code";

    /**
     * Dialing codes in list order, parallel to the adapter's labels.
     */
    private final List<String> codes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_select_country);
        }
        List<String> names = new ArrayList<>();
        // Cleared so that a repeated initView cannot leave stale codes that would shift positions
        // against the labels.
        codes.clear();
        for (String entry : getResources().getStringArray(R.array.country_codes)) {
            String[] parts = entry.split("\\|");
            // Malformed entries are skipped in both lists together, which keeps the indexes
            // aligned. For example "Name|86" becomes the label "Name  +86" and the code "86".
            if (parts.length != 2) {
                continue;
            }
            names.add(parts[0] + "  +" + parts[1]);
            codes.add(parts[1]);
        }
        ListView listView = findViewById(R.id.list_country);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_country, R.id.tv_country, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_CODE, codes.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}

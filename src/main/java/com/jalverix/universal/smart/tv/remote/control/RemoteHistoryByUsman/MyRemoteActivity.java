/*
 * Shows stored history entries in a vertical list, with an empty-state text when there are none.
 * loadHistory fetches all entries through the Room DAO on a background thread. On the main thread
 * it then reverses them, sets the empty text and installs a fresh HistoryAdapter, which calls
 * onHistoryEmpty when it runs out of items.
 */
package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryByUsman;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.Collections;
import java.util.List;

public class MyRemoteActivity extends AppCompatActivity implements HistoryAdapter.OnHistoryChangeListener {

    private RecyclerView historyRecycler;
    private TextView emptyHistoryText;
    private List<HistoryEntry> historyItems;

    private void loadHistory() {

        class HistoryLoadTask extends AsyncTask<Void, Void, List<HistoryEntry>> {

            @Override
            protected List<HistoryEntry> doInBackground(Void... voids) {
                // Also stored in historyItems, which onPostExecute reads for the empty check.
                historyItems = DatabaseProvider.getInstance(getApplicationContext())
                        .getAppDatabase().taskDao().getAll();

                return historyItems;
            }

            @Override
            protected void onPostExecute(List<HistoryEntry> tasks) {
                super.onPostExecute(tasks);

                // tasks and historyItems are the same list, so both are reversed in place: entries
                // returned as A, B, C appear as C, B, A.
                Collections.reverse(tasks);

                // set data in rv adapter
                if (historyItems.size() > 0) {
                    emptyHistoryText.setVisibility(View.GONE);
                } else {
                    emptyHistoryText.setVisibility(View.VISIBLE);
                }
                HistoryAdapter adapter = new HistoryAdapter(MyRemoteActivity.this, tasks);
                historyRecycler.setAdapter(adapter);

            }
        }

        HistoryLoadTask gt = new HistoryLoadTask();
        gt.execute();
    }

    @Override
    public void onHistoryEmpty() {
        emptyHistoryText.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_remote);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // absorbs the resulting exception.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        historyRecycler = findViewById(R.id.ir_lv);
        emptyHistoryText = findViewById(R.id.no_tv_remote_found_txt_id);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        loadHistory();

        findViewById(R.id.uzback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

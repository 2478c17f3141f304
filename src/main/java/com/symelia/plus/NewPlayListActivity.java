/*
 * Shows, in a ListView, the names of the channels whose field in the "fix_channel/channel"
 * document holds a non-empty URL, and rebuilds the list on every snapshot. Names and URLs are
 * gathered into two parallel lists in CHANNELS order, so a tapped position indexes its own URL
 * directly. The listener registered in onCreate is removed in onDestroy.
 */
package com.symelia.plus;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Play list of the channels in the "fix_channel/channel" document that have a URL, by name. A tap
 * routes that URL through MainActivity.showToast, as a tile of the grid does.
 */
public class NewPlayListActivity extends AppCompatActivity {
    /**
     * Field names read from the document; their order here is also the row order of the list.
     */
    private static final String[] CHANNELS = {"telefe", "telemundo", "tn", "azteca", "cn", "encuentro"};
    private ListenerRegistration channelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play_list);
        ListView listView = findViewById(R.id.list_channels);
        channelListener = FirebaseFirestore.getInstance().collection("fix_channel")
                .document("channel").addSnapshotListener((value, e) -> {
            List<String> names = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            // A null snapshot or a missing document leaves both lists empty, so the view shows no
            // rows.
            if (value != null && value.exists()) {
                for (String name : CHANNELS) {
                    String url = value.get(name, String.class);
                    if (url != null && !url.isEmpty()) {
                        names.add(name);
                        urls.add(url);
                    }
                }
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener((parent, view, position, id) ->
                    MainActivity.showToast(this, urls.get(position)));
        });
    }

    @Override
    protected void onDestroy() {
        channelListener.remove();
        super.onDestroy();
    }
}

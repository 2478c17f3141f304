/*
 * Shows the app's home screen: a vertical list of two rows, each a horizontal strip of three
 * channel cells, whose links come from one Firestore document that is watched live. On create it
 * may hand off to a first-launch screen, logs the messaging token, starts the channel listener and
 * runs two one-shot Firestore reads that can show a notice or a blocking dialog. Each snapshot
 * fills the shared channelList, toggles the middle card, rebuilds the 2×3 grid data and installs a
 * fresh adapter chain. Cells read channelList element 0 by row and position, and on click they
 * route the link through showToast to one of three viewer activities. Share icons send a fixed
 * text to particular apps.
 */
package com.symelia.plus;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symelia.plus.widget.CustomAlert;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Outer list is rows and inner lists are cells, and only the sizes matter, since cells pick
     * their content by row and position and never read these strings. It is rebuilt by prepareData
     * before each initListView.
     */
    List<List<String>> mDataList;
    /**
     * Shared by reference with every adapter. Each snapshot replaces its one entry, which the
     * adapters read as element 0.
     */
    private List<ChannelList> channelList = new ArrayList<>();

    @BindView(R.id.rv_tv_vertical)
    RecyclerView rv_tv_vertical;
    @BindView(R.id.img_facebook)
    ImageView img_facebook;
    @BindView(R.id.img_twitter)
    ImageView img_twitter;
    @BindView(R.id.img_instagram)
    ImageView img_instagram;
    @BindView(R.id.img_whatsapp)
    ImageView img_whatsapp;
    @BindView(R.id.play_store)
    ImageView play_store;

    /**
     * Looked up again on every snapshot rather than bound, then hidden when all six channel fields
     * are empty.
     */
    CardView card_view;

    /**
     * Obtained at field initialisation and used by both alert reads and by the channel listener.
     */
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Kept so that readChannelList can remove the previous registration before adding a new one,
     * and so onDestroy can detach it; without the removal, every resume would stack one more
     * listener.
     */
    private ListenerRegistration channelListener;

    private DatabaseReference mRef;
    private FirebaseDatabase database;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist; it fills the @BindView fields and
        // wires the clicks to onViewClicked.
        ButterKnife.bind(this);
        database = FirebaseDatabase.getInstance();
        mRef = database.getReference("fix_channel");

        // <----------------- shared preferences ---------------->
        Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun",
                true);
        // The flag defaults to true when the key was never written, so only the first start goes
        // to FirstLaunchActivity. onCreate keeps running after finish, so the flag below is
        // written during that first run as well.
        if (isFirstRun) {
            //show start activity
            startActivity(new Intent(MainActivity.this, FirstLaunchActivity.class));
            finish();
        }

        // commit writes synchronously; after it, every later start reads false and stays on this
        // screen.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun",
                false).commit();
        // <----------------- shared preferences ---------------->

        getToken();

        //Card view
        readChannelList();
        //alerta advertencia
        checkAlert();

        //alerta bloqueo
        checkAlertBlock();
    }

    private void getToken() {
        // Runs asynchronously; the token is only logged, and a failed task is dropped without any
        // message.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful())
                return;
            String token = task.getResult();
            Log.d("Symelia Plus", "Token " + token);
        });
    }

    //----------------- alert advertencia ---------------
    private void checkAlert() {
        // One-time read, not a listener. Only the first document of the collection is used, and
        // its message and url fields must both be present, or requireNonNull throws.
        db.collection("Alert").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                QuerySnapshot querySnapshot = task.getResult();
                Object getMessage = querySnapshot.getDocuments().get(0).
                        getData().get("message");

                String message = Objects.requireNonNull(getMessage).toString();

                Object getUrl = querySnapshot.getDocuments().get(0).
                        getData().get("url");

                String url = Objects.requireNonNull(getUrl).toString();

                // Shown when at least one of the two strings has text; when both are empty, no
                // alert appears.
                if (!message.isEmpty() || !url.isEmpty()) {
                    CustomAlert alert = new CustomAlert(MainActivity.this);
                    alert.showAlert(message, url);
                }

            }


        });
    }

    //------------- alert de bloqueo si o no-----------------
    private void checkAlertBlock() {
        // Same one-shot read as checkAlert against a separate collection, with titulo added; all
        // three fields of the first document are required.
        db.collection("Alert_block").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                QuerySnapshot querySnapshot = task.getResult();

                Object getTitle = querySnapshot.getDocuments().get(0).
                        getData().get("titulo");

                String title = Objects.requireNonNull(getTitle).toString();

                Object getMessage = querySnapshot.getDocuments().get(0).
                        getData().get("message");

                String message = Objects.requireNonNull(getMessage).toString();

                Object getUrl = querySnapshot.getDocuments().get(0).
                        getData().get("url");

                String url = Objects.requireNonNull(getUrl).toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(message);
                builder.setTitle(title);
                // Not cancelable, so the user must press a button, and both buttons finish the
                // activity.
                builder.setCancelable(false);

                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the url with ACTION_VIEW only when it has text, then closes the
                        // activity either way.
                        if (!url.isEmpty())
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });

                // The dialog is always built, but it is shown only under the same either-field
                // rule as checkAlert.
                AlertDialog dialog = builder.create();
                if (!message.isEmpty() || !url.isEmpty())
                    dialog.show();


            }


        });
    }

    // <----------------- Read the ChannelList from firestore ---------------->
    private void readChannelList() {
        // A snapshot listener, so this block reruns on every change to the document, not just
        // once. It is registered in onCreate and again on every onResume, each time in place of
        // the one before, and removed in onDestroy.
        if (channelListener != null)
            channelListener.remove();
        // The document fix_channel/channel holds one string field per channel, six in all.
        channelListener = db.collection("fix_channel")
                .document("channel").addSnapshotListener((value, e) -> {
            card_view = findViewById(R.id.middleCardView);
            // A missing document leaves channelList and the list unchanged.
            if (value != null && value.exists()) {

                // A new ChannelList for each snapshot. Clearing and then adding keeps the list at
                // size one, so get(0) in the adapters sees this snapshot through the same list
                // object.
                ChannelList chList = new ChannelList();
                chList.setAzteca(value.get("azteca", String.class));
                chList.setCn(value.get("cn", String.class));
                chList.setEncuentro(value.get("encuentro", String.class));
                chList.setTelefe(value.get("telefe", String.class));
                chList.setTelemundo(value.get("telemundo", String.class));
                chList.setTn(value.get("tn", String.class));
                channelList.clear();
                channelList.add(chList);

                // value.get returns null for an absent field, which counts as empty.
                if (TextUtils.isEmpty(value.get("azteca", String.class)) &&
                        TextUtils.isEmpty(value.get("cn", String.class)) &&
                        TextUtils.isEmpty(value.get("encuentro", String.class)) &&
                        TextUtils.isEmpty(value.get("telefe", String.class)) &&
                        TextUtils.isEmpty(value.get("telemundo", String.class)) &&
                        TextUtils.isEmpty(value.get("tn", String.class))) {
                    card_view.setVisibility(View.GONE);
                } else {
                    card_view.setVisibility(View.VISIBLE);
                }

                // Both run on every snapshot, so the grid gets a new adapter whenever any field
                // changes. prepareData must come first because initListView hands mDataList to the
                // adapter.
                prepareData();
                initListView();
            }
        });

    }
    // <----------------- Read the ChannelList from firestore ---------------->


    // <----------------- Show the horizontal scrollable channels list ---------------->

    private void initListView() {
        // Each call creates a new layout manager and a new adapter; the adapter stores the
        // channelList reference itself, so later snapshots reach it.
        rv_tv_vertical.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        VerticalAdapter verticalAdapter = new VerticalAdapter(channelList);
        verticalAdapter.setData(mDataList);
        rv_tv_vertical.setAdapter(verticalAdapter);
    }

    private void prepareData() {
        mDataList = new ArrayList<>();

        // Two rows of three cells, matching the two switch branches and the three positions each
        // branch handles. Raising these counts without extending those switches leaves cells with
        // no image and no link.
        for (int i = 0; i < 2; i++) {
            List<String> dataList = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                dataList.add("Item." + j);
            }
            mDataList.add(dataList);
        }
    }

    @Override
    protected void onResume() {

        // Runs before super.onResume and replaces the snapshot listener on every resume.
        readChannelList();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the snapshot listener so it no longer calls into this activity once it is
        // destroyed.
        channelListener.remove();
        super.onDestroy();
    }

    /**
     * Adapter for one horizontal row of three cells; the row index set by VerticalAdapter chooses
     * which three channel fields the cells show and open.
     */
    private static class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mDataList;
        /**
         * Stays -1 until setRowIndex is called. Any value other than 0 selects the second set of
         * channels, so both -1 and 1 do.
         */
        private int mRowIndex = -1;
        private Context context;
        private List<ChannelList> chList;

        private int[] mColors = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA,
                Color.DKGRAY};

        public HorizontalAdapter(List<ChannelList> chList) {
            this.chList = chList;
        }

        /**
         * One listener shared by every cell of this adapter and attached in ItemViewHolder. At
         * click time it reads the position from the view tag set in onBindViewHolder and the row
         * from mRowIndex.
         */
        private View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //--- Cuando cliqueas sobre el canal te envia a este activity---->
                int pos = (Integer) view.getTag();

                // Stays empty when element 0 is null or when the position falls outside 0–2.
                String fix_url = "";

                // Row 0 maps positions 0, 1 and 2 to getTelefe, getTelemundo and getTn; any other
                // row maps them to getAzteca, getCn and getEncuentro, the same order as the images
                // in onBindViewHolder.
                if (chList.get(0) != null) {
                    if (mRowIndex == 0) {
                        switch (pos) {
                            case 0:
                                fix_url = chList.get(0).getTelefe();
                                break;
                            case 1:
                                fix_url = chList.get(0).getTelemundo();
                                break;
                            case 2:
                                fix_url = chList.get(0).getTn();
                                break;
                        }
                    } else {
                        switch (pos) {
                            case 0:
                                fix_url = chList.get(0).getAzteca();
                                break;
                            case 1:
                                fix_url = chList.get(0).getCn();
                                break;
                            case 2:
                                fix_url = chList.get(0).getEncuentro();
                                break;
                        }
                    }

                }
                // A null field becomes an empty string before routing, because showToast calls
                // contains and endsWith on it.
                showToast(view.getContext(), fix_url == null ? "" : fix_url);
            }

        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cached from the parent so the cells inflate with the activity's context.
            context = parent.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.tv_cell, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The tag carries the adapter position to the shared click listener. It is set on
            // every bind, so a recycled view gets its new position.
            holder.itemView.setTag(position);

            //                       <---- IMAGE LOGIC---------------->

            if (mRowIndex == 0) {
                // Each case sets the channel logo and shows img_active only when that channel's
                // link has text, so the marker follows the latest snapshot.
                switch (position) {
                    case 0:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.telefon);
                        if (chList.get(0).getTelefe() == null || chList.get(0).getTelefe().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);

                        }
                        break;
                    case 1:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.telemundo);
                        if (chList.get(0).getTelemundo() == null || chList.get(0).getTelemundo().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);

                        }
                        break;
                    case 2:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.tn);
                        if (chList.get(0).getTn() == null || chList.get(0).getTn().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);
                        }

                }
            } else {


                // Any row other than 0 follows the same pattern with the other three channels.
                switch (position) {
                    case 0:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.azteca);
                        if (chList.get(0).getAzteca() == null || chList.get(0).getAzteca().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);

                        }
                        break;
                    case 1:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.cn);
                        if (chList.get(0).getCn() == null || chList.get(0).getCn().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);

                        }
                        break;
                    case 2:
                        itemViewHolder.img_channel.setBackgroundResource(R.drawable.encuentro);
                        if (chList.get(0).getEncuentro() == null || chList.get(0).getEncuentro().isEmpty()) {
                            itemViewHolder.img_active.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.img_active.setVisibility(View.VISIBLE);

                        }
                }
                // <---- IMAGE LOGIC---------------->

            }
        }

        @Override
        public int getItemCount() {
            // Size of this row's string list, which prepareData makes 3; the strings themselves
            // are never shown.
            return mDataList.size();
        }

        public void setData(List<String> datas) {
            // Skips the notify when the same list object is passed again.
            if (mDataList != datas) {
                mDataList = datas;
                notifyDataSetChanged();
            }
        }

        /**
         * Sends no notify of its own; VerticalAdapter calls it right after setData, so cells that
         * rebind after that notify see the new index.
         */
        public void setRowIndex(int index) {
            mRowIndex = index;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_channel, img_active;

            public ItemViewHolder(View itemView) {
                super(itemView);
                img_channel = itemView.findViewById(R.id.img_channel);
                img_active = itemView.findViewById(R.id.img_active);
                itemView.setOnClickListener(mItemClickListener);
            }
        }
    }

    /**
     * Outer adapter with one item per row of mDataList; each item holds its own horizontal
     * RecyclerView and HorizontalAdapter.
     */
    private static class VerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<List<String>> mDataList;

        private List<ChannelList> cList;

        public VerticalAdapter(List<ChannelList> cList) {
            this.cList = cList;
        }

        /**
         * Must be called before the adapter is attached, because getItemCount reads mDataList;
         * initListView keeps that order.
         */
        public void setData(List<List<String>> datas) {
            mDataList = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tv_vertical_list, parent, false);
            return new HorizontalListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final HorizontalListViewHolder itemViewHolder = (HorizontalListViewHolder) holder;

            // Passes the row position as the row index, so row 0 and row 1 show different channel
            // sets.
            itemViewHolder.horizontalAdapter.setData(mDataList.get(position));
            itemViewHolder.horizontalAdapter.setRowIndex(position);

        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        private class HorizontalListViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView horizontalList;
            private HorizontalAdapter horizontalAdapter;

            public HorizontalListViewHolder(View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                horizontalList = itemView.findViewById(R.id.rv_horizontal_list);
                horizontalList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                // Each row holder gets its own inner adapter built on the same cList, so every row
                // reads the same ChannelList element.
                horizontalAdapter = new HorizontalAdapter(cList);
                horizontalList.setAdapter(horizontalAdapter);

            }
        }
    }

    // <----------------- Show the horizontal scrollable channels list ---------------->

    // <----------------- Forward link after click on the list ---------------->
    private static Toast sToast;

    /**
     * Starts a viewer activity for the link, passing it in extras under live_url. Checks run in
     * order: no "src=" and ending in html or php goes to WebViewActivity; otherwise, no "src=" and
     * no "iframe" goes to VideoViewActivity2; anything else goes to WebViewActivity2. For example,
     * .../live.php goes to the first, .../a.m3u8 to the second, and a string containing "src=" to
     * the third. name must not be null.
     */
    public static void showToast(Context context, String name) {
        Bundle args = new Bundle();
        args.putString("live_url", name);

        if ((!args.getString("live_url").contains("src=")) && (args.getString("live_url").endsWith("html")  || args.getString("live_url").endsWith("php"))) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        } else if ((!args.getString("live_url").contains("src=")) && (!args.getString("live_url").contains("iframe"))) {
            Intent intent = new Intent(context, VideoViewActivity2.class);
            intent.putExtras(args);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewActivity2.class);//Inicia directamente el tercer view.
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }
    // <----------------- Forward link after click on the list ---------------->

    // <--------------Funcion de compartir en las redes sociales-----------
    @OnClick({R.id.img_facebook, R.id.img_instagram, R.id.img_whatsapp, R.id.img_twitter, R.id.play_store, R.id.img_los_view})
    public void onViewClicked(View view) {
        // The four share cases send the same text with ACTION_SEND, limited by setPackage to one
        // app each. When that app is missing, startActivity throws ActivityNotFoundException and a
        // toast is shown instead.
        switch (view.getId()) {
            case R.id.img_facebook:
                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_SEND);
                facebookIntent.putExtra(Intent.EXTRA_TEXT, "Mirá esta app que encontré para mirar fútbol: play.google.com/store/apps/details?id=com.symelia.plus");
                facebookIntent.setType("text/plain");
                facebookIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(facebookIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "Primero instale Facebook Messenger o inicie sesión para compartir", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_instagram:
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_SEND);
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "Mirá esta app que encontré para mirar fútbol: play.google.com/store/apps/details?id=com.symelia.plus");
                instagramIntent.setType("text/plain");
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Primero instale Instagram o inicie sesión para compartir", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_twitter:
                Intent twitterIntent = new Intent();
                twitterIntent.setAction(Intent.ACTION_SEND);
                twitterIntent.putExtra(Intent.EXTRA_TEXT, "Mirá esta app que encontré para mirar fútbol: play.google.com/store/apps/details?id=com.symelia.plus");
                twitterIntent.setType("text/plain");
                twitterIntent.setPackage("com.twitter.android");

                try {
                    startActivity(twitterIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Primero instale Twitter o inicie sesión para compartir", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_whatsapp:
                Intent watsappIntent = new Intent(Intent.ACTION_SEND);
                watsappIntent.setType("text/plain");
                watsappIntent.setPackage("com.whatsapp");
                watsappIntent.putExtra(Intent.EXTRA_TEXT, "Mirá esta app que encontré para mirar fútbol: play.google.com/store/apps/details?id=com.symelia.plus");
                try {
                    startActivity(watsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Primero instale Whatsapp o inicie sesión para compartir", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.play_store:
                // Opens the address held in the play_store string resource with whichever app
                // handles it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.play_store))));
                break;
            case R.id.img_los_view:
                // img_los_view has no bound field; only its click is wired.
                startActivity(new Intent(this, NewPlayListActivity.class));
                break;



        }
    }
}

/*
 * Shows a grid of image rows, loading each one from a URL with Glide, mixed with native ad rows
 * wherever a URL entry is the text "AD". getItemViewType sorts rows into ads (type 0) and images,
 * and records that choice in isAd. The view holder constructor then reads isAd to decide which
 * views to look up. Tapping an image row opens DownloaderActivity with the URL at the same
 * position in items. When an interstitial id is configured, the interstitial is shown first.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.DashActivity;
import com.telretec.parallaxa.DownloaderActivity;
import com.telretec.parallaxa.tools.ImageRequestBuilder;

import common.AdConfig;
import app.parallax.ImageRequestManager;

import app.ui.ActivityActionCallback;

import ads.AdDispatcher;

import java.util.List;

public class DashAdapter extends RecyclerView.Adapter {

    /**
     * Both lists are indexed by adapter position. urls sets the row count and the image to load,
     * while items supplies the URL handed to the downloader.
     */
    public final List<String> items;
    public final List<String> urls;
    public Context context;
    /**
     * View type returned for every non-ad row; 0 is kept for ad rows.
     */
    public int itemViewType = 1;
    /**
     * Written by getItemViewType and read by the DashViewHolder constructor, so it holds the type
     * of the row most recently asked about.
     */
    public boolean isAd = false;

    public DashActivity activity;

    public final int layoutRes;

    public DashAdapter(List<String> urls, List<String> items, int layout, Context context) {
        this.urls = urls;
        this.context = context;
        this.items = items;
        this.layoutRes = layout;
        // A context that is not a DashActivity leaves activity null, and that null is what the
        // click handler passes to the interstitial call.
        try {
            this.activity = (DashActivity) this.context;
        }
        catch (ClassCastException e){
            activity = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows have no image view to load into
        if (holder.getItemViewType() == 0)
            return;

        ((ImageRequestBuilder) ((ImageRequestManager) Glide.with(this.context))
                    .asDrawable()
                    .load(this.urls.get(position)))
                    .centerCrop()
                    .placeholder(R.drawable.ico_ph)
                    .into(((DashViewHolder)holder).imageView);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Type 0 gets the ad layout; every other type uses the layout passed to the constructor.
        if(viewType==0) {

            View view;
            view =  LayoutInflater.from(this.context)
                    .inflate(R.layout.native_ad_layout,
                            parent, false);
            return new DashViewHolder(view);
        }
        else {
            View view;
            view = LayoutInflater.from(this.context)
                    .inflate(this.layoutRes, parent, false);
            return new DashViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.urls.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With urls ["AD", "u1"], position 0 gives type 0 and position 1 gives itemViewType (1).
        // The match is case-sensitive here.
        if(urls.get(position).equals("AD"))
        {
            this.isAd = true;
            return 0;
        }
        this.isAd = false;

        return itemViewType;
    }

    public class DashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public FrameLayout adContainer;

        public DashViewHolder(View itemView) {

            super(itemView);
            // Ad rows keep only the ad container and get no click listener, so only image rows
            // open the downloader.
            if(isAd) {

                this.adContainer = itemView.findViewById(R.id.framelayout);
            }
            else {

                this.imageView = itemView.findViewById(R.id.imgv_row);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {

            // Wrapped in a Runnable so it can run either straight away or after the interstitial
            // through ActivityActionCallback.
            final Runnable openDownloader = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, DownloaderActivity.class);
                    String url = items.get(getLayoutPosition());
                    // For an "AD" entry (case-insensitive), the following entry's URL is sent
                    // instead. For example, items ["AD", "u1"] tapped at position 0 sends "u1".
                    if(items.get(getLayoutPosition()).equalsIgnoreCase("AD"))
                        url = items.get(getLayoutPosition()+1);

                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            };

            // An empty interstitial id skips the ad and opens the downloader at once.
            if(!AdConfig.dashItemClickInterstitial.equals(""))
                AdDispatcher.showInterstitial(activity, AdConfig.dashItemClickInterstitial, new ActivityActionCallback(activity, openDownloader));
            else openDownloader.run();
        }


    }
}

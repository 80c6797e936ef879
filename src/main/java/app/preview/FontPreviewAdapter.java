/*
 * Lists preview images of fonts; tapping one sets the matching font on the name text of the
 * hosting NameLuxActivity. The constructor resolves drawables fp1..fp13 and fonts f1..f13 by name
 * into two lists with parallel indexes. Each row shows the drawable at its position. A click uses
 * the same position to pick the font.
 */
package app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telretec.namelux.parallax.R;
import com.telretec.parallaxa.NameLuxActivity;

import java.util.ArrayList;
import java.util.List;

public class FontPreviewAdapter extends RecyclerView.Adapter {

    public List<Integer> imageIds;
    public List<Integer> fontIds;
    public Context context;
    public LayoutInflater inflater;
    public PreviewHost host;

    public FontPreviewAdapter(Context context, final PreviewHost host){
        this.host = host;

        List<Integer> imageResList = new ArrayList<>();
        // getIdentifier returns 0 for a name that has no resource, so a missing fpN still adds an
        // entry and keeps the list at 13.
        for(int i=1; i<=13; i++){
            imageResList.add(
                    context.getResources().
                            getIdentifier("fp"+i, "drawable", context.getPackageName()));
        }
        this.imageIds = imageResList;

        List<Integer> fontResList = new ArrayList<>();
        // Built in the same 1..13 order, so fontIds.get(i) belongs to the preview at
        // imageIds.get(i).
        for(int i=1; i<=13; i++){
            fontResList.add(
                    context.getResources().
                            getIdentifier("f"+i, "font", context.getPackageName()));
        }
        this.fontIds = fontResList;

        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder)holder).imageView.setImageResource(this.imageIds.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.font_preview_item, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list; fontIds must be at least as long for clicks to
        // index it.
        return this.imageIds.size();
    }


    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView imageView;

        public FontViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgv);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position indexes fontIds the same way onBindViewHolder indexes imageIds.
            int fontId = fontIds.get(getLayoutPosition());
            // The host is the activity showing the name preview
            NameLuxActivity activity = (NameLuxActivity) host;
            // host must be a NameLuxActivity, otherwise the cast throws.
            activity.binding.editorContent.nameText.setTypeface(ResourcesCompat.getFont(activity, fontId));
        }
    }

}

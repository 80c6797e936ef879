/*
 * Shows a fixed array of drawable resources as intro slides, one ImageView per row. Row count and
 * binding both come from the images array passed to the constructor.
 */
package app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telretec.namelux.parallax.R;

public class IntroAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource ids; position i shows images[i].
     */
    public int [] images;
    public Context context;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((IntroViewHolder)holder).imageView.setImageResource(this.images[position]);
    }
    
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflates with the stored context rather than parent's, so the context given to the
        // constructor sets the theme.
        view = LayoutInflater.from(this.context)
                .inflate(R.layout.intro_item, parent, false);
        return new IntroViewHolder(view);
    }

    public IntroAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    public class IntroViewHolder extends RecyclerView.ViewHolder{

        public final ImageView imageView;

        public IntroViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgv);
        }

    }

    @Override
    public int getItemCount() {
        // An empty array yields no rows, and a null array throws here.
        return this.images.length;
    }
}

/*
 * Glide RequestManager that makes every request built through as() an ImageRequestBuilder and
 * always stores request options as GlideRequestOptions. Builders and options from this manager
 * therefore carry the app's own types.
 */
package app.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.telretec.parallaxa.tools.GlideRequestOptions;
import com.telretec.parallaxa.tools.ImageRequestBuilder;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {


    public ImageRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder as(@NonNull Class aClass) {
        // Every resource class goes through this one builder type, and asDrawable builds on it.
        return new ImageRequestBuilder(this.glide, this, aClass, this.context);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder asBitmap(){
        // The cast holds only if the base asBitmap builds its request through the overridden as()
        // and returns that builder.
        return (ImageRequestBuilder) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public RequestBuilder asDrawable(){
        // Goes through the overridden as(), so the cast matches the type that method creates.
        return (ImageRequestBuilder)this.as(Drawable.class);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            // Options of the app's own type are applied as they are.
            super.setRequestOptions(requestOptions);
        } else {
            // Other options are copied into the app's own options type first.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

}

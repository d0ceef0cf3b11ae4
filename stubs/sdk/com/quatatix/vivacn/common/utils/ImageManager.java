/*
 * Stand-in for the Sigmob common library (renamed package com.quatatix.vivacn): only the members
 * the adapters call.
 */
package com.quatatix.vivacn.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/** Image loading on top of Glide: with(context).load(url).placeholder(id).error(id).into(view). */
public class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public Request load(String url) {
        return new Request(Glide.with(context).load(url));
    }

    public static class Request {
        private RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request placeholder(int resId) {
            builder = builder.placeholder(resId);
            return this;
        }

        public Request error(int resId) {
            builder = builder.error(resId);
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}

/*
 * Image view that loads a remote image by URL through the shared Universal Image Loader and falls
 * back to a default drawable when no URL is set. setUrl stores a primary and an alternate URL,
 * then initWedgits picks the primary when present, records the chosen URL as the view's tag and
 * starts the load. A later call whose URL matches that tag does nothing. The view registers itself
 * as the loader's listener and forwards each event to an optional caller listener.
 */
package cn.com.brisarex.community.platform.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.brisarex.community.platform.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AsyImageView extends ImageView implements
        ImageLoadingListener {
    private String Description="";
    private String url = "";
    private String zipUrl;
    //此属性用于区分不同的视图type,在此放一个标识属性以便在实体判定
    private String type="";
    private Context context;
    private Drawable defaultDrawable = null;

    {
        // The instance initializer runs after the super constructor and before each constructor
        // body, so the default drawable is ready when initWedgits runs there.
        this.defaultDrawable=getResources().getDrawable(R.drawable.me_asy_img_fail);
    }

    public AsyImageView(Context context) {
        super(context);
        this.context = context;
        // Both URLs are empty at this point, so this call shows the default drawable and clears
        // the tag.
        initWedgits();
    }

    public AsyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWedgits();
    }

    public AsyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWedgits();
    }

    /**
     * Expects the tag to be null or a String. Example: after loading x the tag is x, so calling
     * setUrl(x) again returns false here and skips the reload.
     */
    private boolean isContinue(){
        boolean isContinue=true;
        if(getTag()!=null){
            String tagUrl=(String) getTag();
            if(tagUrl.equals(url)||tagUrl.equals(zipUrl)){
                isContinue=false;
            }
        }
        return isContinue;
    }

    private void initWedgits() {
        if (this.isContinue()) {
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(zipUrl)) {
                this.setImageDrawable(this.defaultDrawable);
                // Clearing the tag lets the next non-empty URL pass isContinue.
                setTag(null);
            } else {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        setTag(url);
                        // The view is both the target and the listener, so load events reach the
                        // callbacks below.
                        ImageLoader.getInstance().displayImage(url, this, this);
                    } else {
                        setTag(this.zipUrl);
                        ImageLoader.getInstance().displayImage(zipUrl, this, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setUrl(String urlString) {
        try {
            // Passes an empty alternate URL, so only urlString is loaded; an empty urlString shows
            // the default drawable.
            setUrl(urlString, "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setUrl(String urlString, String zipUrlString){
        try {
            this.url = urlString;
            this.zipUrl = zipUrlString;
            this.initWedgits();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setUrlWithImageSize(String urlString, String zipUrlString, ImageSize imageSize) {
        try {
            this.url = urlString;
            this.zipUrl = zipUrlString;
            this.initWedgits();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        // Shows the new drawable only if the tag does not match the current URL; once an image is
        // loaded for that URL, nothing changes on screen.
        initWedgits();
    }

    public void setDefaultResource(int resid) {
        this.defaultDrawable = getResources().getDrawable(resid);
        initWedgits();
    }

    public String getUrl() {
        return this.url;
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Callbacks are dropped while no listener is set; a listener set after setUrl misses any
        // events already delivered.
        if (asynImageLoadingListener != null) {
            asynImageLoadingListener.onLoadingCancelled(imageUri, view);
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (asynImageLoadingListener != null) {
            asynImageLoadingListener.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (asynImageLoadingListener != null) {
            asynImageLoadingListener.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (asynImageLoadingListener != null) {
            asynImageLoadingListener.onLoadingStarted(imageUri, view);
        }
    }

    public void setAsynImageLoadingListener(
            AsynImageLoadingListener asynImageLoadingListener) {
        this.asynImageLoadingListener = asynImageLoadingListener;
    }

    private AsynImageLoadingListener asynImageLoadingListener;

    /**
     * Same four callbacks as ImageLoadingListener, receiving the loader's arguments unchanged.
     */
    public interface AsynImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUri, View view);
    }
}
